/*
 * Parses a reply element into one BookingPaymentResponse. loadFrom returns null for a null
 * element. Otherwise load looks up an AddInProcessPaymentToBookingResponse element within the
 * given one, then a BookingPaymentResponse element within that, and passes it to
 * BookingPaymentResponse.loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class AddInProcessPaymentToBookingResponse {

    private BookingPaymentResponse mBookingPaymentResponse;

    public static AddInProcessPaymentToBookingResponse loadFrom(Element documentElement) {
        if (documentElement == null) {
            return null;
        }
        AddInProcessPaymentToBookingResponse response = new AddInProcessPaymentToBookingResponse();
        response.load(documentElement);
        return response;
    }

    protected void load(Element documentElement) {
        // The element passed in must contain AddInProcessPaymentToBookingResponse rather than be
        // it, because the lookup searches within documentElement for that name.
        Element bookingPaymentResponseElement = WSHelper.getElement(documentElement, "AddInProcessPaymentToBookingResponse");
        Element paymentElement = WSHelper.getElement(bookingPaymentResponseElement, "BookingPaymentResponse");
        mBookingPaymentResponse = BookingPaymentResponse.loadFrom(paymentElement);
    }

    public BookingPaymentResponse getBookingPaymentResponse() {
        return mBookingPaymentResponse;
    }

    public void setBookingPaymentResponse(BookingPaymentResponse bookingPaymentResponse) {
        this.mBookingPaymentResponse = bookingPaymentResponse;
    }
}
