/*
 * Reads a cancel-service reply. loadFrom returns null for a null element; otherwise it picks out
 * the BookingUpdateResponseData child and parses it. The class does not extend WSObject and has no
 * way to write XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class TravelCommerceCancelServiceResponse {

    public static TravelCommerceCancelServiceResponse loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        TravelCommerceCancelServiceResponse response = new TravelCommerceCancelServiceResponse();
        response.load(e);
        return response;
    }

    protected void load(Element element) {

        this.bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(element, "BookingUpdateResponseData"));
    }

    public BookingUpdateResponseData bookingUpdateResponseData;
}
