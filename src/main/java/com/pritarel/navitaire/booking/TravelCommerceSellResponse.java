/*
 * Reads a sell reply by locating its BookingUpdateResponseData child and parsing it; a null
 * element gives null. Like the other response types in this package, it holds only the parsed data
 * and cannot write XML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class TravelCommerceSellResponse {

    public static TravelCommerceSellResponse loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        TravelCommerceSellResponse response = new TravelCommerceSellResponse();
        response.load(e);
        return response;
    }

    protected void load(Element element) {

        this.bookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(element, "BookingUpdateResponseData"));
    }

    public BookingUpdateResponseData bookingUpdateResponseData;
}
