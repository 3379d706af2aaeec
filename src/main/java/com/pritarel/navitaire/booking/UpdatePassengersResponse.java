/*
 * Reads an update-passengers response: loadFrom creates an instance from the response element, and
 * load hands the nested BookingUpdateResponseData child to that type's own loader.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class UpdatePassengersResponse extends ServiceMessage {
    private BookingUpdateResponseData bookingUpdateResponseData;

    public void setBookingUpdateResponseData(BookingUpdateResponseData value) {
        this.bookingUpdateResponseData = value;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return this.bookingUpdateResponseData;
    }

    /**
     * A null element yields null rather than an empty response object.
     */
    public static UpdatePassengersResponse loadFrom(Element e) {
        UpdatePassengersResponse response = null;

        if (e == null) {
            response = null;
        } else {
            response = new UpdatePassengersResponse();
            response.load(e);
        }
        return response;
    }

    @Override
    protected void load(Element e) {
        // The child is looked up by the exact name BookingUpdateResponseData; what a missing child
        // produces depends on WSHelper.getElement and BookingUpdateResponseData.loadFrom.
        this.bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(e, "BookingUpdateResponseData"));
    }
}
