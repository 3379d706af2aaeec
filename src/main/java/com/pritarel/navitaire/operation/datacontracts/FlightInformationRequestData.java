/*
 * Holds the query for a flight-information request and writes it as an
 * ns11:flightInformationRequest element. toXMLElement creates that element, and fillXML appends
 * seven children in the fixed order shown.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class FlightInformationRequestData extends WSObject {
	public String CarrierCode;
	public String FlightNumber;
	public String OpSuffix;
	public Date DepartureDate;
	public String DepartureStation;
	public String ArrivalStation;
	public Integer HoursForward;
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element target = helper.createElement("ns11:flightInformationRequest");
		fillXML(helper, target);
		return target;
	}

	@Override
	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "ns11:CarrierCode", String.valueOf(CarrierCode), false);
		helper.addChild(parent, "ns11:FlightNumber", String.valueOf(FlightNumber), false);
		helper.addChild(parent, "ns11:OpSuffix", String.valueOf(OpSuffix), false);
		// The only field formatted through the helper instance, so the date's text is whatever
		// WSHelper.stringValueOf produces for a Date. The other six fields go through
		// String.valueOf.
		helper.addChild(parent, "ns11:DepartureDate", helper.stringValueOf(DepartureDate), false);
		helper.addChild(parent, "ns11:DepartureStation", String.valueOf(DepartureStation), false);
		helper.addChild(parent, "ns11:ArrivalStation", String.valueOf(ArrivalStation), false);
		helper.addChild(parent, "ns11:HoursForward", String.valueOf(HoursForward), false);
	}

}
