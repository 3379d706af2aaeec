/*
 * A StateMessage subtype that holds a journey to sell as a flag plus an ordered list of
 * SellSegment entries. load reads the StateMessage part first, then the flag and each child of
 * Segments. fillXML writes them back in the same order under an ns9:SellJourney element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SellJourney extends StateMessage{
	
		private Boolean _NotForGeneralUse;
		/**
		 * Starts empty; load appends one SellSegment per child, in document order.
		 */
		private List<SellSegment> _Segments = new ArrayList<SellSegment>();
		
		
		public SellJourney() {
		}
		
		/* Methods */
		public Boolean getNotForGeneralUse() {
			return _NotForGeneralUse;
		}
		public void setNotForGeneralUse(Boolean value) {
			this._NotForGeneralUse = value;
		}
		public List<SellSegment> getSegments() {
			return _Segments;
		}
		public void setSegments(List<SellSegment> value) {
			this._Segments = value;
		}
		
		/* Static methods */
		public static SellJourney loadFrom(final Element element) {
			SellJourney o = null;
			if ((element != null)) {
				o = new SellJourney();
				o.load(element);
			}
			return o;
		}
		
		/* Methods */
		protected void load(final Element element) {
			super.load(element);
			Element el;
			NodeList nl;
			this.setNotForGeneralUse(WSHelper.getBoolean(element, "NotForGeneralUse", false));
			nl = WSHelper.getElementChildren(element, "Segments");
			if (nl != null) {
				for(int index=0; index<nl.getLength(); index++) {
					// Assumes each node is an Element; whatever SellSegment.loadFrom returns is
					// added without a null check.
					el = (Element)nl.item(index);
					this._Segments.add(SellSegment.loadFrom(el));
				}
			}
		}
		
		
		/* Override base methods */
		
		public Element toXMLElement(final WSHelper helper, final Element parent) {
			Element element = helper.createElement("ns9:SellJourney");
			this.fillXML(helper, element);
			return element;
		}
		
		public void fillXML(final WSHelper helper, final Element element) {
			super.fillXML(helper, element);
			// A null NotForGeneralUse is written as false.
			helper.addChild(element, "ns9:NotForGeneralUse", (Boolean.TRUE.equals(this._NotForGeneralUse) ? "true" : "false"), false);
			// Segments are skipped only when the list is null; an empty list is still passed to
			// addChildArray.
			if ((this._Segments != null)) {
				helper.addChildArray(element, "ns9:Segments", this._Segments);
			}
		}
		
}
