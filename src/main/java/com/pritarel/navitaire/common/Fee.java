/*
 * Maps a Fee XML element to and from sixteen public fields. The first nine carry sequence numbers,
 * totals, a description, a rule set id, a fee type and two flags. The last seven use the same
 * element names as ChargeableItem and are read and written the same way, though Fee extends
 * WSObject directly. loadFrom and loadFromNS reject a null or nil element with null, then fill a
 * new instance through load or loadNS, which differ only in using WSHelper's plain or NS getters.
 * toXMLElement creates an ns8:Fee element, and fillXML appends one ns8 child per field.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class Fee extends WSObject {
	public Integer parentSequence;
	public Integer sequence;
	public BigDecimal amountTotal;
	public BigDecimal foreignAmountTotal;
	public String description;
	public Integer ruleSetID;
	public Boolean isWaivable;
	public String feeType;
	public Boolean fromSku;
	public BigDecimal amount;
	public String currencyCode;
	public BigDecimal foreignAmount;
	public String foreignCurrencyCode;
	public Boolean isChargeable;
	public String code;
	public String typeCode;

	public static Fee loadFrom(Element elem) {
		// A null result stands for no fee; it is returned both for a missing element and for one
		// that WSHelper reports as nil.
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		Fee obj = new Fee();
		obj.load(elem);
		return obj;
	}

	protected void load(Element elem) {
		parentSequence = WSHelper.getInteger(elem, "ParentSequence", false);
		sequence = WSHelper.getInteger(elem, "Sequence", false);
		amountTotal = WSHelper.getBigDecimal(elem, "AmountTotal", false);
		foreignAmountTotal = WSHelper.getBigDecimal(elem, "ForeignAmountTotal",
				false);
		description = WSHelper.getString(elem, "Description", false);
		ruleSetID = WSHelper.getInteger(elem, "RuleSetID", false);
		isWaivable = WSHelper.getBoolean(elem, "IsWaivable", false);
		feeType = WSHelper.getString(elem, "FeeType", false);
		fromSku = WSHelper.getBoolean(elem, "FromSku", false);
		// From here on the fields, element names and getter calls mirror ChargeableItem.load
		// exactly.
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
		// Children are appended in the order the fields are declared and read, so moving one of
		// these calls changes the element order of the generated XML.
		helper
				.addChild(root, "ns8:ParentSequence", String
						.valueOf(parentSequence), false);
		helper.addChild(root, "ns8:Sequence", String.valueOf(sequence),
				false);
		helper.addChild(root, "ns8:AmountTotal", String.valueOf(
				amountTotal), false);
		helper.addChild(root, "ns8:ForeignAmountTotal", String.valueOf(
				foreignAmountTotal), false);
		helper.addChild(root, "ns8:Description", String.valueOf(description),
				false);
		helper
				.addChild(root, "ns8:RuleSetID", String.valueOf(ruleSetID),
						false);
		// isWaivable, fromSku and isChargeable must all be non-null before fillXML runs, since
		// booleanValue() is called on each; they are written as "true" or "false".
		helper.addChild(root, "ns8:IsWaivable", isWaivable.booleanValue() ? "true"
				: "false", false);
		helper.addChild(root, "ns8:FeeType", String.valueOf(feeType), false);
		helper.addChild(root, "ns8:FromSku", fromSku.booleanValue() ? "true"
				: "false", false);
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
		helper.addChild(root, "ns8:IsChargeable", isChargeable
				.booleanValue() ? "true" : "false", false);
		helper.addChild(root, "ns8:Code", String.valueOf(code), false);
		helper.addChild(root, "ns8:TypeCode", String.valueOf(typeCode), false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element toRet = helper.createElement("ns8:Fee");
		fillXML(helper, toRet);
		return toRet;
	}

	/**
	 * Same guard as loadFrom; the only difference is that the fields are then filled through
	 * loadNS.
	 */
	public static Fee loadFromNS(Element elem) {
		if (elem == null || WSHelper.getBooleanNS(elem, "nil", true))
			return null;
		Fee obj = new Fee();
		obj.loadNS(elem);
		return obj;
	}

	protected void loadNS(Element elem) {
		parentSequence = WSHelper.getIntegerNS(elem, "ParentSequence", false);
		sequence = WSHelper.getIntegerNS(elem, "Sequence", false);
		amountTotal = WSHelper.getBigDecimalNS(elem, "AmountTotal", false);
		foreignAmountTotal = WSHelper.getBigDecimalNS(elem,
				"ForeignAmountTotal", false);
		description = WSHelper.getStringNS(elem, "Description", false);
		ruleSetID = WSHelper.getIntegerNS(elem, "RuleSetID", false);
		isWaivable = WSHelper.getBooleanNS(elem, "IsWaivable", false);
		feeType = WSHelper.getStringNS(elem, "FeeType", false);
		fromSku = WSHelper.getBooleanNS(elem, "FromSku", false);
		// The remaining seven fields mirror ChargeableItem.loadNS, with the same element names and
		// NS getters.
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
