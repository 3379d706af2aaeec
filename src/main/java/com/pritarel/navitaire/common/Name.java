/*
 * Maps a Name XML element to and from five string fields: title, first, middle and last name, and
 * suffix. loadFrom and loadFromNS return null for a null or nil element. Otherwise they fill a new
 * instance through load or loadNS, which differ only in using WSHelper's plain or NS getters.
 * toXMLElement creates an ns8:Name element, and fillXML appends one ns8 child per field.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Name extends WSObject {
	public String title;
	public String firstName;
	public String middleName;
	public String lastName;
	public String suffix;

	public static Name loadFrom(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		Name obj = new Name();
		obj.load(elem);
		return obj;
	}

	protected void load(Element elem) {
		title = WSHelper.getString(elem, "Title", false);
		firstName = WSHelper.getString(elem, "FirstName", false);
		middleName = WSHelper.getString(elem, "MiddleName", false);
		lastName = WSHelper.getString(elem, "LastName", false);
		suffix = WSHelper.getString(elem, "Suffix", false);
	}

	public void fillXML(WSHelper helper, Element root) {
		// addChild is called for all five fields without any check, so each output always has
		// exactly these five children in declaration order.
		helper.addChild(root, "ns8:Title", String.valueOf(title),
				false);
		helper.addChild(root, "ns8:FirstName", String
				.valueOf(firstName), false);
		helper.addChild(root, "ns8:MiddleName", String
				.valueOf(middleName), false);
		helper.addChild(root, "ns8:LastName", String.valueOf(lastName),
				false);
		helper.addChild(root, "ns8:Suffix", String.valueOf(suffix),
				false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element toRet = helper.createElement("ns8:Name");
		fillXML(helper, toRet);
		return toRet;
	}

	/**
	 * Same null and nil guard as loadFrom, so either factory can return null.
	 */
	public static Name loadFromNS(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		Name obj = new Name();
		obj.loadNS(elem);
		return obj;
	}

	protected void loadNS(Element elem) {
		title = WSHelper.getStringNS(elem, "Title", false);
		firstName = WSHelper.getStringNS(elem, "FirstName", false);
		middleName = WSHelper.getStringNS(elem, "MiddleName", false);
		lastName = WSHelper.getStringNS(elem, "LastName", false);
		suffix = WSHelper.getStringNS(elem, "Suffix", false);
	}
}
