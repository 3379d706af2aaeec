/*
 * Reads and writes one booking class with its available seat count, as ns9 children of an
 * ns9:DateFlightBookingClass element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DateFlightBookingClass extends WSObject {
    // Booking Class of the fare
    public String bookingClass;

    // Number of seats available at this fare
    public Short availableCount;

    public static DateFlightBookingClass loadFrom(Element source) {
        // Null is returned both for a missing element and for one whose nil flag, read through
        // getBooleanNS, is true, so an explicitly empty entry yields no object.
        if (source == null || WSHelper.getBooleanNS(source, "nil", true))
            return null;

        DateFlightBookingClass fc = new DateFlightBookingClass();
        fc.load(source);
        return fc;
    }

    protected void load(Element source) {
        this.bookingClass = WSHelper.getString(source, "BookingClass", false);
        this.availableCount = WSHelper.getShort(source, "AvailableCount", false);

    }

    public void fillXML(WSHelper helper, Element node) {
        // String.valueOf writes a null class or count as the text null.
        helper.addChild(node, "ns9:BookingClass", String.valueOf(bookingClass), false);
        helper.addChild(node, "ns9:AvailableCount", String.valueOf(availableCount), false);

    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:DateFlightBookingClass");
        this.fillXML(helper, node);
        return node;
    }
}
