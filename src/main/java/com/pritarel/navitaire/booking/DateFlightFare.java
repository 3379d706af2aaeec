/*
 * Represents the fare for one flight date: fare, taxes and points amounts, seat count, and a list
 * of booking class codes. loadFrom skips null or nil elements. load reads the values by child name
 * and appends each BookingClassList child as a string, and fillXML writes them back inside an
 * ns9:DateFlightFare element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightFare extends WSObject {
    // Total fare for this flight
    public BigDecimal fareAmount;

    // Total Taxes for this flight
    public BigDecimal taxesAndFeesAmount;

    // Total fare in points for this flight
    public BigDecimal farePointAmount;

    // Number of seats available at this fare
    public Short availableCount;

    public List<String> bookingClassList;

    /**
     * The list is created here, so load can append to it and fillXML finds it non-null unless a
     * caller has replaced it with null.
     */
    public DateFlightFare() {
        this.bookingClassList = new ArrayList<String>();
    }

    public static DateFlightFare loadFrom(Element source) {
        if (source == null || WSHelper.getBooleanNS(source, "nil", true))
            return null;

        DateFlightFare fc = new DateFlightFare();
        fc.load(source);
        return fc;
    }

    protected void load(Element source) {
        this.fareAmount = WSHelper.getBigDecimal(source, "FareAmount", false);
        this.taxesAndFeesAmount = WSHelper.getBigDecimal(source, "TaxesAndFeesAmount", false);
        this.farePointAmount = WSHelper.getBigDecimal(source, "FarePointAmount", false);
        this.availableCount = WSHelper.getShort(source, "AvailableCount", false);
        NodeList l;
        l = WSHelper.getElementChildren(source, "BookingClassList");
        if (l != null) {
            for (int i = 0; i < l.getLength(); i++) {
                Element item = (Element) l.item(i);
                // Each item is read with a null child name and appended in document order, so
                // duplicate codes are kept.
                this.bookingClassList.add(WSHelper.getString(item, null, false));
            }
        }
    }

    public void fillXML(WSHelper helper, Element node) {
        // Amounts keep their BigDecimal scale in the text, so a fare of 120.50 goes out as 120.50,
        // while a null amount becomes the text null.
        helper.addChild(node, "ns9:FareAmount", String.valueOf(fareAmount), false);
        helper.addChild(node, "ns9:TaxesAndFeesAmount", String.valueOf(taxesAndFeesAmount), false);
        helper.addChild(node, "ns9:FarePointAmount", String.valueOf(farePointAmount), false);
        helper.addChild(node, "ns9:AvailableCount", String.valueOf(availableCount), false);
        if (bookingClassList != null)
            helper.addChildArray(node, "ns9:BookingClassList", "ns4:string", bookingClassList);
    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:DateFlightFare");
        this.fillXML(helper, node);
        return node;
    }
}
