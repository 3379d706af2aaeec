/*
 * Wraps one SellJourneyByKeyRequestData in an ns9:SellJourneyByKeyRequest element. load hands the
 * matching child to SellJourneyByKeyRequestData.loadFrom, which returns null for a null element.
 * fillXML writes the data back only when it is present.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SellJourneyByKeyRequest extends WSObject {
	
		private SellJourneyByKeyRequestData _SellJourneyByKeyRequestData;
		
		
		public SellJourneyByKeyRequest() {
		}
		
		/* Methods */
		public SellJourneyByKeyRequestData getSellJourneyByKeyRequestData() {
			return _SellJourneyByKeyRequestData;
		}
		public void setSellJourneyByKeyRequestData(SellJourneyByKeyRequestData value) {
			this._SellJourneyByKeyRequestData = value;
		}
		
		/* Static methods */
		public static SellJourneyByKeyRequest loadFrom(final Element element) {
			// Returns null rather than an empty request when element is null.
			SellJourneyByKeyRequest o = null;
			if ((element != null)) {
				o = new SellJourneyByKeyRequest();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			Element el;
			el = WSHelper.getElement(element, "SellJourneyByKeyRequestData");
			this.setSellJourneyByKeyRequestData(SellJourneyByKeyRequestData.loadFrom(el));
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			Element element = helper.createElement("ns9:SellJourneyByKeyRequest");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			if ((this._SellJourneyByKeyRequestData != null)) {
				helper.addChildNode(element, "ns9:SellJourneyByKeyRequestData", null, this._SellJourneyByKeyRequestData);
			}
		}
		
}
