/*
 * Wraps the BookingUpdateResponseData returned by a commit call; loadFrom builds it from a
 * response element by reading that nested element through WSHelper, and returns null for a null
 * source.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CommitResponse extends ServiceMessage {
	public CommitResponse() {
	}

	public void setBookingUpdateResponseData(BookingUpdateResponseData _BookingUpdateResponseData) {
		this._BookingUpdateResponseData = _BookingUpdateResponseData;
	}

	public BookingUpdateResponseData getBookingUpdateResponseData() {
		return _BookingUpdateResponseData;
	}

	public BookingUpdateResponseData _BookingUpdateResponseData;

	public static CommitResponse loadFrom(Element source) {
		if (source == null)
			return null;
		CommitResponse cr = new CommitResponse();
		cr.load(source);
		return cr;
	}

	/**
	 * Reads only the BookingUpdateResponseData child, replacing any value set earlier.
	 */
	protected void load(Element source) {
		_BookingUpdateResponseData = BookingUpdateResponseData
				.loadFrom(WSHelper.getElement(source, "BookingUpdateResponseData"));
	}
}
