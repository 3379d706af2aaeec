/*
 * Maps a booking locator between a DOM element and three string fields: loadFrom returns null for
 * a missing or nil element, and load reads CompanyCode, LocatorValue and SystemCode. fillXML
 * writes them back in the same order under a Locator element built by toXMLElement.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Locator extends WSObject {

	public String companyCode;
	public String locatorValue;
	public String systemCode;

	public static Locator loadFrom(Element element) {
		Locator locator;
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
			locator = null;
		} else {
			locator = new Locator();
			locator.load(element);
		}
		return locator;
	}

	protected void load(Element element) {
		this.companyCode = WSHelper.getString(element, "CompanyCode", false);
		this.locatorValue = WSHelper.getString(element, "LocatorValue", false);
		this.systemCode = WSHelper.getString(element, "SystemCode", false);
	}

	/**
	 * All three children are always written; an unset field becomes the text "null" through string
	 * concatenation.
	 */
	@Override
	public void fillXML(WSHelper wsh, Element element) {

		wsh.addChild(element, "n17:CompanyCode", "" + this.companyCode, false);
		wsh.addChild(element, "n17:LocatorValue", "" + this.locatorValue, false);
		wsh.addChild(element, "n17:SystemCode", "" + this.systemCode, false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element locator_element = wsh.createElement("n17:Locator");
		this.fillXML(wsh, locator_element);
		return locator_element;
	}
}
