/*
 * Maps one date-market segment (departure and arrival city, departure date, carrier code and a
 * segment type string) between a DOM element and a Java object. loadFrom returns null for a null
 * or nil element, else a new instance filled by load. toXMLElement wraps the five ns9 children
 * from fillXML in an ns9:DateMarketSegment element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class DateMarketSegment extends WSObject {
	public String departureCity;
	public String arrivalCity;
	public Date departureDate;
	public String carrierCode;
	/**
	 * Kept as plain text; load and fillXML copy it unchanged.
	 */
	public String dateMarketSegmentType;

	/**
	 * Null comes back for a null element or one WSHelper.getBooleanNS flags as nil.
	 */
	public static DateMarketSegment loadFrom(Element element) {
        DateMarketSegment tempObject = null;
        if(element == null || WSHelper.getBooleanNS(element,"nil",true))
            tempObject = null;
        else {
            tempObject = new DateMarketSegment();
			tempObject.load(element);
		}
        return tempObject;
    }
	
	protected void load(Element element) {
		boolean tempBoolean;
		
		tempBoolean = false;
        departureCity = WSHelper.getString(element, "DepartureCity", tempBoolean);
        arrivalCity = WSHelper.getString(element, "ArrivalCity", tempBoolean);
        departureDate = WSHelper.getDate(element, "DepartureDate", tempBoolean);
        carrierCode = WSHelper.getString(element, "CarrierCode", tempBoolean);
        dateMarketSegmentType = WSHelper.getString(element, "DateMarketSegmentType", tempBoolean);
    }
	
	public void fillXML(WSHelper helper, Element root) {
		helper.addChild(root, "ns9:DepartureCity", String.valueOf(departureCity), false);
		helper.addChild(root, "ns9:ArrivalCity", String.valueOf(arrivalCity), false);
		// The date goes through helper.stringValueOf rather than String.valueOf, so WSHelper sets
		// its text format.
		helper.addChild(root, "ns9:DepartureDate", helper.stringValueOf(departureDate), false);
		helper.addChild(root, "ns9:CarrierCode", String.valueOf(carrierCode), false);
		helper.addChild(root, "ns9:DateMarketSegmentType", String.valueOf(dateMarketSegmentType), false);
	}

    public Element toXMLElement(WSHelper helper, Element parent) {

		Element root = helper.createElement("ns9:DateMarketSegment");

		fillXML(helper, root);

        return root;
    }
}
