/*
 * Groups the DateFlightFare entries offered for a given nights stay. loadFrom ignores null or nil
 * elements, load reads the stay and each DateFlightFareList child, and fillXML writes both back
 * inside an ns9:DateFlightFares element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightFares extends WSObject {
    // Number of nights stay as per this fare
    public Short nightsStay;

    // List of DateFlightFare objects, containing availability and cost details
    // for a particular flight date
    public List<DateFlightFare> dateFlightFareList;

    public DateFlightFares() {
        this.dateFlightFareList = new ArrayList<DateFlightFare>();
    }

    public static DateFlightFares loadFrom(Element source) {
        if (source == null || WSHelper.getBooleanNS(source, "nil", true))
            return null;

        DateFlightFares fc = new DateFlightFares();
        fc.load(source);
        return fc;
    }

    protected void load(Element source) {
        this.nightsStay = WSHelper.getShort(source, "NightsStay", false);
        NodeList l;
        l = WSHelper.getElementChildren(source, "DateFlightFareList");
        if (l != null) {
            for (int i = 0; i < l.getLength(); i++) {
                Element item = (Element) l.item(i);
                // DateFlightFare.loadFrom returns null for an item marked nil, so the list can
                // hold null entries at those positions. For example, three items with the second
                // one nil give a list of size three whose middle element is null.
                this.dateFlightFareList.add(DateFlightFare.loadFrom(item));
            }
        }
    }

    public void fillXML(WSHelper helper, Element node) {
        // A null nightsStay is written as the text null.
        helper.addChild(node, "ns9:NightsStay", String.valueOf(nightsStay), false);
        if (dateFlightFareList != null)
            helper.addChildArray(node, "ns9:DateFlightFareList", dateFlightFareList);
    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:DateFlightFares");
        this.fillXML(helper, node);
        return node;
    }
}
