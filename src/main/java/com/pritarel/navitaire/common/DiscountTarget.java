/*
 * Maps a DiscountTarget XML element to and from its four Boolean flags: ListPrice, Fees, Taxes and
 * Personalizations. loadFrom and loadFromNS return null for a null or nil element. Otherwise they
 * fill a new instance through load or loadNS, which read with WSHelper's plain or NS getters
 * respectively. toXMLElement writes the object back as an ns8:DiscountTarget element with one
 * true/false child per flag.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class DiscountTarget extends WSObject {
	public Boolean listPrice;
	public Boolean fees;
	public Boolean taxes;
	public Boolean personalizations;

	public static DiscountTarget loadFrom(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		DiscountTarget obj = new DiscountTarget();
		obj.load(elem);
		return obj;
	}

	protected void load(Element elem) {
		listPrice = WSHelper.getBoolean(elem, "ListPrice", false);
		fees = WSHelper.getBoolean(elem, "Fees", false);
		taxes = WSHelper.getBoolean(elem, "Taxes", false);
		personalizations = WSHelper.getBoolean(elem, "Personalizations", false);
	}

	public void fillXML(WSHelper helper, Element root) {
		// All four flags must be non-null here, since booleanValue() is called on each; every flag
		// is written as the literal text "true" or "false".
		helper.addChild(root, "ns8:ListPrice", listPrice.booleanValue() ? "true"
				: "false", false);
		helper.addChild(root, "ns8:Fees", fees.booleanValue() ? "true"
				: "false", false);
		helper.addChild(root, "ns8:Taxes", taxes.booleanValue() ? "true"
				: "false", false);
		helper.addChild(root, "ns8:Personalizations", personalizations
				.booleanValue() ? "true" : "false", false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element toRet = helper.createElement("ns8:DiscountTarget");
		fillXML(helper, toRet);
		return toRet;
	}

	public static DiscountTarget loadFromNS(Element elem) {
		// Same null and nil guard as loadFrom, so either factory can hand back null instead of an
		// object.
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		DiscountTarget obj = new DiscountTarget();
		obj.loadNS(elem);
		return obj;
	}

	protected void loadNS(Element elem) {
		listPrice = WSHelper.getBooleanNS(elem, "ListPrice", false);
		fees = WSHelper.getBooleanNS(elem, "Fees", false);
		taxes = WSHelper.getBooleanNS(elem, "Taxes", false);
		personalizations = WSHelper.getBooleanNS(elem, "Personalizations", false);
	}
}
