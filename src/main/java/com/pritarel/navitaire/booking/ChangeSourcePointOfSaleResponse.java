/*
 * Parses the response to a source point-of-sale change into its BookingUpdateResponseData;
 * loadFrom gives null for a null element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ChangeSourcePointOfSaleResponse extends ServiceMessage {
    /**
     * The field is public as well as reachable through its accessors, so other code can read or
     * replace it directly.
     */
    public BookingUpdateResponseData _BookingUpdateResponseData;

    public void setBookingUpdateResponseData(BookingUpdateResponseData bookingUpdateResponseData) {
        _BookingUpdateResponseData = bookingUpdateResponseData;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return _BookingUpdateResponseData;
    }

    public static ChangeSourcePointOfSaleResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        ChangeSourcePointOfSaleResponse b = new ChangeSourcePointOfSaleResponse();
        b.load(element);

        return b;
    }

    /**
     * Overrides load from ServiceMessage and reads only the BookingUpdateResponseData child,
     * without calling super.load.
     */
    @Override
    protected void load(Element el) {
        _BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));
    }
}
