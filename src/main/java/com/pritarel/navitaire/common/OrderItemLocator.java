/*
 * Holds the fields that identify an order item: order id, item sequence, system code and locator.
 * It reads them from a DOM element through load or loadNS and writes them back through fillXML.
 * The static loaders return null for a null or nil element, and toXMLElement wraps fillXML in a
 * new prefixed element.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemLocator extends WSObject
{
	public java.lang.String orderId;
	public java.lang.Integer itemSequence;
	public java.lang.String systemCode;
	public java.lang.String locator;
	
	public static OrderItemLocator loadFrom(Element ele) {
		OrderItemLocator ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemLocator();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		orderId = WSHelper.getString(ele, "OrderId", false);
		itemSequence = WSHelper.getInteger(ele, "ItemSequence", false);
		systemCode = WSHelper.getString(ele, "SystemCode", false);
		locator = WSHelper.getString(ele, "Locator", false);
	}
	
	public void fillXML(WSHelper helper, Element ele) {
		// All four fields are always appended; a null one reaches addChild as the text "null"
		// because of String.valueOf.
		helper.addChild(ele, "ns8:OrderId", String.valueOf(orderId), false);
		helper.addChild(ele, "ns8:ItemSequence", String.valueOf(itemSequence), false);
		helper.addChild(ele, "ns8:SystemCode", String.valueOf(systemCode), false);
		helper.addChild(ele, "ns8:Locator", String.valueOf(locator), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItemLocator");
		fillXML(helper, ret);
		return ret;
	}
	
	/**
	 * Same as loadFrom except that the fields are read by the namespace-aware getters in loadNS.
	 */
	public static OrderItemLocator loadFromNS(Element ele) {
		OrderItemLocator ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemLocator();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	protected void loadNS(Element ele) {
		orderId = WSHelper.getStringNS(ele, "OrderId", false);
		itemSequence = WSHelper.getIntegerNS(ele, "ItemSequence", false);
		systemCode = WSHelper.getStringNS(ele, "SystemCode", false);
		locator = WSHelper.getStringNS(ele, "Locator", false);
	}
}
