/*
 * Changes a cart Booking in place by adding and removing locally built passenger fees and PaxSSR
 * entries. Unless an explicit type is given, a fee built here gets the type "Loc" plus its fee
 * code, and removeFeeByFeeCode uses the same rule to find it again, so the two must stay in step.
 * A PaxSSR is added to or removed from every segment whose stations equal its own, by rebuilding
 * that segment's array. createServiceChargeList and createPaxSSR build the inputs these methods
 * take, and every change is logged through Logger.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.tma.android.shared.lib.helper.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class related to the cart's Booking object.
 */
public class NVCartBookingHelper {

    /**
     * Equals getLocFeeTypeFromCode("PaymentFee"), so a fee added with fee code PaymentFee and no
     * explicit type can also be removed by this type.
     */
    public static final String LOC_FEE_TYPE_PAYMENT = "LocPaymentFee";

    /**
     * The prefix marks fees created here; for example fee code "XBAG" gives fee type "LocXBAG".
     */
    private static String getLocFeeTypeFromCode(String feeCode) {
        return "Loc" + feeCode;
    }

    /**
     * Adds one new PassengerFee to each passenger, each typed "Loc" plus feeCode; a booking with
     * two passengers gains two fees.
     */
    public static void addPassengerFee(Booking booking, String feeCode, List<BookingServiceCharge> serviceCharges) {
        for(Passenger passenger : booking.getPassengers()) {
            addPassengerFee(feeCode, null, serviceCharges, passenger);
        }
    }

    /**
     * Targets only the passenger with this number, found through
     * NVBookingHelper.getPassengerByNumber.
     */
    public static void addPassengerFee(Booking booking, String feeCode, List<BookingServiceCharge> serviceCharges, int passengerNumber) {
        addPassengerFee(feeCode, null, serviceCharges, NVBookingHelper.getPassengerByNumber(booking, passengerNumber));
    }

    /**
     * Stores the caller's fee type instead of the Loc-prefixed one, so removeFeeByFeeCode will not
     * find these fees; remove them with removeFeeByFeeType.
     */
    public static void addFeeWithFeeType(Booking booking, String feeCode,
                                         String feeType, List<BookingServiceCharge> serviceCharges) {
        for(Passenger passenger : booking.getPassengers()) {
            addPassengerFee(feeCode, feeType, serviceCharges, passenger);
        }
    }

    /**
     * Only the first passenger in list order gets the fee, so the booking needs at least one
     * passenger.
     */
    public static void addFeeWithFeeTypeToFirstPax(Booking booking, String feeCode,
                                         String feeType, List<BookingServiceCharge> serviceCharges) {
        addPassengerFee(feeCode, feeType, serviceCharges, booking.getPassengers().get(0));
    }

    /**
     * A null feeType means the type is derived as "Loc" plus feeCode. The new fee is appended to
     * the passenger's existing fee list, which must not be null.
     */
    private static void addPassengerFee(String feeCode, String feeType,
                                        List<BookingServiceCharge> serviceCharges,
                                        Passenger passenger) {
        PassengerFee passengerFee = new PassengerFee();
        passengerFee.setFeeCode(feeCode);
        if (feeType == null) {
            passengerFee.setFeeType(getLocFeeTypeFromCode(feeCode));
        } else {
            passengerFee.setFeeType(feeType);
        }
        passengerFee.setFeeOverride(false);
        passengerFee.setServiceCharges(serviceCharges);
        Logger.d(
            new StringBuilder()
                .append("Add Loc PassengerFee: ")
                .append(Logger.printPassengerFee(passengerFee, passenger.getPassengerNumber().intValue()))
                .toString()
        );
        // Nothing checks for duplicates, so two calls with the same code add two fees.
        passenger.getPassengerFees().add(passengerFee);
    }

    public static void removeFeeByFeeCode(Booking booking, String feeCode) {
        removeFeeByFeeType(booking, getLocFeeTypeFromCode(feeCode));
    }

    /**
     * Removes every fee with exactly this type (case-sensitive) from every passenger. Removal goes
     * through the iterator, so changing the list during the loop does not throw
     * ConcurrentModificationException.
     */
    public static void removeFeeByFeeType(Booking booking, String feeType) {
        for(Passenger passenger : booking.getPassengers()) {
            Iterator<PassengerFee> iter = passenger.getPassengerFees().iterator();
            while(iter.hasNext()) {
                PassengerFee passengerFee = iter.next();
                if (passengerFee != null && passengerFee.getFeeType().equals(feeType)) {
                    Logger.d(
                        new StringBuilder()
                            .append("Remove Loc PassengerFee: ")
                            .append(Logger.printPassengerFee(passengerFee, passenger.getPassengerNumber().intValue()))
                                .toString()
                    );
                    iter.remove();
                }
            }
        }
    }

