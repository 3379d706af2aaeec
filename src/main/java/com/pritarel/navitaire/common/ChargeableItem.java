/*
 * Maps one ChargeableItem XML element to and from public fields: amounts, currency codes, a
 * chargeable flag and two codes. Reading starts at one of two static factories, loadFrom or
 * loadFromNS. Each screens out a null or nil element and then fills a new instance through load or
 * loadNS, which differ only in which family of WSHelper getters they call. Writing goes through
 * toXMLElement, which creates an ns8:ChargeableItem element and has fillXML append one
 * ns8-prefixed child per field.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class ChargeableItem extends WSObject {
	public BigDecimal amount;
	public String currencyCode;
	public BigDecimal foreignAmount;
	public String foreignCurrencyCode;
	public Boolean isChargeable;
	public String code;
	public String typeCode;

	public static ChargeableItem loadFrom(Element elem) {
		// Returns null, not an empty object, when there is no element or WSHelper reports its nil
		// flag as true, so callers must check the result before using it.
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		ChargeableItem obj = new ChargeableItem();
		obj.load(elem);
		return obj;
	}

	protected void load(Element elem) {
		amount = WSHelper.getBigDecimal(elem, "Amount", false);
		currencyCode = WSHelper.getString(elem, "CurrencyCode", false);
		foreignAmount = WSHelper.getBigDecimal(elem, "ForeignAmount", false);
		foreignCurrencyCode = WSHelper.getString(elem, "ForeignCurrencyCode",
				false);
		isChargeable = WSHelper.getBoolean(elem, "IsChargeable", false);
		code = WSHelper.getString(elem, "Code", false);
		typeCode = WSHelper.getString(elem, "TypeCode", false);
	}

	public void fillXML(WSHelper helper, Element root) {
		// Children are appended in the same order as the fields are read in load, so reordering
		// these calls changes the order of elements in the output.
		helper
				.addChild(root, "ns8:Amount", String.valueOf(amount),
						false);
		helper
				.addChild(root, "ns8:CurrencyCode", String
						.valueOf(currencyCode), false);
		helper.addChild(root, "ns8:ForeignAmount", String.valueOf(
				foreignAmount), false);
		helper.addChild(root, "ns8:ForeignCurrencyCode", String
				.valueOf(foreignCurrencyCode), false);
		// isChargeable must be set before fillXML runs, because booleanValue() is invoked on it
		// directly; its value is written as the literal text "true" or "false".
		helper.addChild(root, "ns8:IsChargeable", isChargeable
				.booleanValue() ? "true" : "false", false);
		helper.addChild(root, "ns8:Code", String.valueOf(code), false);
		helper.addChild(root, "ns8:TypeCode", String.valueOf(typeCode), false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element toRet = helper.createElement("ns8:ChargeableItem");
		fillXML(helper, toRet);
		return toRet;
	}

	public static ChargeableItem loadFromNS(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		ChargeableItem obj = new ChargeableItem();
		obj.loadNS(elem);
		return obj;
	}

	protected void loadNS(Element elem) {
		amount = WSHelper.getBigDecimalNS(elem, "Amount", false);
		currencyCode = WSHelper.getStringNS(elem, "CurrencyCode", false);
		foreignAmount = WSHelper.getBigDecimalNS(elem, "ForeignAmount", false);
		foreignCurrencyCode = WSHelper.getStringNS(elem,
				"ForeignCurrencyCode", false);
		isChargeable = WSHelper.getBooleanNS(elem, "IsChargeable", false);
		code = WSHelper.getStringNS(elem, "Code", false);
		typeCode = WSHelper.getStringNS(elem, "TypeCode", false);
	}
}
