/*
 * Keeps a Booking's passenger fees and segment PaxSSR arrays in line with the add-ons picked
 * locally and with card payment fees. populateLocSegments first strips SSRs marked for
 * cancellation, then adds a passenger fee and a PaxSSR for each new selection. Fees are matched by
 * SSR code and a flight reference made of the departure and arrival stations joined together.
 * Payment fees are told apart by their "LocPaymentFee" fee type so they can all be removed at
 * once.
 */
package com.pribenix.android.booking;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.booking.helper.addon.AddonSellHelper;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.models.booking.AddonsBaggage;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CartBooking {

    private Booking mBooking;
    private static final String LOC_PAYMENT_FEE = "LocPaymentFee";

    public CartBooking(Booking session) {
        mBooking = session;
    }

    public Booking getBooking() {
        return mBooking;
    }

    /**
     * Removals run before additions, so a cancelled SSR is dropped before the add loop looks at
     * the same segments. A null or empty journey list does nothing.
     */
    public void populateLocSegments(BookingSession session) {
        if (session.locJourneys == null || session.locJourneys.size() == 0) {
            return;
        }

        removeCancelledSSRS(session.locJourneys);

        for (LocJourney lj : session.locJourneys) {
            if (lj.locSSRSegments == null || lj.locSSRSegments.size() == 0) {
                continue;
            }

            for (LocSegment ls : lj.locSSRSegments) {
                for (LocSSR ssr : ls.selectedSSRs.values()) {
                    // BG00 is skipped; it never gets a fee or a PaxSSR.
                    if (ssr.ssrCode.equals(AddonsBaggage.BG00.name())) {
                        continue;
                    }

                    // Checks only the segment held by this LocSegment, so an SSR already on it is
                    // not added a second time.
                    if (isLocSSRAlreadySold(ssr, ls.segment)) {
                        continue;
                    }

                    // The fee and the PaxSSR are always added together.
                    addPassengerFee(ssr);
                    addPaxSSR(ssr);
                }
            }
        }
    }

    private boolean isLocSSRAlreadySold(LocSSR locSSR, Segment segment) {
        // A null PaxSSRs array means nothing has been sold on the segment yet.
        if (segment.PaxSSRs == null) {
            return false;
        }
        for (PaxSSR pSSR : segment.PaxSSRs) {
            if (locSSR.isSameAsPaxSSR(pSSR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fee code and SSR code are both the SSR code, and the flight reference joins the
     * stations; for example "ABC" to "DEF" gives "ABCDEF", which the remove methods later search
     * for.
     */
    private PassengerFee createPassengerFee(LocSSR ssr) {
        PassengerFee pf = new PassengerFee();
        pf.setFeeCode(ssr.ssrCode);
        pf.setSSRCode(ssr.ssrCode);
        pf.setFeeType("SSRFee");
        pf.setFeeOverride(false);
        pf.setFlightReference(ssr.departureStation + ssr.arrivalStation);
        pf.setServiceCharges(ssr.serviceCharges);

        return pf;
    }

    private static PaxSSR createPaxSSR(LocSSR ssr) {
        PaxSSR ps = new PaxSSR();

        ps.setPassengerNumber(ssr.passengerNumber);
        ps.setDepartureStation(ssr.departureStation);
        ps.setArrivalStation(ssr.arrivalStation);
        ps.setSSRCode(ssr.ssrCode);
        ps.setFeeCode(ssr.ssrCode);

        return ps;
    }

    /**
     * Adds a fee to every passenger whose number matches, not just the first one, and does nothing
     * if none matches.
     */
    public void addPassengerFee(LocSSR ssr) {
        List<Passenger> passengers = mBooking.getPassengers();
        for (Passenger pass : passengers) {
            if (pass.getPassengerNumber() != ssr.passengerNumber) {
                continue;
            }
            PassengerFee paxFee = createPassengerFee(ssr);
            Logger.d("Add PassengerFee: " + Logger.printPassengerFee(paxFee, ssr.passengerNumber));
            pass.getPassengerFees().add(paxFee);
        }
    }

    /**
     * Removes at most one fee per matching passenger, the first whose SSR code matches and whose
     * flight reference contains the station pair. A null fee or SSR code is skipped before the
     * reference is read.
     */
    private void removePassengerFee(PaxSSR ssr) {

        List<Passenger> passengers = mBooking.getPassengers();
        for (Passenger pass : passengers) {
            if (!pass.getPassengerNumber().equals(ssr.getPassengerNumber()))
                continue;

            Iterator<PassengerFee> itr = pass.getPassengerFees().iterator();
            while (itr.hasNext()) {
                PassengerFee fee = itr.next();

                if (fee == null || fee.getSSRCode() == null ||
                        !fee.getSSRCode().equals(ssr.getSSRCode()) ||
                        !fee.getFlightReference().contains(ssr.getDepartureStation() + ssr.getArrivalStation())) {
                    continue;
                }

                Logger.d("Remove PassengerFee(PaxSSR): " + Logger.printPassengerFee(fee, ssr.getPassengerNumber()));
                itr.remove();
                break;
            }
        }
    }

    /**
     * Unlike the PaxSSR overload, this does not stop at the first match, so it removes every
     * matching fee for the passenger.
     */
    public void removePassengerFee(LocSSR ssr) {
        List<Passenger> passengers = mBooking.getPassengers();
        for (Passenger pass : passengers) {
            if (pass.getPassengerNumber() != ssr.passengerNumber)
                continue;

            Iterator<PassengerFee> itr = pass.getPassengerFees().iterator();
            while (itr.hasNext()) {
                PassengerFee fee = itr.next();

                if (fee == null || fee.getSSRCode() == null ||
                        !fee.getSSRCode().equals(ssr.ssrCode) ||
                        !fee.getFlightReference().contains(ssr.departureStation + ssr.arrivalStation)) {
                    continue;
                }

                Logger.d("Remove PassengerFee(LocSSR): " + Logger.printPassengerFee(fee, ssr.passengerNumber));
                itr.remove();
            }
        }
    }

    /**
     * Adds the PaxSSR to every segment, in every journey, whose departure and arrival match the
     * SSR's stations.
     */
    public void addPaxSSR(LocSSR ssr) {
        List<Journey> journeys = mBooking.getJourneys();
        for (Journey j : journeys) {
            for (Segment s : j.Segments) {
                if (!s.DepartureStation.equals(ssr.departureStation) ||
                        !s.ArrivalStation.equals(ssr.arrivalStation)) {
                    continue;
                }

                // PaxSSRs is a fixed array, so it is copied to a list, extended and written back
                // as a new array; null counts as empty.
                List<PaxSSR> array = (s.PaxSSRs != null ? new ArrayList<>(Arrays.asList(s.PaxSSRs)) : new ArrayList<>());
                array.add(createPaxSSR(ssr));
                s.PaxSSRs = array.toArray(new PaxSSR[array.size()]);
                Logger.d("Add PaxSSR: " + Logger.printLocSSR(ssr));
            }
        }
    }

    /**
     * Removes, from each segment with the same stations, the first PaxSSR that
     * BookingAddonsHelper.areSamePaxSSR matches. The array is rebuilt even when nothing matched,
     * so a null array becomes an empty one.
     */
    private void removePaxSSR(PaxSSR ssr) {

        List<Journey> journeys = mBooking.getJourneys();
        for (Journey j : journeys) {
            for (Segment s : j.Segments) {
                if (!s.DepartureStation.equals(ssr.getDepartureStation()) ||
                        !s.ArrivalStation.equals(ssr.getArrivalStation())) {
                    continue;
                }

                List<PaxSSR> array = (s.PaxSSRs != null ? new ArrayList<>(Arrays.asList(s.PaxSSRs)) : new ArrayList<>());
                Iterator<PaxSSR> itr = array.iterator();
                while (itr.hasNext()) {
                    PaxSSR point = itr.next();

                    if (point == null || !BookingAddonsHelper.areSamePaxSSR(point, ssr)) {
                        continue;
                    }

                    Logger.d("Remove PaxSSR(PaxSSR): " + Logger.printPaxSSR(point));
                    itr.remove();
                    break;
                }
                s.PaxSSRs = array.toArray(new PaxSSR[array.size()]);
            }
        }
    }

    /**
     * Same as the PaxSSR overload, but matching uses LocSSR.isSameAsPaxSSR.
     */
    public void removePaxSSR(LocSSR ssr) {
        List<Journey> journeys = mBooking.getJourneys();
        for (Journey j : journeys) {
            for (Segment s : j.Segments) {
                if (!s.DepartureStation.equals(ssr.departureStation) ||
                        !s.ArrivalStation.equals(ssr.arrivalStation)) {
                    continue;
                }

                List<PaxSSR> array = (s.PaxSSRs != null ? new ArrayList<>(Arrays.asList(s.PaxSSRs)) : new ArrayList<>());
                Iterator<PaxSSR> itr = array.iterator();
                while (itr.hasNext()) {
                    PaxSSR point = itr.next();

                    if (point == null || !ssr.isSameAsPaxSSR(point)) {
                        continue;
                    }

                    Logger.d("Remove PaxSSR(LocSSR): " + Logger.printPaxSSR(point));
                    itr.remove();
                    break;
                }
                s.PaxSSRs = array.toArray(new PaxSSR[array.size()]);
            }
        }
    }

    /**
     * Collects the SSRs to cancel from every segment first and removes them afterwards. The fee is
     * removed before the PaxSSR, each through its PaxSSR overload.
     */
    private void removeCancelledSSRS(List<LocJourney> locJourneys) {
        List<PaxSSR> cancelledSSRs = new ArrayList<>();
        for (LocJourney lj : locJourneys) {
            if (lj.locSSRSegments == null || lj.locSSRSegments.size() == 0)
                continue;
            for (LocSegment ls : lj.locSSRSegments) {
                AddonSellHelper.determineWhichToCancel(ls, cancelledSSRs);
            }
        }

        for (PaxSSR ssr : cancelledSSRs) {
            removePassengerFee(ssr);
            removePaxSSR(ssr);
        }
    }

    /**
     * Adds a new payment fee to each passenger; every fee gets the same charges list object.
     */
    public void addFeeToAllPassengers(String fee, List<BookingServiceCharge> charges) {
        List<Passenger> passengers = mBooking.getPassengers();
        for (Passenger p : passengers) {
            PassengerFee pFee = new PassengerFee();
            pFee.setFeeCode(fee);
            pFee.setFeeType(LOC_PAYMENT_FEE);
            pFee.setFeeOverride(false);
            pFee.setServiceCharges(charges);

            Logger.d("Add payment PassengerFee: " + Logger.printPassengerFee(pFee, p.getPassengerNumber()));
            p.getPassengerFees().add(pFee);
        }
    }

    /**
     * Unlike addFeeToAllPassengers, this stops after the first passenger whose number matches.
     */
    public void addFeeToPassenger(String fee, List<BookingServiceCharge> charges, int passengerNumber) {
        List<Passenger> passengers = mBooking.getPassengers();
        for (Passenger p : passengers) {

            if (p.getPassengerNumber() != passengerNumber) {
                continue;
            }

            PassengerFee pFee = buildPassengerFee(fee, charges);

            Logger.d("Add payment PassengerFee: " + Logger.printPassengerFee(pFee, p.getPassengerNumber()));
            p.getPassengerFees().add(pFee);
            break;
        }
    }

    private PassengerFee buildPassengerFee(String fee, List<BookingServiceCharge> charges) {
        PassengerFee pFee = new PassengerFee();

        pFee.setFeeCode(fee);
        pFee.setFeeType(LOC_PAYMENT_FEE);
        pFee.setFeeOverride(false);
        pFee.setServiceCharges(charges);

        return pFee;
    }

    /**
     * Removes every fee of type "LocPaymentFee" from all passengers, leaving SSR fees in place, so
     * payment fees can be cleared before others are added.
     */
    public void removePaymentFee() {
        List<Passenger> passengers = mBooking.getPassengers();
        for (Passenger p : passengers) {
            Iterator<PassengerFee> itr = p.getPassengerFees().iterator();
            while (itr.hasNext()) {
                PassengerFee fee = itr.next();

                // Only null fees are skipped here; the fee type is read without a null check.
                if (fee != null && fee.getFeeType().equals(LOC_PAYMENT_FEE)) {
                    Logger.d("Remove payment PassengerFee: " + Logger.printPassengerFee(fee, p.getPassengerNumber()));
                    itr.remove();
                }
            }
        }
    }
}
