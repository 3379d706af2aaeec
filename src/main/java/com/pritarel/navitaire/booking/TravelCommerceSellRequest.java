/*
 * Builds the outgoing book:TravelCommerceSellRequest element. It nests a
 * TravelCommerceSellRequestData under ns9 when the public field has been set, and it has no load
 * path.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class TravelCommerceSellRequest extends WSObject {

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("book:TravelCommerceSellRequest");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // Left out entirely when null, so the request element can be empty.
        if (travelCommerceSellRequestData != null) {
            helper.addChildNode(element, "ns9:TravelCommerceSellRequestData", null, travelCommerceSellRequestData);
        }
    }

    public TravelCommerceSellRequestData travelCommerceSellRequestData;
}
