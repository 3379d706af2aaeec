/*
 * Holds the style code, detail code and description of an order item's SKU, converting them
 * between a DOM element and fields. The loaders return null for a null or nil element. fillXML
 * writes the three fields back in the order they are read.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemSkuDetail extends WSObject
{
	public java.lang.String skuStyleCode;
	public java.lang.String skuDetailCode;
	public java.lang.String description;
	
	public static OrderItemSkuDetail loadFrom(Element ele) {
		OrderItemSkuDetail ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemSkuDetail();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		skuStyleCode = WSHelper.getString(ele, "SkuStyleCode", false);
		skuDetailCode = WSHelper.getString(ele, "SkuDetailCode", false);
		description = WSHelper.getString(ele, "Description", false);
	}
	
	public void fillXML(WSHelper helper, Element ele) {
		// Each field is always appended, and a null one becomes the text "null" through
		// String.valueOf.
		helper.addChild(ele, "ns8:SkuStyleCode", String.valueOf(skuStyleCode), false);
		helper.addChild(ele, "ns8:SkuDetailCode", String.valueOf(skuDetailCode), false);
		helper.addChild(ele, "ns8:Description", String.valueOf(description), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItemSkuDetail");
		fillXML(helper, ret);
		return ret;
	}
	
	/**
	 * Behaves like loadFrom, except that the fields are read by the namespace-aware getters in
	 * loadNS.
	 */
	public static OrderItemSkuDetail loadFromNS(Element ele) {
		OrderItemSkuDetail ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemSkuDetail();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	protected void loadNS(Element ele) {
		skuStyleCode = WSHelper.getStringNS(ele, "SkuStyleCode", false);
		skuDetailCode = WSHelper.getStringNS(ele, "SkuDetailCode", false);
		description = WSHelper.getStringNS(ele, "Description", false);
	}
}
