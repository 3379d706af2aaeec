/*
 * Describes one personalization choice on an order item, converting it between a DOM element and
 * fields. Those fields are two flags, a code and description, a nested price, a parent sequence, a
 * value, a quantity, and two decimal totals. The loaders return null for a null or nil element and
 * delegate the nested price to ChargeableItem. fillXML writes the flags as literal true or false,
 * adds the price only when it is set, and appends every other field directly.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItemPersonalization extends WSObject
{
	public java.lang.Boolean priceIsValid;
	public java.lang.Boolean required;
	public java.lang.String personalizationCode;
	public java.lang.String personalizationDescription;
	public ChargeableItem personalizationPrice;
	public java.lang.Integer parentSequence;
	public java.math.BigDecimal personalizationPriceTotal;
	public java.lang.String value;
	public java.lang.Integer quantity;
	public java.math.BigDecimal foreignPersonalizationPriceTotal;
	
	public static OrderItemPersonalization loadFrom(Element ele) {
		OrderItemPersonalization ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemPersonalization();
			ret.load(ele);
		}
		return ret;
	}
	
	protected void load(Element ele) {
		priceIsValid = WSHelper.getBoolean(ele, "PriceIsValid", false);
		required = WSHelper.getBoolean(ele, "Required", false);
		personalizationCode = WSHelper.getString(ele, "PersonalizationCode", false);
		personalizationDescription = WSHelper.getString(ele, "PersonalizationDescription", false);
		personalizationPrice = ChargeableItem.loadFrom(WSHelper.getElement(ele, "PersonalizationPrice"));
		parentSequence = WSHelper.getInteger(ele, "ParentSequence", false);
		personalizationPriceTotal = WSHelper.getBigDecimal(ele, "PersonalizationPriceTotal", false);
		value = WSHelper.getString(ele, "Value", false);
		quantity = WSHelper.getInteger(ele, "Quantity", false);
		foreignPersonalizationPriceTotal = WSHelper.getBigDecimal(ele, "ForeignPersonalizationPriceTotal", false);
	}
	
	public void fillXML(WSHelper helper, Element ele) {
		// Precondition: priceIsValid and required must be non-null before fillXML, because
		// booleanValue() on a null Boolean throws NullPointerException.
		helper.addChild(ele, "ns8:PriceIsValid", priceIsValid.booleanValue() ? "true" : "false", false);
		helper.addChild(ele, "ns8:Required", required.booleanValue() ? "true" : "false", false);
		helper.addChild(ele, "ns8:PersonalizationCode", String.valueOf(personalizationCode), false);
		helper.addChild(ele, "ns8:PersonalizationDescription", String.valueOf(personalizationDescription), false);
		// The only field written conditionally; a null price simply leaves out the child element.
		if(personalizationPrice != null) {
			helper.addChildNode(ele, "ns8:PersonalizationPrice", null, personalizationPrice);
		}
		helper.addChild(ele, "ns8:ParentSequence", String.valueOf(parentSequence), false);
		// BigDecimal text comes from its toString, which can use exponent form: a value built from
		// "1E+3" is written as "1E+3", not "1000".
		helper.addChild(ele, "ns8:PersonalizationPriceTotal", String.valueOf(personalizationPriceTotal), false);
		helper.addChild(ele, "ns8:Value", String.valueOf(value), false);
		// A null quantity or value is appended as the text "null" by String.valueOf.
		helper.addChild(ele, "ns8:Quantity", String.valueOf(quantity), false);
		// Uses the same BigDecimal text rules as PersonalizationPriceTotal.
		helper.addChild(ele, "ns8:ForeignPersonalizationPriceTotal", String.valueOf(foreignPersonalizationPriceTotal), false);
	}
	
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element ret = helper.createElement("ns8:OrderItemPersonalization");
		fillXML(helper, ret);
		return ret;
	}
	
	public static OrderItemPersonalization loadFromNS(Element ele) {
		OrderItemPersonalization ret = null;
		if(ele != null && !WSHelper.getBooleanNS(ele, "nil", true)) {
			ret = new OrderItemPersonalization();
			ret.loadNS(ele);
		}
		return ret;
	}
	
	protected void loadNS(Element ele) {
		priceIsValid = WSHelper.getBooleanNS(ele, "PriceIsValid", false);
		required = WSHelper.getBooleanNS(ele, "Required", false);
		personalizationCode = WSHelper.getStringNS(ele, "PersonalizationCode", false);
		personalizationDescription = WSHelper.getStringNS(ele, "PersonalizationDescription", false);
		// The nested price is looked up under the Common data-contract namespace URI; the other
		// getters take only the local name.
		personalizationPrice = ChargeableItem.loadFromNS(WSHelper.getElementNS(ele, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PersonalizationPrice"));
		parentSequence = WSHelper.getIntegerNS(ele, "ParentSequence", false);
		personalizationPriceTotal = WSHelper.getBigDecimalNS(ele, "PersonalizationPriceTotal", false);
		value = WSHelper.getStringNS(ele, "Value", false);
		quantity = WSHelper.getIntegerNS(ele, "Quantity", false);
		foreignPersonalizationPriceTotal = WSHelper.getBigDecimalNS(ele, "ForeignPersonalizationPriceTotal", false);
	}
}
