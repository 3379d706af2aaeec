/*
 * Parses an itinerary pricing response down to its Booking and holds it. load looks for a
 * PriceItineraryResponse child of the given element and then for a Booking child inside it, and
 * passes that to Booking.loadFrom. The type is read-only: toXMLElement returns null and fillXML
 * adds nothing.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PriceItineraryResponse extends WSObject {
	private Booking _Booking;

	public void setBooking(Booking value) {
		this._Booking = value;
	}

	public Booking getBooking() {
        return this._Booking;
    }


	public static PriceItineraryResponse loadFrom(Element src) {
		if (src == null)
			return null;

		PriceItineraryResponse tgt = new PriceItineraryResponse();
		tgt.load(src);
		return tgt;
	}

	protected void load(Element src) {
		Element responseElement = WSHelper.getElement(src, "PriceItineraryResponse");
		Element bookingElement = WSHelper.getElement(responseElement, "Booking");
		this._Booking = Booking.loadFrom(bookingElement);
	}

	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		return null;
	}

	@Override
	public void fillXML(WSHelper w, Element el_parent) {
	}
}
