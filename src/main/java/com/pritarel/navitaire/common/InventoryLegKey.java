/*
 * Maps an InventoryLegKey XML element to and from six public fields: carrier code, flight number,
 * operational suffix, departure date, and departure and arrival stations. loadFrom and loadFromNS
 * return null for a null or nil element. Otherwise they fill a new instance through load or
 * loadNS, which call WSHelper's plain or NS getters respectively. toXMLElement builds an
 * ns8:InventoryLegKey element, and fillXML appends its children in field order.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class InventoryLegKey extends WSObject {
	public String carrierCode;
	public String flightNumber;
	public String opSuffix;
	public Date departureDate;
	public String departureStation;
	public String arrivalStation;

	public static InventoryLegKey loadFrom(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		InventoryLegKey obj = new InventoryLegKey();
		obj.load(elem);
		return obj;
	}

	protected void load(Element elem) {
		carrierCode = WSHelper.getString(elem, "CarrierCode", false);
		flightNumber = WSHelper.getString(elem, "FlightNumber", false);
		opSuffix = WSHelper.getString(elem, "OpSuffix", false);
		// departureDate is the only field that is not a string; WSHelper.getDate turns the
		// element's text into a java.util.Date.
		departureDate = WSHelper.getDate(elem, "DepartureDate", false);
		departureStation = WSHelper.getString(elem, "DepartureStation", false);
		arrivalStation = WSHelper.getString(elem, "ArrivalStation", false);
	}

	public void fillXML(WSHelper helper, Element root) {
		helper.addChild(root, "ns8:CarrierCode",
				String.valueOf(carrierCode), false);
		helper.addChild(root, "ns8:FlightNumber", String
				.valueOf(flightNumber), false);
		helper.addChild(root, "ns8:OpSuffix", String.valueOf(opSuffix),
				false);
		// Unlike the string fields, the date is formatted through the helper instance's
		// stringValueOf rather than String.valueOf. Its text form in the XML is therefore whatever
		// that helper produces.
		helper.addChild(root, "ns8:DepartureDate", helper.stringValueOf(
				departureDate), false);
		helper.addChild(root, "ns8:DepartureStation", String
				.valueOf(departureStation), false);
		helper.addChild(root, "ns8:ArrivalStation", String
				.valueOf(arrivalStation), false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element toRet = helper.createElement("ns8:InventoryLegKey");
		fillXML(helper, toRet);
		return toRet;
	}

	public static InventoryLegKey loadFromNS(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		InventoryLegKey obj = new InventoryLegKey();
		obj.loadNS(elem);
		return obj;
	}

	protected void loadNS(Element elem) {
		carrierCode = WSHelper.getStringNS(elem, "CarrierCode", false);
		flightNumber = WSHelper.getStringNS(elem, "FlightNumber", false);
		opSuffix = WSHelper.getStringNS(elem, "OpSuffix", false);
		// The NS path reads the date with getDateNS, matching the getDate call in load.
		departureDate = WSHelper.getDateNS(elem, "DepartureDate", false);
		departureStation = WSHelper.getStringNS(elem, "DepartureStation", false);
		arrivalStation = WSHelper.getStringNS(elem, "ArrivalStation", false);
	}
}
