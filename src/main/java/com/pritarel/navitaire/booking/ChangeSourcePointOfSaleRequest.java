/*
 * Builds a book:ChangeSourcePointOfSaleRequest element that wraps an optional
 * UpdateSourcePointOfSaleRequest; this class only writes XML and has no load path.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ChangeSourcePointOfSaleRequest extends WSObject {

    private UpdateSourcePointOfSaleRequest updateSourcePointOfSaleRequest;

    /**
     * Adds nothing when the inner request is not set, leaving the outer element empty.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (updateSourcePointOfSaleRequest != null) {
            wsh.addChildNode(element, "ns9:UpdateSourcePointOfSaleRequest", null, updateSourcePointOfSaleRequest);
        }
    }

    /**
     * The outer element uses the book: prefix while its child uses ns9:, unlike the other wrappers
     * here, which use ns9: throughout.
     */
    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("book:ChangeSourcePointOfSaleRequest");
        fillXML(wsh, element);
        return element;
    }

    public void setUpdateSourcePointOfSaleRequest(UpdateSourcePointOfSaleRequest updateSourcePointOfSaleRequest) {
        this.updateSourcePointOfSaleRequest = updateSourcePointOfSaleRequest;
    }

    public UpdateSourcePointOfSaleRequest getUpdateSourcePointOfSaleRequest() {
        return updateSourcePointOfSaleRequest;
    }
}
