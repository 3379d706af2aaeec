/*
 * Maps a market's low fare for a date, with its city pair, amounts, expiry, status, currency and
 * nested flight fares, between a DOM element and a Java object. loadFrom returns null for a null
 * or nil element. Otherwise load reads eleven scalars, then the DateFlightLowFareList and
 * DateMarketSegmentList children, then CurrencyCode, then AlternateLowFareList. fillXML writes the
 * ns9 children in that same order inside the ns9:DateMarketLowFare element that toXMLElement
 * creates, and each list entry is written by its own class.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateMarketLowFare extends WSObject {
	public String departureCity;
	public String arrivalCity;
	public BigDecimal fareAmount; // decimal
	public BigDecimal taxesAndFeesAmount; // decimal
	public Date departureDate; // DateTime
	public Date expireUTC; // DateTime
	/**
	 * Boxed, so load may leave it null, but fillXML unboxes it in a ternary; it must be set before
	 * serializing or a NullPointerException follows.
	 */
	public Boolean includesTaxesAndFees; // boolean
	public String carrierCode;
	public String statusCode;
	public BigDecimal farePointAmount; // decimal
	public Short availableCount; // short
	/**
	 * Each DateFlightLowFare in turn holds DateFlightLeg entries, so one load call parses the
	 * whole tree below this element.
	 */
	public List<DateFlightLowFare> dateFlightLowFareList = new ArrayList<DateFlightLowFare>();
	public List<DateMarketSegment> dateMarketSegmentList = new ArrayList<DateMarketSegment>();
	public String currencyCode;
	public List<AlternateLowFare> alternateLowFareList = new ArrayList<AlternateLowFare>();

	/**
	 * Same null-or-nil rule as the other booking loadFrom methods; a non-null result has always
	 * been through load once.
	 */
	public static DateMarketLowFare loadFrom(Element element) {
        DateMarketLowFare tempObject = null;
        if(element == null || WSHelper.getBooleanNS(element,"nil",true))
            tempObject = null;
        else {
            tempObject = new DateMarketLowFare();
			tempObject.load(element);
		}
        return tempObject;
    }
	
	protected void load(Element element) {
		boolean tempBoolean;
		
		tempBoolean = false;
        departureCity = WSHelper.getString(element, "DepartureCity", tempBoolean);
        arrivalCity = WSHelper.getString(element, "ArrivalCity", tempBoolean);
        fareAmount = WSHelper.getBigDecimal(element, "FareAmount", tempBoolean);
        taxesAndFeesAmount = WSHelper.getBigDecimal(element, "TaxesAndFeesAmount", tempBoolean);
        departureDate = WSHelper.getDate(element, "DepartureDate", tempBoolean);
        expireUTC = WSHelper.getDate(element, "ExpireUTC", tempBoolean);
        includesTaxesAndFees = WSHelper.getBoolean(element, "IncludesTaxesAndFees", tempBoolean);
        carrierCode = WSHelper.getString(element, "CarrierCode", tempBoolean);
        statusCode = WSHelper.getString(element, "StatusCode", tempBoolean);
        farePointAmount = WSHelper.getBigDecimal(element, "FarePointAmount", tempBoolean);
        availableCount = WSHelper.getShort(element, "AvailableCount", tempBoolean);
		
		// Nil children come back as null from loadFrom and are still added to the list.
		NodeList childNodes = WSHelper.getElementChildren(element, "DateFlightLowFareList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				dateFlightLowFareList.add(DateFlightLowFare.loadFrom(child));
			}
		}
		childNodes = WSHelper.getElementChildren(element, "DateMarketSegmentList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				dateMarketSegmentList.add(DateMarketSegment.loadFrom(child));
			}
		}
        // CurrencyCode is read between the two list groups, and this position matches where
        // fillXML writes it.
        this.currencyCode = WSHelper.getString(element, "CurrencyCode", tempBoolean);
		
		childNodes = WSHelper.getElementChildren(element, "AlternateLowFareList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				alternateLowFareList.add(AlternateLowFare.loadFrom(child));
			}
		}
    }
	
	/**
	 * Output order is call order, so moving any addChild call changes the element sequence
	 * written.
	 */
	public void fillXML(WSHelper helper, Element root) {
		helper.addChild(root, "ns9:DepartureCity", String.valueOf(departureCity), false);
		helper.addChild(root, "ns9:ArrivalCity", String.valueOf(arrivalCity), false);
		helper.addChild(root, "ns9:FareAmount", String.valueOf(fareAmount), false);
		helper.addChild(root, "ns9:TaxesAndFeesAmount", String.valueOf(taxesAndFeesAmount), false);
		helper.addChild(root, "ns9:DepartureDate", helper.stringValueOf(departureDate), false);
		helper.addChild(root, "ns9:ExpireUTC", helper.stringValueOf(expireUTC), false);
		// Writes explicit true or false text rather than going through String.valueOf; a null
		// field throws here.
		helper.addChild(root, "ns9:IncludesTaxesAndFees", includesTaxesAndFees ? "true" : "false", false);
		helper.addChild(root, "ns9:CarrierCode", String.valueOf(carrierCode), false);
		helper.addChild(root, "ns9:StatusCode", String.valueOf(statusCode), false);
		helper.addChild(root, "ns9:FarePointAmount", String.valueOf(farePointAmount), false);
		helper.addChild(root, "ns9:AvailableCount", String.valueOf(availableCount), false);
		if (dateFlightLowFareList != null) { helper.addChildArray(root, "ns9:DateFlightLowFareList", dateFlightLowFareList); }
		if (dateMarketSegmentList != null) { helper.addChildArray(root, "ns9:DateMarketSegmentList", dateMarketSegmentList); }
		// Written after DateMarketSegmentList and before AlternateLowFareList, mirroring load.
		helper.addChild(root, "ns9:CurrencyCode", String.valueOf(currencyCode), false);
		if (alternateLowFareList != null) { helper.addChildArray(root, "ns9:AlternateLowFareList", alternateLowFareList); }
	}

    public Element toXMLElement(WSHelper helper, Element parent) {

		Element root = helper.createElement("ns9:DateMarketLowFare");

		fillXML(helper, root);

        return root;
    }
}
