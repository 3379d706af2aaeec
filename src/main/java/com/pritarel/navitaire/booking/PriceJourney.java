/*
 * Holds a journey to be priced as a StateMessage plus an ordered list of PriceSegment objects,
 * mapped to and from ns9:PriceJourney.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PriceJourney extends StateMessage {
	/**
	 * Starts as an empty list so load can append to it; setSegments may replace it, even with
	 * null.
	 */
	private List<PriceSegment> _Segments = new ArrayList<PriceSegment>();

	public List<PriceSegment> getSegments() {
		return this._Segments;
	}

	public void setSegments(List<PriceSegment> Segments) {
		this._Segments = Segments;
	}

	public static PriceJourney loadFrom(Element src) {
		if (src == null)
			return null;

		PriceJourney tgt = new PriceJourney();
		tgt.load(src);
		return tgt;
	}

	/**
	 * Appends rather than replaces, so an instance that already holds segments keeps them;
	 * loadFrom avoids this by always loading into a new object.
	 */
	protected void load(Element src) {
		super.load(src);
		NodeList nl1 = WSHelper.getElementChildren(src, "Segments");
		if (nl1 != null) {
			for (int i1 = 0; i1 < nl1.getLength(); i1++)
				this._Segments.add(PriceSegment.loadFrom((Element) nl1.item(i1)));
		}
	}

	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		Element el_new = w.createElement("ns9:PriceJourney");
		fillXML(w, el_new);
		return el_new;
	}

	public void fillXML(WSHelper w, Element el_parent) {
		super.fillXML(w, el_parent);

		// A null list is skipped entirely, while an empty list is still handed to addChildArray.
		if (this._Segments != null)
			w.addChildArray(el_parent, "ns9:Segments", this._Segments);
	}
}
