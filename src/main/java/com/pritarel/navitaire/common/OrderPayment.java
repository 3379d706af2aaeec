/*
 * Carries one order payment, with card details, an account number and amounts in a base and a
 * foreign currency, and moves it between DOM elements and fields. loadFrom and loadFromNS screen
 * out missing or nil elements, then load or loadNS read fourteen children with WSHelper's plain or
 * namespace-aware getters. fillXML writes the same fourteen as ns8 children in the same order, and
 * toXMLElement wraps them in a new ns8:OrderPayment element. Load and fill touch only this
 * object's own fields, so nothing is shared between instances.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class OrderPayment extends WSObject {

	public String currencyCode;
	public String foreignCurrencyCode;
	public String cultureCode;
	public Integer paymentSequence;
	public String paymentTypeCode;
	public String description;
	public String cCName;
	public String cCNumber;
	public Long accountNumberID;
	public String cCExpiration;
	public String cCCvv;
	/**
	 * amount and foreignAmount are BigDecimal so parsed decimal values keep their exact digits and
	 * scale until they are written back out.
	 */
	public BigDecimal amount;
	public BigDecimal foreignAmount;
	public String issueNumber;

	// Static Load

	public static OrderPayment loadFrom(Element xml){
		OrderPayment instance = null;
		// Returns null for an absent element or one whose nil flag WSHelper.getBooleanNS reports
		// as true; load runs only on an instance created here.
		if (xml!=null && !WSHelper.getBooleanNS(xml,"nil",true)) {
			instance = new OrderPayment();
			instance.load(xml);
			}
		return instance;
		}

	// Instance Load

	protected void load(Element xml) {
		// Every getter here gets false as its last argument, as in the other load methods, and
		// loadNS below mirrors this list one for one, so a new field needs a line in load, loadNS
		// and fillXML.
		currencyCode = WSHelper.getString(xml, "CurrencyCode", false);
		foreignCurrencyCode = WSHelper.getString(xml, "ForeignCurrencyCode", false);
		cultureCode = WSHelper.getString(xml, "CultureCode", false);
		paymentSequence = WSHelper.getInteger(xml, "PaymentSequence", false);
		paymentTypeCode = WSHelper.getString(xml, "PaymentTypeCode", false);
		description = WSHelper.getString(xml, "Description", false);
		cCName = WSHelper.getString(xml, "CCName", false);
		cCNumber = WSHelper.getString(xml, "CCNumber", false);
		accountNumberID = WSHelper.getLong(xml, "AccountNumberID", false);
		cCExpiration = WSHelper.getString(xml, "CCExpiration", false);
		cCCvv = WSHelper.getString(xml, "CCCvv", false);
		amount = WSHelper.getBigDecimal(xml, "Amount", false);
		foreignAmount = WSHelper.getBigDecimal(xml, "ForeignAmount", false);
		issueNumber = WSHelper.getString(xml, "IssueNumber", false);
		}

	// Load fields to an XML element

	public void fillXML(WSHelper helper, Element node) {
		// Each child written here is the element load reads, prefixed with ns8, in the same order
		// as the fields are declared.
		helper.addChild(node,"ns8:CurrencyCode",String.valueOf(currencyCode),false);
		helper.addChild(node,"ns8:ForeignCurrencyCode",String.valueOf(foreignCurrencyCode),false);
		helper.addChild(node,"ns8:CultureCode",String.valueOf(cultureCode),false);
		// The boxed numbers are rendered by String.valueOf, so a paymentSequence of 7 is written
		// as 7 and an accountNumberID of 12345678901 as 12345678901.
		helper.addChild(node,"ns8:PaymentSequence",String.valueOf(paymentSequence),false);
		helper.addChild(node,"ns8:PaymentTypeCode",String.valueOf(paymentTypeCode),false);
		helper.addChild(node,"ns8:Description",String.valueOf(description),false);
		helper.addChild(node,"ns8:CCName",String.valueOf(cCName),false);
		helper.addChild(node,"ns8:CCNumber",String.valueOf(cCNumber),false);
		helper.addChild(node,"ns8:AccountNumberID",String.valueOf(accountNumberID),false);
		helper.addChild(node,"ns8:CCExpiration",String.valueOf(cCExpiration),false);
		helper.addChild(node,"ns8:CCCvv",String.valueOf(cCCvv),false);
		// String.valueOf falls through to BigDecimal.toString, so an amount parsed as 12.50 is
		// written as 12.50 with its scale kept, not as 12.5.
		helper.addChild(node,"ns8:Amount",String.valueOf(amount),false);
		helper.addChild(node,"ns8:ForeignAmount",String.valueOf(foreignAmount),false);
		helper.addChild(node,"ns8:IssueNumber",String.valueOf(issueNumber),false);
		}

	// Return a node for a web-service call

	public Element toXMLElement(WSHelper helper, Element node) {
		// Returns a new ns8:OrderPayment element holding the children from fillXML; attaching it
		// to the request tree is left to the caller.
		Element newNode = helper.createElement("ns8:OrderPayment");
		fillXML(helper,newNode);
		return newNode;
		}

	// Static Load

	public static OrderPayment loadFromNS(Element xml){
		OrderPayment instance = null;
		if (xml!=null && !WSHelper.getBooleanNS(xml,"nil",true)) {
			instance = new OrderPayment();
			instance.loadNS(xml);
			}
		return instance;
		}

	// Instance Load

	protected void loadNS(Element xml) {
		// Same fields in the same order as load, but through the namespace-aware getters used on
		// the loadFromNS path.
		currencyCode = WSHelper.getStringNS(xml, "CurrencyCode", false);
		foreignCurrencyCode = WSHelper.getStringNS(xml, "ForeignCurrencyCode", false);
		cultureCode = WSHelper.getStringNS(xml, "CultureCode", false);
		paymentSequence = WSHelper.getIntegerNS(xml, "PaymentSequence", false);
		paymentTypeCode = WSHelper.getStringNS(xml, "PaymentTypeCode", false);
		description = WSHelper.getStringNS(xml, "Description", false);
		cCName = WSHelper.getStringNS(xml, "CCName", false);
		cCNumber = WSHelper.getStringNS(xml, "CCNumber", false);
		accountNumberID = WSHelper.getLongNS(xml, "AccountNumberID", false);
		cCExpiration = WSHelper.getStringNS(xml, "CCExpiration", false);
		cCCvv = WSHelper.getStringNS(xml, "CCCvv", false);
		amount = WSHelper.getBigDecimalNS(xml, "Amount", false);
		foreignAmount = WSHelper.getBigDecimalNS(xml, "ForeignAmount", false);
		issueNumber = WSHelper.getStringNS(xml, "IssueNumber", false);
		}

	}
