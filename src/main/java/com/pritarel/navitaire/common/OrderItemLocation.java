/*
 * Holds one location entry of an order item, converting between a DOM element and five scalar
 * fields. The static loaders create and fill an instance, returning null for a null or nil
 * element. fillXML writes the fields back as prefixed children in the order they are read. There
 * are no nested objects, so each field maps to a single child element.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemLocation extends WSObject
{
	public java.lang.Integer locationSequence;
	public java.lang.String locationCode;
	public java.lang.String description;
	public java.util.Date usageDate;
	/**
	 * A Float, so fillXML writes it in Java float text: 5.5F becomes "5.5" and -3F becomes "-3.0".
	 */
	public java.lang.Float utcOffset;
	
	public static OrderItemLocation loadFrom(Element ele) {
		OrderItemLocation ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemLocation();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		locationSequence = WSHelper.getInteger(ele, "LocationSequence", false);
		locationCode = WSHelper.getString(ele, "LocationCode", false);
		description = WSHelper.getString(ele, "Description", false);
		usageDate = WSHelper.getDate(ele, "UsageDate", false);
		utcOffset = WSHelper.getFloat(ele, "UtcOffset", false);
	}
	
	public void fillXML(WSHelper helper, Element ele) {
		// Every field is appended whatever its value, and String.valueOf turns a null one into the
		// text "null".
		helper.addChild(ele, "ns8:LocationSequence", String.valueOf(locationSequence), false);
		helper.addChild(ele, "ns8:LocationCode", String.valueOf(locationCode), false);
		helper.addChild(ele, "ns8:Description", String.valueOf(description), false);
		// The date is formatted by helper.stringValueOf, not String.valueOf.
		helper.addChild(ele, "ns8:UsageDate", helper.stringValueOf(usageDate), false);
		helper.addChild(ele, "ns8:UtcOffset", String.valueOf(utcOffset), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItemLocation");
		fillXML(helper, ret);
		return ret;
	}
	
	public static OrderItemLocation loadFromNS(Element ele) {
		OrderItemLocation ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemLocation();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	/**
	 * Differs from load only in using the namespace-aware getters.
	 */
	protected void loadNS(Element ele) {
		locationSequence = WSHelper.getIntegerNS(ele, "LocationSequence", false);
		locationCode = WSHelper.getStringNS(ele, "LocationCode", false);
		description = WSHelper.getStringNS(ele, "Description", false);
		usageDate = WSHelper.getDateNS(ele, "UsageDate", false);
		utcOffset = WSHelper.getFloatNS(ele, "UtcOffset", false);
	}
}
