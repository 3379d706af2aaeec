/*
 * Writes one cancel item, its sequence number and then its order ID, under a new
 * n17:ServiceCancelRequestItem element; String.valueOf sends a null field as the text null.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ServiceCancelRequestItem extends WSObject {
    public Integer itemSequence;
    public String orderID;

    @Override
    public void fillXML(WSHelper handler, Element xml) {
        handler.addChild(xml, "n17:ItemSequence", String.valueOf(itemSequence), false);
        handler.addChild(xml, "n17:OrderID", String.valueOf(orderID), false);
    }

    @Override
    public Element toXMLElement(WSHelper handler, Element xml) {
        // The passed element is replaced by a new one, so callers must use the return value.
        xml = handler.createElement("n17:ServiceCancelRequestItem");
        fillXML(handler, xml);
        return xml;
    }
}
