/*
 * Holds one passenger's SSR add-on selection for one station pair, with prices, currency, category
 * and service charges, and compares it with another selection or with a booked PaxSSR. Both
 * comparisons use the same four keys: SSR code, passenger number, departure station and arrival
 * station. Name, prices, category and charges are ignored.
 */
package com.pritarel.tma.android.shared.lib.booking.addon;

import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.PaxSSR;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TMALocSSR {
    public String name;
    public String ssrCode;
    public int passengerNumber;
    public BigDecimal price;
    public BigDecimal journeyBasedPrice;
    public String currency;
    public String category;
    public String departureStation;
    public String arrivalStation;
    /**
     * Starts as an empty list, so callers can add charges without a null check.
     */
    public List<BookingServiceCharge> serviceCharges = new ArrayList<>();

    public boolean isSame(TMALocSSR other) {
        return other.ssrCode.equals(ssrCode) &&
                other.passengerNumber == passengerNumber &&
                other.departureStation.equals(departureStation) &&
                    other.arrivalStation.equals(arrivalStation);
    }

    public boolean isSameAsPaxSSR(PaxSSR other) {
        return other.getSSRCode().equals(ssrCode) &&
                other.getPassengerNumber().equals(passengerNumber) &&
                other.getDepartureStation().equals(departureStation) &&
                other.getArrivalStation().equals(arrivalStation);
    }
}
