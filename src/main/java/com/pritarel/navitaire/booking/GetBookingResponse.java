/*
 * Reads a booking-retrieval reply, keeping the Booking parsed from the first child of the given
 * element, or null when that child is marked nil.
 */
package com.pritarel.navitaire.booking;

import org.w3c.dom.Element;

public class GetBookingResponse extends ServiceMessage {

	/** 
	 * @return the _Booking
	 */
	public Booking getBooking() {
		return _Booking;
	}

	/** 
	 * @param booking the _Booking to set
	 */
	public void setBooking(Booking booking) {
		this._Booking = booking;
	}

	public Booking _Booking = null;
	
	public GetBookingResponse() {
		
	}
	
	public static GetBookingResponse loadFrom(Element source) {
		GetBookingResponse booking = null;
		if(source==null) {
			booking=null;
		} else {
			booking = new GetBookingResponse();
			booking.load(source);
		}
		return booking;
	}

	
	protected void load(Element source) {
		Element sGetBookingResponse = (Element)source.getFirstChild();
		// DOM getAttribute returns an empty string for a missing attribute, so parsing is skipped
		// only when nil or i:nil is explicitly true.
		if(!"true".equals(sGetBookingResponse.getAttribute("nil")) && !"true".equals(sGetBookingResponse.getAttribute("i:nil")))
		{		
			this._Booking = Booking.loadFrom(sGetBookingResponse);
		}
	}

}
