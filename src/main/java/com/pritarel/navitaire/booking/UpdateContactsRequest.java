/*
 * Serializes an update-contacts request into XML: toXMLElement creates a
 * book:UpdateContactsRequest element, and fillXML fills it with the wrapped
 * UpdateContactsRequestData when one is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateContactsRequest extends WSObject {
    private UpdateContactsRequestData updateContactRequestData;

    public UpdateContactsRequestData getUpdatePassengerRequestData() {
        return updateContactRequestData;
    }

    public void setUpdatePassengerRequestData(UpdateContactsRequestData value) {
        this.updateContactRequestData = value;
    }


    public UpdateContactsRequest() {

    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("book:UpdateContactsRequest");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element parent) {
        // With no data set, the request element is left with no children at all.
        if (this.updateContactRequestData != null) {
            ws.addChildNode(parent, "book:updateContactsRequestData", null, this.updateContactRequestData);
        }
    }
}
