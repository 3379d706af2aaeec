/*
 * Represents one fare to sell, as a subtype of StateMessage, and converts it to and from a DOM
 * element. load first lets StateMessage read its own part of the element, then reads twelve named
 * children: class-of-service codes, rule and tariff fields, carrier, fare basis, sequence, product
 * class, an allotment flag and an application type. fillXML mirrors this by writing the
 * StateMessage part first, so inherited children come before the fare fields. toXMLElement wraps
 * the result in an ns9:SellFare element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class SellFare extends StateMessage{
	
		private String _ClassOfService;
		private String _ClassType;
		private String _RuleTariff;
		private String _CarrierCode;
		private String _RuleNumber;
		private String _FareBasisCode;
		/**
		 * Boxed Integer, so it can be null until load or a setter gives it a value.
		 */
		private Integer _FareSequence;
		private String _FareClassOfService;
		private String _XrefClassOfService;
		private String _ProductClass;
		/**
		 * Boxed Boolean, so load can leave it null while a setter can pass either value.
		 */
		private Boolean _IsAllotmentMarketFare;
		private String _FareApplicationType;
		
		
		public SellFare() {
		}
		
		/* Methods */
		public String getClassOfService() {
			return _ClassOfService;
		}
		public void setClassOfService(String value) {
			this._ClassOfService = value;
		}
		public String getClassType() {
			return _ClassType;
		}
		public void setClassType(String value) {
			this._ClassType = value;
		}
		public String getRuleTariff() {
			return _RuleTariff;
		}
		public void setRuleTariff(String value) {
			this._RuleTariff = value;
		}
		public String getCarrierCode() {
			return _CarrierCode;
		}
		public void setCarrierCode(String value) {
			this._CarrierCode = value;
		}
		public String getRuleNumber() {
			return _RuleNumber;
		}
		public void setRuleNumber(String value) {
			this._RuleNumber = value;
		}
		public String getFareBasisCode() {
			return _FareBasisCode;
		}
		public void setFareBasisCode(String value) {
			this._FareBasisCode = value;
		}
		public Integer getFareSequence() {
			return _FareSequence;
		}
		public void setFareSequence(Integer value) {
			this._FareSequence = value;
		}
		public String getFareClassOfService() {
			return _FareClassOfService;
		}
		public void setFareClassOfService(String value) {
			this._FareClassOfService = value;
		}
		public String getXrefClassOfService() {
			return _XrefClassOfService;
		}
		public void setXrefClassOfService(String value) {
			this._XrefClassOfService = value;
		}
		public String getProductClass() {
			return _ProductClass;
		}
		public void setProductClass(String value) {
			this._ProductClass = value;
		}
		public Boolean getIsAllotmentMarketFare() {
			return _IsAllotmentMarketFare;
		}
		public void setIsAllotmentMarketFare(Boolean value) {
			this._IsAllotmentMarketFare = value;
		}
		public String getFareApplicationType() {
			return _FareApplicationType;
		}
		public void setFareApplicationType(String value) {
			this._FareApplicationType = value;
		}
		
		/* Static methods */
		public static SellFare loadFrom(final Element element) {
			// A null element gives a null result rather than an empty fare.
			SellFare o = null;
			if ((element != null)) {
				o = new SellFare();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			// StateMessage reads its own children first; the fare fields below are then read from
			// the same element.
			super.load(element);
			this.setClassOfService(WSHelper.getString(element, "ClassOfService", false));
			this.setClassType(WSHelper.getString(element, "ClassType", false));
			this.setRuleTariff(WSHelper.getString(element, "RuleTariff", false));
			this.setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
			this.setRuleNumber(WSHelper.getString(element, "RuleNumber", false));
			this.setFareBasisCode(WSHelper.getString(element, "FareBasisCode", false));
			this.setFareSequence(WSHelper.getInteger(element, "FareSequence", false));
			this.setFareClassOfService(WSHelper.getString(element, "FareClassOfService", false));
			this.setXrefClassOfService(WSHelper.getString(element, "XrefClassOfService", false));
			this.setProductClass(WSHelper.getString(element, "ProductClass", false));
			// Read as a Boolean; fillXML later writes it back as the text true or false.
			this.setIsAllotmentMarketFare(WSHelper.getBoolean(element, "IsAllotmentMarketFare", false));
			this.setFareApplicationType(WSHelper.getString(element, "FareApplicationType", false));
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			// The parent argument is not used to attach the element; the caller receives it
			// unattached.
			Element element = helper.createElement("ns9:SellFare");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			// Writes the inherited StateMessage children ahead of the fare children in the same
			// element.
			super.fillXML(helper, element);
			// The fare children follow in the same order that load reads them.
			helper.addChild(element, "ns9:ClassOfService", String.valueOf(this._ClassOfService), false);
			helper.addChild(element, "ns9:ClassType", String.valueOf(this._ClassType), false);
			helper.addChild(element, "ns9:RuleTariff", String.valueOf(this._RuleTariff), false);
			helper.addChild(element, "ns9:CarrierCode", String.valueOf(this._CarrierCode), false);
			helper.addChild(element, "ns9:RuleNumber", String.valueOf(this._RuleNumber), false);
			helper.addChild(element, "ns9:FareBasisCode", String.valueOf(this._FareBasisCode), false);
			// String.valueOf turns the boxed Integer into its decimal text; for example, 3 becomes
			// "3".
			helper.addChild(element, "ns9:FareSequence", String.valueOf(this._FareSequence), false);
			helper.addChild(element, "ns9:FareClassOfService", String.valueOf(this._FareClassOfService), false);
			helper.addChild(element, "ns9:XrefClassOfService", String.valueOf(this._XrefClassOfService), false);
			helper.addChild(element, "ns9:ProductClass", String.valueOf(this._ProductClass), false);
			// Compared without unboxing, so a null IsAllotmentMarketFare is written as false.
			helper.addChild(element, "ns9:IsAllotmentMarketFare", (Boolean.TRUE.equals(this._IsAllotmentMarketFare) ? "true" : "false"), false);
			helper.addChild(element, "ns9:FareApplicationType", String.valueOf(this._FareApplicationType), false);
		}
		
}
