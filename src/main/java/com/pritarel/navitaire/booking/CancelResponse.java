/*
 * Parses the response to a cancel call into its BookingUpdateResponseData, which is built through
 * loadFrom; a null element gives null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CancelResponse extends ServiceMessage {

    private BookingUpdateResponseData _BookingUpdateResponseData;

    public void setBookingUpdateResponseData(BookingUpdateResponseData bookingUpdateResponseData) {
        _BookingUpdateResponseData = bookingUpdateResponseData;
    }

    public BookingUpdateResponseData getBookingUpdateResponseData() {
        return _BookingUpdateResponseData;
    }


    public static CancelResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        CancelResponse b = new CancelResponse();
        b.load(element);

        return b;
    }

    /**
     * Only the BookingUpdateResponseData child is read; super.load is not called, so nothing is
     * read through the ServiceMessage base in this method.
     */
    protected void load(Element el) {
        _BookingUpdateResponseData = BookingUpdateResponseData.loadFrom(WSHelper.getElement(el, "BookingUpdateResponseData"));
    }

}
