/*
 * Wraps a single SellFeeRequestData in an ns9:SellFee element. load reads the nested
 * SellFeeRequestData child, and fillXML writes it back when it is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SellFee extends WSObject {
	
		private SellFeeRequestData _SellFeeRequestData;
		
		
		public SellFee() {
		}
		
		/* Methods */
		public SellFeeRequestData getSellFeeRequestData() {
			return _SellFeeRequestData;
		}
		public void setSellFeeRequestData(SellFeeRequestData value) {
			this._SellFeeRequestData = value;
		}
		
		/* Static methods */
		public static SellFee loadFrom(final Element element) {
			// Null in, null out; otherwise a new wrapper is returned, filled by load.
			SellFee o = null;
			if ((element != null)) {
				o = new SellFee();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			Element el;
			el = WSHelper.getElement(element, "SellFeeRequestData");
			// If WSHelper.getElement yields null, SellFeeRequestData.loadFrom returns null and the
			// field stays null.
			this.setSellFeeRequestData(SellFeeRequestData.loadFrom(el));
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			Element element = helper.createElement("ns9:SellFee");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			// No child is written when the data is null.
			if ((this._SellFeeRequestData != null)) {
				helper.addChildNode(element, "ns9:SellFeeRequestData", null, this._SellFeeRequestData);
			}
		}
		
}
