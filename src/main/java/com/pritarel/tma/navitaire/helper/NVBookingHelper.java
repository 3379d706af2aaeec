/*
 * Static accessors that read a Navitaire Booking without changing it. They cover journeys by
 * position or sell key, trip stations and dates through NVJourneyHelper, passenger counts by type,
 * the first contact's details, and the prices of SSR and seat fees. Many methods check for a null
 * booking or empty lists and return null, "" or BigDecimal.ZERO instead. getPassengerByNumber,
 * isPassengerFeeExist and the passenger loops in the fee lookups walk booking.getPassengers()
 * without that check. Price lookups match a passenger by number and a fee by code or type plus a
 * flight reference containing the departure and arrival station codes, then sum the fee's service
 * charges with BookingCalculator.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Relates to a Navitaire booking
 */
public class NVBookingHelper {
    
    /**
     * The first journey counts as outbound; a booking without journeys gives null.
     */
    public static Journey getOutboundJourney(Booking booking) {
        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() > 0) {
            return booking.getJourneys().get(0);
        }
        return null;
    }

    /**
     * The second journey, when there is one, counts as inbound, so a one-way booking gives null.
     */
    public static Journey getInboundJourney(Booking booking) {
        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() > 1) {
            return booking.getJourneys().get(1);
        }
        return null;
    }

    /**
     * A round trip means exactly two journeys; a booking with three journeys gives false, although
     * getInboundJourney still returns its second journey.
     */
    public static boolean isRoundTrip(Booking booking) {
        return booking != null && booking.getJourneys() != null && booking.getJourneys().size() == 2;
    }

    /**
     * Index is zero-based; an index equal to or past the journey count gives null, e.g. index 2 on
     * a two-journey booking.
     */
    public static Journey findJourneyByIndex(Booking booking, int index) {
        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() > index) {
            return booking.getJourneys().get(index);
        }
        return null;
    }

    public static Journey findJourneyBySellKey(Booking booking, String journeySellKey) {
        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() > 0) {
            for (Journey journey : booking.getJourneys()) {
                // The first journey whose sell key equals the argument wins; a null argument
                // matches no journey, because equals(null) is false.
                if (journey.JourneySellKey.equals(journeySellKey)) {
                    return journey;
                }
            }
        }
        return null;
    }

    /**
     * Same matching as the booking overload, but over any journey list, such as one not held by a
     * booking.
     */
    public static Journey findJourneyBySellKey(List<Journey> journeys, String journeySellKey) {
        if (journeys != null && journeys.size() > 0) {
            for (Journey journey : journeys) {
                if (journey.JourneySellKey.equals(journeySellKey)) {
                    return journey;
                }
            }
        }

        return null;
    }

    /**
     * Uses the departure station of the outbound journey's first segment; "" when the booking has
     * no journey.
     */
    public static String getBookingDepartureStation(Booking booking) {
        Journey outboundJourney = getOutboundJourney(booking);
        if (outboundJourney != null) {
            return NVJourneyHelper.getJourneyDepartureStationCode(outboundJourney);
        }
        return "";
    }

    /**
     * Reads the outbound journey's last arrival station, which is the far end of the trip, not a
     * station taken from the inbound journey.
     */
    public static String getBookingReturnStation(Booking booking) {
        Journey outboundJourney = getOutboundJourney(booking);
        if (outboundJourney != null) {
            return NVJourneyHelper.getJourneyArrivalStationCode(outboundJourney);
        }
        return "";
    }

    /**
     * Scheduled departure of the outbound journey's first segment, or null when there is no
     * journey.
     */
    public static Date getBookingDepartureDate(Booking booking) {
        Journey outboundJourney = getOutboundJourney(booking);
        if (outboundJourney != null) {
            return NVJourneyHelper.getJourneySTD(outboundJourney);
        }
        return null;
    }

    /**
     * Null for one-way bookings, because getInboundJourney finds no second journey.
     */
    public static Date getBookingReturnDate(Booking booking) {
        Journey inboundJourney = getInboundJourney(booking);
        if (inboundJourney != null) {
            return NVJourneyHelper.getJourneySTD(inboundJourney);
        }
        return null;
    }

    /**
     * Counts passengers of type ADT; a booking without passengers gives 0, not null.
     */
    public static int getAmountOfAdults(Booking booking) {
        List<Passenger> adults = getPassengersWithPaxType(booking, "ADT");
        return adults == null ? 0 : adults.size();
    }

    public static int getAmountOfChildren(Booking booking) {
        List<Passenger> children = getPassengersWithPaxType(booking, "CHD");
        return children == null ? 0 : children.size();
    }

    /**
     * Infants are not a passenger type here; they are counted as infant records attached to
     * passengers, so each passenger adds at most one.
     */
    public static int getAmountOfInfants(Booking booking) {
        List<PassengerInfant> infants = getPassengerInfants(booking);
        return infants == null ? 0 : infants.size();
    }

    /**
     * Gives null, not an empty list, when the booking has no passengers, but an empty list when
     * passengers exist and none match, so callers must handle both. The type comparison ignores
     * case, so "adt" matches "ADT".
     */
    public static List<Passenger> getPassengersWithPaxType(Booking booking, String paxType) {
        if (booking == null || booking.getPassengers() == null || booking.getPassengers().size() == 0) {
            return null;
        }

        List<Passenger> passengers = new ArrayList<>();
        for (Passenger passenger : booking.getPassengers()) {
            if (NVPassengerHelper.getPaxType(passenger).equalsIgnoreCase(paxType)) {
                passengers.add(passenger);
            }
        }

        return passengers;
    }

    public static List<PassengerInfant> getPassengerInfants(Booking booking) {
        if (booking == null || booking.getPassengers() == null || booking.getPassengers().size() == 0) {
            return null;
        }

        List<PassengerInfant> infants = new ArrayList<>();
        for (Passenger passenger : booking.getPassengers()) {
            if (passenger.getInfant() != null) {
                infants.add(passenger.getInfant());
            }
        }
        return infants;
    }

    public static Passenger getPassengerByNumber(Booking booking, int passengerNumber) {
        Passenger resultPassenger = null;
        // Walks booking.getPassengers() with no null check on the booking or the list; returns the
        // first passenger with the number, or null when none has it.
        for(Passenger passenger : booking.getPassengers()) {
            if(passenger != null && passengerNumber == passenger.getPassengerNumber().intValue()) {
                resultPassenger = passenger;
                break;
            }
        }
        return resultPassenger;
    }

    /**
     * Returns the first BookingContact of the booking.
     */
    public static BookingContact getBookingContact(Booking booking) {
        if (booking != null && booking.getBookingContacts() != null && booking.getBookingContacts().size() > 0) {
            return booking.getBookingContacts().get(0);
        }
        return null;
    }

    /**
     * Returns the first BookingName of the booking contact.
     */
    public static BookingName getBookingName(Booking booking) {
        BookingContact bookingContact = getBookingContact(booking);
        if (bookingContact != null) {
            if (bookingContact.getNames() != null && bookingContact.getNames().size() > 0) {
                return bookingContact.getNames().get(0);
            }
        }
        return null;
    }

    /**
     * Returns the contact's email exactly as stored, which may be null; "" only when there is no
     * contact at all.
     */
    public static String getEmailAddress(Booking booking) {
        BookingContact bookingContact = getBookingContact(booking);
        if (bookingContact != null) {
            return bookingContact.getEmailAddress();
        }
        return "";
    }

    /**
     * The last name comes from the first name entry of the first booking contact, not from any
     * passenger.
     */
    public static String getLastName(Booking booking) {
        BookingName bookingName = getBookingName(booking);
        if (bookingName != null) {
            return bookingName.getLastName();
        }
        return "";
    }

    /**
     * Unlike getEmailAddress, a missing phone becomes "", so the result is never null; only the
     * OtherPhone field is read.
     */
    public static String getPhoneNumber(Booking booking) {
        BookingContact bookingContact = getBookingContact(booking);
        if (bookingContact != null) {
            return bookingContact.getOtherPhone() != null ? bookingContact.getOtherPhone() : "";
        }
        return "";
    }

    /**
     * An empty locator counts as missing, so this is true only once the booking holds a non-empty
     * record locator.
     */
    public static boolean isRecordLocatorExist(Booking booking) {
        return booking != null && booking.getRecordLocator() != null && booking.getRecordLocator().length() > 0;
    }

    public static BigDecimal getTotalCost(Booking booking) {
        // Any missing link from booking to sum to total cost gives ZERO, so callers can do
        // arithmetic without null checks.
        return booking == null || booking.getBookingSum() == null || booking.getBookingSum().getTotalCost() == null ? BigDecimal.ZERO : booking.getBookingSum().getTotalCost();
    }

    public static boolean isPassengerFeeExist(Booking booking, PassengerFee feeToFind, int passengerNumber) {
        for(Passenger passenger : booking.getPassengers()) {
            // Only the passenger with the given number is searched, and a fee matches only when
            // both its fee code and its fee number are equal to those of feeToFind.
            if(passenger.getPassengerFees() != null && passenger.getPassengerNumber().intValue() == passengerNumber) {
                for(PassengerFee passengerFee : passenger.getPassengerFees()) {
                    if(feeToFind.getFeeCode().equals(passengerFee.getFeeCode()) &&
                       feeToFind.getFeeNumber().equals(passengerFee.getFeeNumber())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *
     * @param booking
     * @param paxSSR
     * @return the PaxSSRs price if exists and 0 if not
     */
    public static BigDecimal getPriceOfPaxSSR(Booking booking, PaxSSR paxSSR) {
        BigDecimal ZERO = BigDecimal.ZERO;
        PassengerFee feeToFind = findPassengerFeeForPaxSSR(booking, paxSSR);
        if(feeToFind != null) {
            // The price is the sum of all service charges on the matched fee, as computed by
            // BookingCalculator.sumServiceCharges.
            return BookingCalculator.sumServiceCharges(feeToFind.getServiceCharges());
        }
        return ZERO;
    }

    /**
     *
     * @param booking
     * @param paxSSR
     * @return the fee that matches a paxSSR
     */
    public static PassengerFee findPassengerFeeForPaxSSR(Booking booking, PaxSSR paxSSR) {
        if (booking == null || paxSSR == null || paxSSR.getSSRCode() == null) {
            return null;
        }
        String ssrCode = paxSSR.getSSRCode();
        // The route is matched as a substring: departure "AMS" and arrival "BCN" give "AMSBCN",
        // which matches any fee whose flight reference contains that text anywhere.
        String flightRef = paxSSR.getDepartureStation() + paxSSR.getArrivalStation();
        for(Passenger passenger : booking.getPassengers()) {
            // Passenger numbers are compared as unboxed ints. The first fee with a matching SSR
            // code and route is returned, even when several would match.
            if (passenger.getPassengerNumber().intValue() == paxSSR.getPassengerNumber().intValue() && passenger.getPassengerFees() != null) {
                for(PassengerFee passengerFee : passenger.getPassengerFees()) {
                    if (passengerFee != null && ssrCode.equals(passengerFee.getSSRCode())
                            && passengerFee.getFlightReference().contains(flightRef)) {
                        return passengerFee;
                    }
                }
            }
        }
        return null;
    }

    /**
     *
     * @param booking
     * @param paxSeat
     * @return actual price of the seat, 0 if no seat or no seat fee above 0
     */
    public static BigDecimal getPriceOfPaxSeat(Booking booking, PaxSeat paxSeat) {
        BigDecimal price = BigDecimal.ZERO;
        if (booking == null || paxSeat == null) {
            return price;
        }
        // Same route key as in findPassengerFeeForPaxSSR, e.g. "AMSBCN".
        String flightRef = paxSeat.getDepartureStation() + paxSeat.getArrivalStation();
        for(Passenger passenger : booking.getPassengers()) {
            if (passenger.getPassengerNumber().intValue() == paxSeat.getPassengerNumber() && passenger.getPassengerFees() != null) {
                for(PassengerFee passengerFee : passenger.getPassengerFees()) {
                    // Only fees whose type is exactly "SeatFee" are considered.
                    if ("SeatFee".equals(passengerFee.getFeeType())
                            && passengerFee.getFlightReference().contains(flightRef)) {
                        BigDecimal feePrice = BookingCalculator.sumServiceCharges(passengerFee.getServiceCharges());
                        // intValue truncates, so a fee summing to 0.50 is treated as zero and
                        // skipped. When several seat fees match, the last positive one in list
                        // order wins rather than a total: fees 0 then 12.00 give 12.00, and so do
                        // 12.00 then 0.
                        if (feePrice.intValue() > 0) { /*only price seat returns its price(ignore 0 seat)*/
                            price = feePrice;
                        }
                    }
                }
            }
        }
        return price;
    }

}
