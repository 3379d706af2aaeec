/*
 * Builds an ns9:UpdateSourcePointOfSaleRequest element holding an optional force flag and an
 * optional source point of sale. fillXML writes only the fields that are set, so an instance with
 * neither set produces an empty element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateSourcePointOfSaleRequest extends WSObject {

    /**
     * A null value leaves the flag out of the XML; true and false are written as the literal text
     * "true" and "false".
     */
    private Boolean forceChangeInState;
    private PointOfSale sourcePointOfSale;

    public UpdateSourcePointOfSaleRequest() {

    }

    @Override
    public void fillXML(WSHelper ws, Element e) {
        if (forceChangeInState != null) ws.addChild(e, "ns9:ForceChangeInState", forceChangeInState ? "true" : "false", false);
        // The point of sale is handed to addChildNode as an object, together with the element
        // name, rather than being converted to text here.
        if (sourcePointOfSale != null) ws.addChildNode(e, "ns9:SourcePointOfSale", null, sourcePointOfSale);
    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("ns9:UpdateSourcePointOfSaleRequest");
        fillXML(ws, e);
        return e;
    }

    public void setSourcePointOfSale(PointOfSale sourcePointOfSale) {
        this.sourcePointOfSale = sourcePointOfSale;
    }

    public PointOfSale getSourcePointOfSale() {
        return this.sourcePointOfSale;
    }

    public Boolean getForceChangeInState() {
        return this.forceChangeInState;
    }

    public void setForceChangeInState(Boolean value) {
        this.forceChangeInState = value;
    }
}
