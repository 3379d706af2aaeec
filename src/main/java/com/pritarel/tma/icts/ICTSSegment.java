/*
 * Models one flight segment for a passenger: airports, countries, times, carrier, flight number,
 * the passenger's age, GUIDs, ordinal, status and a transit flag. loadFrom returns null for a null
 * element or one flagged nil. Otherwise load reads each child with getString, getDate, getInteger
 * or getBoolean by field type. fillXML writes the fields back in the same order as n1-prefixed
 * children of an n1:Segment element.
 */
package com.pritarel.tma.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ICTSSegment extends WSObject {
	public String arrivalAirport;
	public String arrivalCountry;
	public java.util.Date arrivalDateTime;
	public String carrierCode;
	public String departureAirport;
	public String departureCountry;
	public java.util.Date departureDateTime;
	public Integer flightNumber;
	public Integer passengerAge;
	public String passengerGUID;
	public String segmentGUID;
	/**
	 * The defaults 0 and false apply only to objects built directly; load replaces both with
	 * whatever getInteger and getBoolean return.
	 */
	public Integer segmentOrdinal = 0;
	public String status;
	public Boolean transit = false;

	public static ICTSSegment loadFrom(Element parent) {
		ICTSSegment result;
		if (parent == null || WSHelper.getBooleanNS(parent, "nil", true))
			result = null;
		else {
			result = new ICTSSegment();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		arrivalAirport = WSHelper.getString(parent, "ArrivalAirport", false);
		arrivalCountry = WSHelper.getString(parent, "ArrivalCountry", false);
		arrivalDateTime = WSHelper.getDate(parent, "ArrivalDateTime", false);
		carrierCode = WSHelper.getString(parent, "CarrierCode", false);
		departureAirport = WSHelper
				.getString(parent, "DepartureAirport", false);
		departureCountry = WSHelper
				.getString(parent, "DepartureCountry", false);
		departureDateTime = WSHelper.getDate(parent, "DepartureDateTime",
				false);
		flightNumber = WSHelper.getInteger(parent, "FlightNumber", false);
		passengerAge = WSHelper.getInteger(parent, "PassengerAge", false);
		passengerGUID = WSHelper.getString(parent, "PassengerGUID", false);
		segmentGUID = WSHelper.getString(parent, "SegmentGUID", false);
		segmentOrdinal = WSHelper.getInteger(parent, "SegmentOrdinal", false);
		status = WSHelper.getString(parent, "Status", false);
		// transit takes the Boolean returned here, which can differ from the false default.
		transit = WSHelper.getBoolean(parent, "Transit", false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n1:Segment");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "n1:ArrivalAirport",
				String.valueOf(arrivalAirport), false);
		helper.addChild(parent, "n1:ArrivalCountry",
				String.valueOf(arrivalCountry), false);
		// Date fields use helper.stringValueOf, while the other fields use String.valueOf, which
		// writes null as "null".
		helper.addChild(parent, "n1:ArrivalDateTime",
				helper.stringValueOf(arrivalDateTime), false);
		helper.addChild(parent, "n1:CarrierCode",
				String.valueOf(carrierCode), false);
		helper.addChild(parent, "n1:DepartureAirport",
				String.valueOf(departureAirport), false);
		helper.addChild(parent, "n1:DepartureCountry",
				String.valueOf(departureCountry), false);
		helper.addChild(parent, "n1:DepartureDateTime",
				helper.stringValueOf(departureDateTime), false);
		helper.addChild(parent, "n1:FlightNumber",
				String.valueOf(flightNumber), false);
		helper.addChild(parent, "n1:PassengerAge",
				String.valueOf(passengerAge), false);
		helper.addChild(parent, "n1:PassengerGUID",
				String.valueOf(passengerGUID), false);
		helper.addChild(parent, "n1:SegmentGUID", String.valueOf(segmentGUID),
				false);
		helper.addChild(parent, "n1:SegmentOrdinal",
				String.valueOf(segmentOrdinal), false);
		helper.addChild(parent, "n1:Status", String.valueOf(status), false);
		// transit is unboxed here, so it must be non-null when fillXML runs; the value is written
		// as the literal text true or false.
		helper.addChild(parent, "n1:Transit", transit ? "true" : "false", false);
	}
}
