/*
 * Parses the commit reply by reading its BookingQueue child into a BookingQueue; a null reply
 * element gives a null result.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CommitBookingQueueResponse {
    public BookingQueue bookingQueue;

    public static CommitBookingQueueResponse loadFrom(Element el) {
        if (el == null) return null;
        CommitBookingQueueResponse sv = new CommitBookingQueueResponse();
        sv.load(el);
        return sv;
    }

    protected void load(Element el) {
        // If getElement yields null for a missing child, BookingQueue.loadFrom returns null and
        // the field stays null.
        bookingQueue = BookingQueue.loadFrom(WSHelper.getElement(el, "BookingQueue"));
    }
}
