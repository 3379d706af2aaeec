/*
 * Wraps a single record locator string for XML exchange. loadFrom returns null for a null element
 * and otherwise reads the locator through WSHelper. fillXML writes it back as an ns9:RecordLocator
 * child inside the ns9:BookingByRecordLocator element that toXMLElement creates.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BookingByRecordLocator extends WSObject {

    public String getRecordLocator() {
        return _RecordLocator;
    }

    public void setRecordLocator(String _RecordLocator) {
        this._RecordLocator = _RecordLocator;
    }

    private String _RecordLocator;

    public static BookingByRecordLocator loadFrom(Element e)
    {
        if(e == null) {
            return null;
        }
        BookingByRecordLocator b = new BookingByRecordLocator();
        b.load(e);
        return b;
    }

    protected void load(Element e) {
        this.setRecordLocator(WSHelper.getString(e, "RecordLocator", false));
    }

    @Override
    public Element toXMLElement(WSHelper h, Element root) {
        Element e = h.createElement("ns9:BookingByRecordLocator");
        fillXML(h, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper h, Element e) {
        h.addChild(e, "ns9:RecordLocator", String.valueOf(_RecordLocator), false);
    }
}
