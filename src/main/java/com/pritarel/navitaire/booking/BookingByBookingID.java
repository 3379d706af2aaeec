/*
 * Wraps a single booking ID for XML exchange. loadFrom returns null for a null element and
 * otherwise reads the ID through WSHelper. fillXML writes it back as an ns9:BookingID child inside
 * the ns9:BookingByBookingID element that toXMLElement creates.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BookingByBookingID extends WSObject {

    public Long getBookingID() {
        return _BookingID;
    }

    public void setBookingID(Long _BookingID) {
        this._BookingID = _BookingID;
    }

    private Long _BookingID;

    public static BookingByBookingID loadFrom(Element e)
    {
        if(e == null) {
            return null;
        }
        BookingByBookingID b = new BookingByBookingID();
        b.load(e);
        return b;
    }

    protected void load(Element e) {
        this.setBookingID(WSHelper.getLong(e, "BookingID", false));
    }

    @Override
    public Element toXMLElement(WSHelper h, Element root) {
        Element e = h.createElement("ns9:BookingByBookingID");
        fillXML(h, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper h, Element e) {
        h.addChild(e, "ns9:BookingID", String.valueOf(_BookingID), false);
    }
}
