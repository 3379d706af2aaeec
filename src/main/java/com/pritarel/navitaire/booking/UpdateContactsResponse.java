/*
 * Reads an update-contacts response from XML: loadFrom builds an instance from the response
 * element, and load pulls out its nested BookingUpdateResponseData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class UpdateContactsResponse extends ServiceMessage {
    private BookingUpdateResponseData bookingUpdateResponseData;

    public void setBookingUpdateResponseData(BookingUpdateResponseData value) {
        this.bookingUpdateResponseData = value;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return this.bookingUpdateResponseData;
    }

    /**
     * Returns null for a null element, so callers must check the result before reading it;
     * otherwise load fills a fresh instance.
     */
    public static UpdateContactsResponse loadFrom(Element e) {
        UpdateContactsResponse response = null;

        if (e == null) {
            response = null;
        } else {
            response = new UpdateContactsResponse();
            response.load(e);
        }
        return response;
    }

    @Override
    protected void load(Element e) {
        // The child is looked up by the exact name BookingUpdateResponseData, and parsing it is
        // left to BookingUpdateResponseData.loadFrom.
        this.bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(e, "BookingUpdateResponseData"));
    }
}
