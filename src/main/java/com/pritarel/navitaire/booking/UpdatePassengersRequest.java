/*
 * Serializes an update-passengers request: toXMLElement creates a book:UpdatePassengersRequest
 * element, and fillXML places the wrapped UpdatePassengersRequestData under a
 * book:updatePassengersRequestData child when it is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdatePassengersRequest extends WSObject {
    private UpdatePassengersRequestData updatePassengersRequestData;

    public UpdatePassengersRequestData getUpdatePassengerRequestData() {
        return updatePassengersRequestData;
    }

    public void setUpdatePassengerRequestData(UpdatePassengersRequestData value) {
        this.updatePassengersRequestData = value;
    }


    public UpdatePassengersRequest() {

    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("book:UpdatePassengersRequest");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element parent) {
        // Without data, the request element is left with no children.
        if (this.updatePassengersRequestData != null) {
            ws.addChildNode(parent, "book:updatePassengersRequestData", null, this.updatePassengersRequestData);
        }
    }
}
