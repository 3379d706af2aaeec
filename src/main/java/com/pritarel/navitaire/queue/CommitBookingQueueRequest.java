/*
 * Builds the body of a commit-booking-queue request: an n29:CommitBookingQueueRequest element
 * holding the entry as an n15:BookingQueue child.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CommitBookingQueueRequest extends WSObject {
    public BookingQueue bookingQueue;

    @Override
    public void fillXML(WSHelper helper, Element body) {
        // With no booking queue set, the request element is returned with no children.
        if(bookingQueue == null) return;
        helper.addChildNode(body, "n15:BookingQueue", null, bookingQueue);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element root) {
        Element outEl = helper.createElement("n29:CommitBookingQueueRequest");
        fillXML(helper, outEl);
        return outEl;
    }
}
