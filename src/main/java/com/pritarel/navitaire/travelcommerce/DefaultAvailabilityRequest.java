/*
 * Carries the search criteria for a default availability lookup in both directions: loadFrom and
 * load read four values from a reply element, while toXMLElement builds a
 * DefaultAvailabilityRequest element and fillXML appends the four fields to it as children, in a
 * fixed order.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DefaultAvailabilityRequest extends WSObject {

	public String itemTypeCode;    //A code describing what type of ancillary is requested
			public Boolean applySearchDefaults;    //Whether the search defaults should be applied
			public String vendorCode;    //A code describing the vendor
			public String cultureCode;    //The Culture of the data returned

	public static DefaultAvailabilityRequest loadFrom(Element element) {
		DefaultAvailabilityRequest defaultAvailabilityRequest;
		if (element == null) {
			defaultAvailabilityRequest = null;
		} else {
			defaultAvailabilityRequest = new DefaultAvailabilityRequest();
			defaultAvailabilityRequest.load(element);
		}
		return defaultAvailabilityRequest;
	}

	protected void load(Element element) {
		this.itemTypeCode = WSHelper.getString(element, "ItemTypeCode", false);
		this.applySearchDefaults = WSHelper.getBoolean(element, "ApplySearchDefaults", false);
		this.vendorCode = WSHelper.getString(element, "VendorCode", false);
		this.cultureCode = WSHelper.getString(element, "CultureCode", false);
	}

	/**
	 * Each field becomes a child even when unset, because string concatenation turns a null field
	 * into the text "null".
	 */
	@Override
	public void fillXML(WSHelper wsh, Element element) {
		wsh.addChild(element, "n17:ItemTypeCode", "" + this.itemTypeCode, false);
		// applySearchDefaults must be set first, because unboxing a null Boolean in this condition
		// throws NullPointerException.
		wsh.addChild(element, "n17:ApplySearchDefaults", applySearchDefaults ? "true" : "false", false);
		wsh.addChild(element, "n17:VendorCode", "" + this.vendorCode, false);
		wsh.addChild(element, "n17:CultureCode", "" + this.cultureCode, false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element defaultAvailabilityRequest_element = wsh.createElement("n17:DefaultAvailabilityRequest");
		// The children are added before the element is returned, so the caller receives it
		// complete.
		this.fillXML(wsh, defaultAvailabilityRequest_element);
		return defaultAvailabilityRequest_element;
	}
}
