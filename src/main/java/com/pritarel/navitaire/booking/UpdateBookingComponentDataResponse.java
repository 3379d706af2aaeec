/*
 * Reads an update-booking-component reply: a null element gives null, otherwise the
 * BookingUpdateResponseData child is parsed into the public field. It holds no other state and
 * cannot write XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class UpdateBookingComponentDataResponse {

    public static UpdateBookingComponentDataResponse loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        UpdateBookingComponentDataResponse response = new UpdateBookingComponentDataResponse();
        response.load(e);
        return response;
    }

    protected void load(Element element) {

        this.bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(element, "BookingUpdateResponseData"));
    }

    public BookingUpdateResponseData bookingUpdateResponseData;
}
