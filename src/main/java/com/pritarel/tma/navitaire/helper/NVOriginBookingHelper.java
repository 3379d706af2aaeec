/*
 * Looks up a given journey, segment, seat, fee or SSR inside another booking and reports whether
 * it is present or returns the matching object there. Journeys match by sell key, segments through
 * NVSegmentHelper.areSameSegment, and seats and fees by passenger number plus further fields. Seat
 * lookup is a chain: getOriginPaxSeat calls getOriginPaxSeats, which calls getOriginSegment. The
 * three SSR checks search a booking, a segment or a segment SSR request and leave equality to
 * NVPaxSSRHelper.areSamePaxSSR. No state is held between calls.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.tma.android.shared.lib.helper.Logger;

public class NVOriginBookingHelper {

    public static boolean isJourneyInOriginBooking(Booking originBooking, Journey journey) {
        boolean exist = false;
        for (Journey originJourney : originBooking.getJourneys()) {
            // The match uses the sell key alone, and the loop stops after logging the first
            // journey with an equal key.
            if (originJourney.JourneySellKey.equals(journey.JourneySellKey)) {
                Logger.d("Exist in Origin Booking", journey.JourneySellKey);
                exist = true;
                break;
            }
        }
        return exist;
    }

    public static Segment getOriginSegment(Booking originBooking, Segment segment) {
        for (Journey originJourney : originBooking.getJourneys()) {
            for (Segment originSegment : originJourney.Segments) {
                // Segments are scanned journey by journey, so the first match in that order wins.
                // The returned object belongs to originBooking, not to the booking the given
                // segment came from.
                if (NVSegmentHelper.areSameSegment(originSegment, segment)) {
                    return originSegment;
                }
            }
        }
        return null;
    }

    public static PaxSeat getOriginPaxSeat(Booking originBooking, Segment segment, int passengerNumber) {
        PaxSeat[] paxSeats = getOriginPaxSeats(originBooking, segment);
        if (paxSeats != null) {
            for (PaxSeat seat : paxSeats) {
                // The seat must also carry the given segment's departure and arrival stations. A
                // seat in the matched origin segment whose stations differ from those endpoints is
                // not returned.
                if (seat.getPassengerNumber() == passengerNumber
                        && seat.getDepartureStation().equals(segment.DepartureStation)
                        && seat.getArrivalStation().equals(segment.ArrivalStation)) {
                    return seat;
                }
            }
        }
        return null;
    }

    public static PaxSeat[] getOriginPaxSeats(Booking originBooking, Segment segment) {
        Segment originSegment = getOriginSegment(originBooking, segment);
        // Null comes back both when no segment matches and when the matched segment has no
        // PaxSeats array, so callers must check before iterating, as getOriginPaxSeat does.
        return (originSegment != null) ? originSegment.PaxSeats : null;
    }

    /********************************************************************************************
     ********************************************************************************************
     ** PaxFee
     ********************************************************************************************
     ********************************************************************************************/

    public boolean isPassengerFeeInOriginBooking(Booking originBooking, PassengerFee inboundFee, int passengerNumber) {
        // Only the passenger with this number and a non-null fee list is searched. A fee counts
        // only when both code and fee number match, so code A with number 2 does not match code A
        // with number 3.
        boolean exist = false;
        // The label lets a match leave both loops at once, without scanning the remaining
        // passengers.
        paxLoop:
        for (Passenger originPassenger : originBooking.getPassengers()) {
            if (originPassenger.getPassengerFees() != null && originPassenger.getPassengerNumber() == passengerNumber) {
                for (PassengerFee originFee : originPassenger.getPassengerFees()) {
                    if (inboundFee.getFeeCode().equals(originFee.getFeeCode())
                            && inboundFee.getFeeNumber().equals(originFee.getFeeNumber())) {
                        exist = true;
                        break paxLoop;
                    }
                }
            }
        }
        return exist;
    }

    /********************************************************************************************
     ********************************************************************************************
     ** PaxSSR
     ********************************************************************************************
     ********************************************************************************************/

    public static boolean isOriginPaxSSRInCurrentBooking(PaxSSR originPaxSSR, Booking currentBooking) {
        // Every segment of every journey is scanned and segments without a PaxSSR array are
        // skipped. The first SSR with the same code, passenger number and stations returns true.
        for (Journey currentJourney : currentBooking.getJourneys()) {
            for (Segment currentSegment : currentJourney.Segments) {
                if (currentSegment.PaxSSRs == null) { continue; }
                for (PaxSSR currentPaxSSR : currentSegment.PaxSSRs) {
                    if (NVPaxSSRHelper.areSamePaxSSR(currentPaxSSR, originPaxSSR)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isOriginPaxSSRInCurrentSegment(PaxSSR originPaxSSR, Segment currentSegment) {
        boolean exist = false;
        // A segment without a PaxSSR array cannot hold the SSR, so false is returned before the
        // loop.
        if (currentSegment.PaxSSRs == null) { return false; }
        for (PaxSSR currentPaxSSR : currentSegment.PaxSSRs) {
            if (NVPaxSSRHelper.areSamePaxSSR(currentPaxSSR, originPaxSSR)) {
               exist = true;
                break;
            }
        }
        return exist;
    }

    public static boolean isOriginPaxSSRInCurrentRequest(PaxSSR originPaxSSR, SegmentSSRRequest currentRequest) {
        // The request's PaxSSR list is iterated without a null check, so the request must carry a
        // list.
        for (PaxSSR currentPaxSSR : currentRequest.getPaxSSRs()) {
            if (NVPaxSSRHelper.areSamePaxSSR(currentPaxSSR, originPaxSSR)) {
                return true;
            }
        }
        return false;
    }

}
