/*
 * Reads the Booking child of an override-fee response into a Booking object via Booking.loadFrom;
 * unlike the request types, it does not extend WSObject and offers no XML output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class OverrideFeeResponse {

	private Booking booking;

	public void setBooking(Booking booking) {
		this.booking = booking;
	}

	public Booking getBooking() {
		return this.booking;
	}

	public static OverrideFeeResponse loadFrom(Element e) {
		if (e == null) {
			return null;
		} else {
			OverrideFeeResponse val = new OverrideFeeResponse();
			val.load(e);
			return val;
		}
	}

	protected void load(Element parent) {
		this.booking = Booking.loadFrom(WSHelper.getElement(parent, "Booking"));
	}
}
