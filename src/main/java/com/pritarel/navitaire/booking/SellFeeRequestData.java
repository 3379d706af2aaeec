/*
 * Carries the details of one fee sale: fee code, originating station, collected currency,
 * passenger number, note and sell fee type. load copies each value from a named child of the given
 * element. fillXML writes them back as ns9 children in the same order, and toXMLElement wraps them
 * in an ns9:SellFeeRequestData element. SellFee holds one instance and reads it through loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Fee sale details.
 */
public class SellFeeRequestData extends WSObject {
	
		private String _FeeCode;
		private String _OriginatingStationCode;
		private String _CollectedCurrencyCode;
		/**
		 * Boxed Long, so it can be null; it is read with WSHelper.getLong and written through
		 * String.valueOf.
		 */
		private Long _PassengerNumber;
		private String _Note;
		private String _SellFeeType;
		
		
		public SellFeeRequestData() {
		}
		
		/* Methods */
		public String getFeeCode() {
			return _FeeCode;
		}
		public void setFeeCode(String value) {
			this._FeeCode = value;
		}
		public String getOriginatingStationCode() {
			return _OriginatingStationCode;
		}
		public void setOriginatingStationCode(String value) {
			this._OriginatingStationCode = value;
		}
		public String getCollectedCurrencyCode() {
			return _CollectedCurrencyCode;
		}
		public void setCollectedCurrencyCode(String value) {
			this._CollectedCurrencyCode = value;
		}
		public Long getPassengerNumber() {
			return _PassengerNumber;
		}
		public void setPassengerNumber(Long value) {
			this._PassengerNumber = value;
		}
		public String getNote() {
			return _Note;
		}
		public void setNote(String value) {
			this._Note = value;
		}
		public String getSellFeeType() {
			return _SellFeeType;
		}
		public void setSellFeeType(String value) {
			this._SellFeeType = value;
		}
		
		/* Static methods */
		public static SellFeeRequestData loadFrom(final Element element) {
			// A null element gives a null result, which SellFee stores as it is.
			SellFeeRequestData o = null;
			if ((element != null)) {
				o = new SellFeeRequestData();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			// Every field is a flat child of element; there are no nested objects or lists to walk
			// here.
			this.setFeeCode(WSHelper.getString(element, "FeeCode", false));
			this.setOriginatingStationCode(WSHelper.getString(element, "OriginatingStationCode", false));
			this.setCollectedCurrencyCode(WSHelper.getString(element, "CollectedCurrencyCode", false));
			this.setPassengerNumber(WSHelper.getLong(element, "PassengerNumber", false));
			this.setNote(WSHelper.getString(element, "Note", false));
			this.setSellFeeType(WSHelper.getString(element, "SellFeeType", false));
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			Element element = helper.createElement("ns9:SellFeeRequestData");
			this.fillXML(helper, element);
			return element;
		}
		
		/**
		 * All six children are appended on every call, whatever the field values are, because no
		 * write here is conditional.
		 */
		public void fillXML(final WSHelper helper, final Element element) {
			helper.addChild(element, "ns9:FeeCode", String.valueOf(this._FeeCode), false);
			helper.addChild(element, "ns9:OriginatingStationCode", String.valueOf(this._OriginatingStationCode), false);
			helper.addChild(element, "ns9:CollectedCurrencyCode", String.valueOf(this._CollectedCurrencyCode), false);
			helper.addChild(element, "ns9:PassengerNumber", String.valueOf(this._PassengerNumber), false);
			helper.addChild(element, "ns9:Note", String.valueOf(this._Note), false);
			helper.addChild(element, "ns9:SellFeeType", String.valueOf(this._SellFeeType), false);
		}
		
}
