/*
 * Holds the data for selling journeys by key: an action status code, lists of SellKeyList and
 * PaxPriceType entries, a currency code, a passenger count and a TypeOfSale. load fills the scalar
 * fields from named children and appends one entry for each child of JourneySellKeys and
 * PaxPriceType. fillXML writes these back in the same order under ns9 names. Both lists start
 * empty and are appended to, while their setters replace the list objects themselves.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SellJourneyByKeyRequestData extends WSObject {
	
		private String _ActionStatusCode;
		/**
		 * Starts empty, and load appends each loaded key list. Reading two elements into one
		 * instance would combine their entries, but loadFrom always uses a new instance.
		 */
		private List<SellKeyList> _JourneySellKeys = new ArrayList<SellKeyList>();
		private List<PaxPriceType> _PaxPriceType = new ArrayList<PaxPriceType>();
		private String _CurrencyCode;
		/**
		 * Boxed Integer that may be null; nothing here compares it with the number of PaxPriceType
		 * entries.
		 */
		private Integer _PaxCount;
		private TypeOfSale _TypeOfSale;
		
		
		public SellJourneyByKeyRequestData() {
		}
		
		/* Methods */
		public String getActionStatusCode() {
			return _ActionStatusCode;
		}
		public void setActionStatusCode(String value) {
			this._ActionStatusCode = value;
		}
		public List<SellKeyList> getJourneySellKeys() {
			return _JourneySellKeys;
		}
		public void setJourneySellKeys(List<SellKeyList> value) {
			this._JourneySellKeys = value;
		}
		public List<PaxPriceType> getPaxPriceType() {
			return _PaxPriceType;
		}
		public void setPaxPriceType(List<PaxPriceType> value) {
			this._PaxPriceType = value;
		}
		public String getCurrencyCode() {
			return _CurrencyCode;
		}
		public void setCurrencyCode(String value) {
			this._CurrencyCode = value;
		}
		public Integer getPaxCount() {
			return _PaxCount;
		}
		public void setPaxCount(Integer value) {
			this._PaxCount = value;
		}
		public TypeOfSale getTypeOfSale() {
			return _TypeOfSale;
		}
		public void setTypeOfSale(TypeOfSale value) {
			this._TypeOfSale = value;
		}
		
		/* Static methods */
		public static SellJourneyByKeyRequestData loadFrom(final Element element) {
			SellJourneyByKeyRequestData o = null;
			if ((element != null)) {
				o = new SellJourneyByKeyRequestData();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			Element el;
			NodeList nl;
			this.setActionStatusCode(WSHelper.getString(element, "ActionStatusCode", false));
			nl = WSHelper.getElementChildren(element, "JourneySellKeys");
			if (nl != null) {
				for(int index=0; index<nl.getLength(); index++) {
					// The cast assumes each child is an Element; entries are added in document
					// order.
					el = (Element)nl.item(index);
					this._JourneySellKeys.add(SellKeyList.loadFrom(el));
				}
			}
			nl = WSHelper.getElementChildren(element, "PaxPriceType");
			if (nl != null) {
				for(int index=0; index<nl.getLength(); index++) {
					el = (Element)nl.item(index);
					this._PaxPriceType.add(PaxPriceType.loadFrom(el));
				}
			}
			this.setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
			this.setPaxCount(WSHelper.getInteger(element, "PaxCount", false));
			// TypeOfSale is read last, as a nested object rather than a string.
			el = WSHelper.getElement(element, "TypeOfSale");
			this.setTypeOfSale(TypeOfSale.loadFrom(el));
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			Element element = helper.createElement("ns9:SellJourneyByKeyRequestData");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			helper.addChild(element, "ns9:ActionStatusCode", String.valueOf(this._ActionStatusCode), false);
			// Null lists are skipped, while empty ones are still passed to addChildArray.
			if ((this._JourneySellKeys != null)) {
				helper.addChildArray(element, "ns9:JourneySellKeys", this._JourneySellKeys);
			}
			if ((this._PaxPriceType != null)) {
				helper.addChildArray(element, "ns9:PaxPriceType", this._PaxPriceType);
			}
			helper.addChild(element, "ns9:CurrencyCode", String.valueOf(this._CurrencyCode), false);
			helper.addChild(element, "ns9:PaxCount", String.valueOf(this._PaxCount), false);
			// No TypeOfSale child is written when the field is null.
			if ((this._TypeOfSale != null)) {
				helper.addChildNode(element, "ns9:TypeOfSale", null, this._TypeOfSale);
			}
		}
		
}
