/*
 * Wraps a Booking and gives it back unchanged through getBooking.
 */
package com.pribenix.android.booking;

import com.pritarel.navitaire.booking.Booking;

public class OriginBooking {

    private Booking mBooking;

    public OriginBooking(Booking session) {
        mBooking = session;
    }

    public Booking getBooking() {
        return mBooking;
    }
}
