/*
 * Builds the ns9:FindBookingRequestData element for a booking search. toXMLElement creates the
 * wrapper, and fillXML adds the FindBookingBy value and, when one is set, a nested
 * FindByContactCustomerNumber criterion. Callers set the search mode and the criterion through the
 * setters before serialising.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindBookingRequestData extends WSObject {

	private String findBookingBy;
	private FindByContactCustomerNumber findByContactCustomerNumber;

	@Override
	public void fillXML(WSHelper helper, Element element) {
		helper.addChild(element, "ns9:FindBookingBy", findBookingBy, false);
		// The contact number criterion is nested only when one has been set, so a request can
		// carry the search mode alone.
		if (this.findByContactCustomerNumber != null)
			helper.addChildNode(element, "ns9:FindByContactCustomerNumber", null, this.findByContactCustomerNumber);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element root)
	{
		Element element = helper.createElement("ns9:FindBookingRequestData");

		this.fillXML(helper, element);
		return element;
	}

	public void setFindBookingBy(String findBookingBy) {
		this.findBookingBy = findBookingBy;
	}

	public String getFindBookingBy() {
		return findBookingBy;
	}

	public FindByContactCustomerNumber getFindByContactCustomerNumber() {
		return findByContactCustomerNumber;
	}

	public void setFindByContactCustomerNumber(FindByContactCustomerNumber findByContactCustomerNumber) {
		this.findByContactCustomerNumber = findByContactCustomerNumber;
	}
}
