/*
 * Reads the outer reply of a default availability lookup: loadFrom returns null for a missing
 * element, and otherwise load hands the AvailabilityResponseData child to
 * AvailabilityResponseData.loadFrom.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class FindDefaultAvailabilityResponse {

	public AvailabilityResponseData availabilityResponseData;

	public static FindDefaultAvailabilityResponse loadFrom(Element element) {
		FindDefaultAvailabilityResponse findDefaultAvailabilityResponse;
		if (element == null) {
			findDefaultAvailabilityResponse = null;
		} else {
			findDefaultAvailabilityResponse = new FindDefaultAvailabilityResponse();
			findDefaultAvailabilityResponse.load(element);
		}
		return findDefaultAvailabilityResponse;
	}

	protected void load(Element element) {
		// If that child is absent, loadFrom receives null and the field stays null.
		this.availabilityResponseData = AvailabilityResponseData.loadFrom(
				WSHelper.getElement(element, "AvailabilityResponseData"));
	}
}
