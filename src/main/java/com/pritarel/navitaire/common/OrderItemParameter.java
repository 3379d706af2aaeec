/*
 * Holds a code, description and value triple for an order item parameter and converts it between a
 * DOM element and fields. The loaders return null for a null or nil element. fillXML writes all
 * three fields back as prefixed children.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemParameter extends WSObject
{
	public java.lang.String parameterCode;
	public java.lang.String parameterDescription;
	public java.lang.String value;
	
	public static OrderItemParameter loadFrom(Element ele) {
		OrderItemParameter ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemParameter();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		parameterCode = WSHelper.getString(ele, "ParameterCode", false);
		parameterDescription = WSHelper.getString(ele, "ParameterDescription", false);
		value = WSHelper.getString(ele, "Value", false);
	}
	
	public void fillXML(WSHelper helper, Element ele) {
		// All three children are always added; String.valueOf writes a null field as the text
		// "null".
		helper.addChild(ele, "ns8:ParameterCode", String.valueOf(parameterCode), false);
		helper.addChild(ele, "ns8:ParameterDescription", String.valueOf(parameterDescription), false);
		helper.addChild(ele, "ns8:Value", String.valueOf(value), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItemParameter");
		fillXML(helper, ret);
		return ret;
	}
	
	/**
	 * Matches loadFrom but reads through loadNS with the namespace-aware getters.
	 */
	public static OrderItemParameter loadFromNS(Element ele) {
		OrderItemParameter ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemParameter();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	protected void loadNS(Element ele) {
		parameterCode = WSHelper.getStringNS(ele, "ParameterCode", false);
		parameterDescription = WSHelper.getStringNS(ele, "ParameterDescription", false);
		value = WSHelper.getStringNS(ele, "Value", false);
	}
}
