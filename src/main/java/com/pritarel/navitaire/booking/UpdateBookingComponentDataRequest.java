/*
 * Builds the outgoing book:UpdateBookingComponentDataRequest element. It nests the
 * UpdateBookingComponentDataRequestData from the public field under ns9 when that field is set,
 * and it has no load path.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateBookingComponentDataRequest extends WSObject {

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("book:UpdateBookingComponentDataRequest");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // A null data field leaves the request element with no child.
        if (updateBookingComponentDataRequestData != null) {
            helper.addChildNode(element, "ns9:UpdateBookingComponentDataRequestData", null, updateBookingComponentDataRequestData);
        }
    }

    public UpdateBookingComponentDataRequestData updateBookingComponentDataRequestData;
}
