/*
 * Reads a check-in response: loadFrom returns null for a null element, otherwise load looks up the
 * checkInResponse child and hands it to CheckInResponseData.loadFrom, keeping the result in the
 * public field.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.CheckInResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CheckInPassengerResponse {
	// public atts
	public CheckInResponseData checkInResponse;
	
	public static CheckInPassengerResponse loadFrom(Element element) {
		if (element == null) return null;
		
		CheckInPassengerResponse obj = new CheckInPassengerResponse();
		obj.load(element);
		return obj;
	}
	
	protected void load(Element element) {
		checkInResponse = CheckInResponseData.loadFrom(WSHelper.getElement(element, "checkInResponse"));		
	}
}
