/*
 * Builds a middleware Transaction from a Navitaire Booking. buildTransaction first calls
 * fromBooking to copy passenger counts, amounts, route, SSR codes, product classes and the
 * contact. It then adds payment flags, location and client device details, with the id cleared.
 * After a commit, updateFieldsAfterCommit overwrites the id, signature, amount, transaction id,
 * locator and status, and clears pending. The id it writes comes from the shared static field.
 */
package com.pritarel.tma.android.shared.lib.transaction;

import android.location.Location;
import android.os.Build;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.tma.android.shared.lib.helper.AndroidHelper;
import com.pritarel.tma.middleware.transaction.ClientInfo;
import com.pritarel.tma.middleware.transaction.ContactPerson;
import com.pritarel.tma.middleware.transaction.Transaction;
import com.pritarel.tma.navitaire.helper.NVPassengerHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionHelper {

    /**
     * Shared by all calls; this class only reads it, copying its current value in
     * updateFieldsAfterCommit.
     */
    public static volatile Long id = 0L;

    /**
     * The amount here is the raw total cost, whereas fromBooking rounds it to two decimals.
     */
    public static void updateFieldsAfterCommit(Transaction tx, Booking b, String signature, String transactionId) {

        tx.setId(id);
        tx.setSignature(signature);
        tx.setAmount(b.getBookingSum().getTotalCost());
        tx.setTransactionId(transactionId);
        tx.setRecordLocator(b.getRecordLocator());
        tx.setStatus(b.getBookingInfo().getBookingStatus());
        tx.setPending(false);
    }

    /**
     * The fields set after fromBooking override its values, including the change-flight flag it
     * sets to false. Location is optional, and the OS version is the SDK level as text, e.g. 30
     * becomes "30".
     */
    public static Transaction buildTransaction(Booking b, String signature, boolean isPending, Location location, BigDecimal ssrAmount, String version, String paymentMethod, boolean isChangeFlight) {

        final Transaction tx = fromBooking(b, ssrAmount);

        tx.setId(null);
        tx.setProd(true);
        tx.setSignature(signature);
        tx.setPending(isPending);
        tx.setChangeFlight(isChangeFlight);
        tx.setPaymentType(paymentMethod);

        // set client device info
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setIp(null);
        clientInfo.setAppVersion(version);
        clientInfo.setAppType("android");
        clientInfo.setOsVersion(Integer.toString(Build.VERSION.SDK_INT));
        clientInfo.setOsType("android");
        clientInfo.setDeviceId(null);

        String deviceName = AndroidHelper.getDeviceName();

        clientInfo.setDeviceType(deviceName);

        if (location != null) {
            tx.setLongitude(Double.toString(location.getLongitude()));
            tx.setLatitude(Double.toString(location.getLatitude()));
        }

        clientInfo.setUserAgent(null);

        tx.setDevice(clientInfo);
        return tx;
    }

    private static Transaction fromBooking(Booking b, BigDecimal ssrAmount) {

        final Transaction tx = new Transaction();

        String paxType;

        int adultCount = 0;
        int childCount = 0;
        int infantCount = 0;

        // Only ADT and CHD are counted as adults and children; any other type goes uncounted.
        // Infants are counted per passenger carrying one, whatever that passenger's type: two
        // adults, one with an infant, plus one child give 2, 1 and 1.
        for (Passenger p : b.getPassengers()) {
            paxType = NVPassengerHelper.getPaxType(p);

            if (NavitaireEnums.PaxType.ADT.name().equals(paxType)) {
                adultCount++;
            } else if (NavitaireEnums.PaxType.CHD.name().equals(paxType)) {
                childCount++;
            }

            if (p.getInfant() != null) {
                infantCount++;
            }
        }

        tx.setChangeFlight(false);

        tx.setAdults(adultCount);
        tx.setChildren(childCount);
        tx.setInfants(infantCount);
        tx.setDate(new Date());

        tx.setCurrency(b.getCurrencyCode());
        // HALF_EVEN rounding gives 12.345 → 12.34 and 12.355 → 12.36.
        tx.setAmount(b.getBookingSum().getTotalCost().setScale(2, BigDecimal.ROUND_HALF_EVEN));

        // The booking needs at least one journey with a segment. The destination is the last
        // segment's arrival, so A→B, B→C is recorded as A to C.
        Journey outJourney = b.getJourneys().get(0);
        tx.setDepartureDate(outJourney.Segments[0].STD);
        tx.setOrigin(outJourney.Segments[0].DepartureStation);
        tx.setDestination(outJourney.Segments[outJourney.Segments.length - 1].ArrivalStation);

        // It is a round trip only with exactly two journeys; three or more count as one-way, with
        // no return date.
        if (b.getJourneys().size() == 2) {
            tx.setRoundTrip(true);
            Journey retJourney = b.getJourneys().get(1);
            tx.setReturnDate(retJourney.Segments[0].STD);
        } else {
            tx.setRoundTrip(false);
        }

        tx.setStatus(b.getBookingInfo().getBookingStatus());
        if (b.getTypeOfSale() != null) {
            tx.setPromotionCode(b.getTypeOfSale().getPromotionCode());
        }

        tx.setRecordLocator(b.getRecordLocator());

        List<String> ssrCodes = new ArrayList<>();
        List<String> productClasses = new ArrayList<>();
        int segmentCount = 0;

        // SSR codes keep duplicates, and each assigned seat adds one "SEAT" entry. PaxSSRs may be
        // null, but PaxSeats and Fares are iterated directly.
        for (Journey j : b.getJourneys()) {
            segmentCount += j.Segments.length;
            for (Segment s : j.Segments) {
                if (s.PaxSSRs != null) {
                for (PaxSSR paxSsr : s.PaxSSRs) {
                    ssrCodes.add(paxSsr.getSSRCode());
                }
                }

                for (PaxSeat seat : s.PaxSeats) {
                    ssrCodes.add("SEAT");
                }

                for (Fare f : s.Fares) {
                    productClasses.add(f.ProductClass);
                }
            }
        }

        tx.setSegments(segmentCount);

        tx.setSsrCodes(ssrCodes.toArray(new String[ssrCodes.size()]));
        tx.setProductClasses(productClasses.toArray(new String[productClasses.size()]));

        // Only the first contact with type code "P" is used, with its first name entry; if none
        // matches, no contact is set.
        if (b.getBookingContacts() != null && b.getBookingContacts().size() > 0) {
            for (BookingContact bc : b.getBookingContacts()) {
                if ("P".equals(bc.getTypeCode())) {
                    ContactPerson contact = new ContactPerson();
                    contact.setEmail(bc.getEmailAddress());

                    if (bc.getNames() != null && bc.getNames().size() > 0) {
                        BookingName name = bc.getNames().get(0);
                        contact.setFirstName(name.getFirstName());
                        contact.setLastName(name.getLastName());
                    }
                    tx.setContact(contact);
                    break;
                }
            }
        }

        // A null ssrAmount leaves the SSR total unset; otherwise it is rounded like the booking
        // amount.
        if (ssrAmount != null) {
            tx.setSsrTotalAmount(ssrAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN));
        }

        return tx;
    }
}
