/*
 * Reports a completed booking to Google Analytics as an ecommerce transaction. sendEcommerceTrack
 * sends one transaction hit keyed by the record locator, then one item hit per segment of every
 * journey. Each item is priced per passenger from the segment's first passenger fare, with a
 * quantity equal to the booking's passenger count.
 */
package com.pribenix.android.helpers;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.TigerApplication;

import java.math.BigDecimal;
import java.util.Map;

public class GAEcommerceHelper {

    public void sendEcommerceTrack(Booking booking, BigDecimal seatSsrTotal) {

        String bookingCode = booking.getRecordLocator();

        // one will do for currency code
        Payment payment = booking.getPayments().get(booking.getPayments().size() - 1); // the actual transaction is the last one
        double collectedAmount = payment.getCollectedAmount().doubleValue();
        if(seatSsrTotal != null) {
            // passenger paid seatSsrTotal - include it
            collectedAmount += seatSsrTotal.doubleValue();
        }

        String currencyCode = payment.getCurrencyCode();

        HitBuilders.TransactionBuilder tb = new HitBuilders.TransactionBuilder()
                .setTransactionId(bookingCode)
                .setAffiliation(Helpers.getLanguageCode())
                .setRevenue(collectedAmount)
                .setTax(0)
                .setShipping(0)
                .setCurrencyCode(currencyCode);

        sendDataToTwoTrackers(tb.build());

        // The first journey is labelled Originating and every later one Returning.
        int journeyIndex = 0;
        for(Journey journey : booking.getJourneys()) {
            for(Segment segment : journey.Segments) {
                // The item name is the station pair, for example "SIN - BKK".
                HitBuilders.ItemBuilder ib = new HitBuilders.ItemBuilder()
                        .setTransactionId(bookingCode)
                        .setName(segment.DepartureStation + " - " + segment.ArrivalStation)
                        .setSku(segment.Fares[0].FareSellKey)
                        .setCategory(journeyIndex == 0 ? "Originating" : "Returning")
                        .setPrice(calculateSegmentPrice(segment))
                        .setQuantity(booking.getPaxCount())
                        .setCurrencyCode(currencyCode);

                sendDataToTwoTrackers(ib.build());
            }
            journeyIndex++;
        }
    }

    /**
     * Returns the net price of the first passenger fare of the first fare, or 0 when either array
     * is empty.
     */
    private double calculateSegmentPrice(Segment segment) {

        // we get the details from first fare

        if(segment.Fares.length > 0) {
            Fare fare = segment.Fares[0];
            if(fare.PaxFares.length > 0) {
                return getFarePrice(fare.PaxFares[0]);
            }
        }

        return 0;
    }

    /**
     * Nets the service charges: amounts whose ChargeType contains "Included" are subtracted and
     * all others are added. The sum starts from the first charge, or from its negation if that
     * charge is Included. Charges of 100, 20 and an Included 20 give 100.0, and no charges give
     * 0.0.
     */
    private double getFarePrice(PaxFare paxFare) {
        BigDecimal bdResult = null;
        for (final BookingServiceCharge sc : paxFare.ServiceCharges) {
            if (sc.ChargeType.contains("Included")) {
                if (bdResult != null) {
                    bdResult = bdResult.subtract(sc.Amount);
                } else {
                    bdResult = sc.Amount.negate();
                }
            } else {
                if (bdResult != null) {
                    bdResult = bdResult.add(sc.Amount);
                } else {
                    bdResult = sc.Amount;
                }
            }
        }
        return bdResult != null ? bdResult.doubleValue() : 0.0;
    }

    /**
     * Every hit goes through the single Tracker returned by the application's getTracker.
     */
    private void sendDataToTwoTrackers(Map<String, String> map) {
        TigerApplication app = TigerApplication.getInstance();

        Tracker t = app.getTracker();

        t.send(map);
    }
}
