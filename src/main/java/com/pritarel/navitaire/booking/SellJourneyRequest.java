/*
 * Wraps one SellJourneyRequestData in an ns9:SellJourneyRequest element, reading it from the
 * matching child in load and writing it back in fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SellJourneyRequest extends WSObject {
	
		private SellJourneyRequestData _SellJourneyRequestData;
		
		
		public SellJourneyRequest() {
		}
		
		/* Methods */
		public SellJourneyRequestData getSellJourneyRequestData() {
			return _SellJourneyRequestData;
		}
		public void setSellJourneyRequestData(SellJourneyRequestData value) {
			this._SellJourneyRequestData = value;
		}
		
		/* Static methods */
		public static SellJourneyRequest loadFrom(final Element element) {
			// A null element gives null; otherwise load fills a new instance.
			SellJourneyRequest o = null;
			if ((element != null)) {
				o = new SellJourneyRequest();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			Element el;
			el = WSHelper.getElement(element, "SellJourneyRequestData");
			// Whatever SellJourneyRequestData.loadFrom returns for that child is stored unchecked.
			this.setSellJourneyRequestData(SellJourneyRequestData.loadFrom(el));
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			Element element = helper.createElement("ns9:SellJourneyRequest");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			// Adds no child when the nested data is null.
			if ((this._SellJourneyRequestData != null)) {
				helper.addChildNode(element, "ns9:SellJourneyRequestData", null, this._SellJourneyRequestData);
			}
		}
		
}
