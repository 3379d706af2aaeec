/*
 * Reads a flight information response: loadFrom returns null for a null element, and otherwise
 * load passes the FlightInformationResponseData child, found by WSHelper.getElement, to
 * FlightInformationResponseData.loadFrom and stores the result.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.FlightInformationResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class GetFlightInformationResponse {
	public FlightInformationResponseData flightInformationResponseData;

	public static GetFlightInformationResponse loadFrom(Element element) {
		if (element == null) return null;
		
		GetFlightInformationResponse obj = new GetFlightInformationResponse();
		obj.load(element);
		return obj;
	}
	
	protected void load(Element element) {
		flightInformationResponseData = FlightInformationResponseData.loadFrom(WSHelper.getElement(element, "FlightInformationResponseData"));		
	}
}