    /**
     * Builds a single charge whose charge code and ticket code are both the SSR code. Base and
     * foreign amounts and currencies are identical, typed ServiceCharge and SellerChargeable.
     */
    public static List<BookingServiceCharge> createServiceChargeList(String ssrCode,
                                                                     BigDecimal amount,
                                                                     String currencyCode) {
        BookingServiceCharge serviceCharge = new BookingServiceCharge();
        serviceCharge.Amount = amount;
        serviceCharge.ForeignAmount = amount;
        serviceCharge.CurrencyCode = currencyCode;
        serviceCharge.ChargeCode = ssrCode;
        serviceCharge.ChargeType = NavitaireEnums.ChargeType.ServiceCharge.name();
        serviceCharge.CollectType = NavitaireEnums.CollectType.SellerChargeable.name();
        serviceCharge.ForeignCurrencyCode = currencyCode;
        serviceCharge.TicketCode = ssrCode;
        List<BookingServiceCharge> chargeList = new ArrayList<>();
        chargeList.add(serviceCharge);
        return chargeList;
    }

    /**
     * Appends the given PaxSSR to every segment whose stations match it.
     */
    public static void addPaxSSR(Booking booking, PaxSSR paxSSR) {
        // Every segment in every journey with the same stations gets the SSR, so a route flown in
        // two journeys receives it twice.
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                if (segment.DepartureStation.equals(paxSSR.getDepartureStation())
                    && segment.ArrivalStation.equals(paxSSR.getArrivalStation())) {
                    List<PaxSSR> paxSSRs;
                    if (segment.PaxSSRs != null) {
                        // PaxSSRs is an array, so it is copied into a list, the new entry is
                        // appended, and a new array is written back.
                        paxSSRs = new ArrayList<>(Arrays.asList(segment.PaxSSRs));
                    } else {
                        paxSSRs = new ArrayList<>();
                    }
                    paxSSRs.add(paxSSR);
                    segment.PaxSSRs = paxSSRs.toArray(new PaxSSR[paxSSRs.size()]);
                    Logger.d("Add PaxSSR: " + Logger.printPaxSSR(paxSSR));
                }
            }
        }
    }

    /**
     * In each segment with matching stations, removes only the first PaxSSR that
     * NVPaxSSRHelper.areSamePaxSSR treats as the same; further duplicates stay.
     */
    public static void removePaxSSR(Booking booking, PaxSSR removePaxSSR) {
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                if (segment.DepartureStation.equals(removePaxSSR.getDepartureStation())
                        && segment.ArrivalStation.equals(removePaxSSR.getArrivalStation())) {
                    List<PaxSSR> paxSSRs;
                    if (segment.PaxSSRs != null) {
                        paxSSRs = new ArrayList<>(Arrays.asList(segment.PaxSSRs));
                    } else {
                        paxSSRs = new ArrayList<>();
                    }
                    Iterator<PaxSSR> iter = paxSSRs.iterator();
                    while(iter.hasNext()) {
                        PaxSSR paxSSR = iter.next();
                        if (paxSSR != null && NVPaxSSRHelper.areSamePaxSSR(paxSSR, removePaxSSR)) {
                            Logger.d(
                                new StringBuilder()
                                    .append("Remove PaxSSR(PaxSSR): ")
                                    .append(NVPaxSSRHelper.toString(paxSSR))
                                    .toString()
                            );
                            iter.remove();
                            break;
                        }
                    }
                    // The array is written back even when nothing was removed, so a null array
                    // becomes an empty one.
                    segment.PaxSSRs = paxSSRs.toArray(new PaxSSR[paxSSRs.size()]);
                }
            }
        }
    }

    /**
     * The SSR code is also used as the fee code, the same way createServiceChargeList uses it as
     * charge and ticket code.
     */
    public static PaxSSR createPaxSSR(String ssrCode,
                                int passengerNumber,
                                String departureStation,
                                String arrivalStation) {
        PaxSSR pssr =  new PaxSSR();
        pssr.setPassengerNumber(passengerNumber);
        pssr.setDepartureStation(departureStation);
        pssr.setArrivalStation(arrivalStation);
        pssr.setSSRCode(ssrCode);
        pssr.setFeeCode(ssrCode);
        return pssr;
    }

}
