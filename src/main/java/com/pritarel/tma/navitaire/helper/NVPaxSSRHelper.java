/*
 * Builds SSR sell and cancel requests and finds, compares, filters and formats the PaxSSR entries
 * on segments. Requests are built in layers: buildSegmentSSRRequest copies a segment's identity
 * and starts an empty PaxSSR list, and PaxSSRs from createPaxSSR or createPaxSSRs are added to it.
 * buildSSRRequest then wraps the segment requests, and buildSellRequest or buildCancelRequestData
 * wraps that result. addToSegmentSSRRequests drops segment requests that ended up with no SSRs.
 * areSamePaxSSR defines the equality that the lookup helpers elsewhere rely on.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.CancelSSR;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.SellSSR;
import com.pritarel.tma.android.shared.lib.helper.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class NVPaxSSRHelper {

    /**
     * Wraps the SSRRequest in SellSSR inside SellRequestData marked SellBy.SSR. The same
     * SSRRequest shape also serves the cancel builder below.
     */
    public static SellRequest buildSellRequest(SSRRequest ssrRequest) {
        SellRequestData sellRequestData = new SellRequestData();

        SellSSR sellSSR = new SellSSR();
        sellSSR.setSSRRequest(ssrRequest);
        sellRequestData.setSellSSR(sellSSR);
        sellRequestData.setSellBy(NavitaireEnums.SellBy.SSR);

        SellRequest request = new SellRequest();
        request.setSellRequestData(sellRequestData);

        return request;
    }

    /**
     * Marks the data CancelBy.SSR, so the SSRs listed in the request are the ones to cancel.
     */
    public static CancelRequestData buildCancelRequestData(SSRRequest ssrRequest) {

        CancelSSR cancelSSR = new CancelSSR();
        cancelSSR.setSSRRequest(ssrRequest);

        CancelRequestData requestData = new CancelRequestData();
        requestData.setCancelSSR(cancelSSR);
        requestData.setCancelBy(NavitaireEnums.CancelBy.SSR);

        return requestData;
    }

    public static SSRRequest buildSSRRequest(List<SegmentSSRRequest> segmentSSRRequests, String currencyCode) {
        SSRRequest ssrRequest = new SSRRequest();
        ssrRequest.setCurrencyCode(currencyCode);
        ssrRequest.setSegmentSSRRequests(segmentSSRRequests);
        return ssrRequest;
    }

    /**
     * Builds a single-segment request: the given PaxSSRs are appended to the new segment request's
     * empty list, which is then wrapped with the currency.
     */
    public static SSRRequest buildSSRRequest(List<PaxSSR> paxSSRs, Segment segment, String currencyCode) {
        SegmentSSRRequest ssrRequest = buildSegmentSSRRequest(segment);
        ssrRequest.getPaxSSRs().addAll(paxSSRs);

        List<SegmentSSRRequest> requests = new ArrayList<>();
        requests.add(ssrRequest);
        return buildSSRRequest(requests, currencyCode);
    }

    /**
     * The third parameter is used as the SSR code of every created PaxSSR, and no currency is set.
     * Each segment gets one entry per passenger number, so 2 segments and 3 passengers give 2
     * segment requests holding 3 PaxSSRs each.
     */
    public static SSRRequest buildSSRRequest(Segment[] segments, List<Integer> passengerNumbers, String feeCode) {
        SSRRequest request = new SSRRequest();

        List<SegmentSSRRequest> requests = new ArrayList<>();

        for (Segment segment : segments) {
            SegmentSSRRequest ssrRequest = buildSegmentSSRRequest(segment);
            List<PaxSSR> paxSSRs = ssrRequest.getPaxSSRs();
            for (Integer number : passengerNumbers) {
                paxSSRs.add(createPaxSSR(segment, number, feeCode));
            }
            requests.add(ssrRequest);
        }
        request.setSegmentSSRRequests(requests);
        return request;
    }

    public static void addToSegmentSSRRequests(List<SegmentSSRRequest> requests, SegmentSSRRequest request) {
        // Only non-empty segment requests are kept, so a segment whose SSRs were all already sold
        // adds nothing.
        if (request.getPaxSSRs().size() > 0) {
            requests.add(request);
        }
    }

    public static SegmentSSRRequest buildSegmentSSRRequest(Segment segment, String feeCode, List<Passenger> passengers) {
        // createPaxSSRs leaves out passengers who already hold the code on this segment, so the
        // result can have an empty list. Pass it through addToSegmentSSRRequests.
        List<PaxSSR> paxSSRs = createPaxSSRs(segment, feeCode, passengers);
        SegmentSSRRequest ssrRequest = buildSegmentSSRRequest(segment);
        ssrRequest.getPaxSSRs().addAll(paxSSRs);
        return ssrRequest;
    }

    public static SegmentSSRRequest buildSegmentSSRRequest(Segment segment, String feeCode, Passenger passenger) {
        // Unlike the list overload, this does not check whether the passenger already holds the
        // SSR on the segment.
        PaxSSR paxSSR = createPaxSSR(segment, passenger.getPassengerNumber(), feeCode);
        SegmentSSRRequest request = buildSegmentSSRRequest(segment);
        request.getPaxSSRs().add(paxSSR);
        return request;
    }

    public static SegmentSSRRequest buildSegmentSSRRequest(Segment segment) {
        // Copies the stations, FlightDesignator_2 and STD from the segment and installs a new
        // empty ArrayList, which the overloads above fill through getPaxSSRs.
        SegmentSSRRequest segmentSSRRequest = new SegmentSSRRequest();
        segmentSSRRequest.setArrivalStation(segment.ArrivalStation);
        segmentSSRRequest.setDepartureStation(segment.DepartureStation);
        segmentSSRRequest.setFlightDesignator(segment.FlightDesignator_2);
        segmentSSRRequest.setPaxSSRs(new ArrayList<PaxSSR>());
        segmentSSRRequest.setSTD(segment.STD);
        return segmentSSRRequest;
    }

    /**
     * Copies only the passenger number, stations and SSR code into a new PaxSSR marked New. Other
     * fields of the source are not carried over.
     */
    public static PaxSSR createPaxSSR(PaxSSR paxSSR) {
        PaxSSR newPaxSSR = new PaxSSR();
        newPaxSSR.setPassengerNumber(paxSSR.getPassengerNumber());
        newPaxSSR.setDepartureStation(paxSSR.getDepartureStation());
        newPaxSSR.setArrivalStation(paxSSR.getArrivalStation());
        newPaxSSR.setSSRCode(paxSSR.getSSRCode());
        newPaxSSR.setState("New");
        return newPaxSSR;
    }

    /**
     * The SSR takes its stations from the segment and is marked New.
     */
    public static PaxSSR createPaxSSR(Segment segment, Integer passengerNumber, String feeCode) {
        PaxSSR newPaxSSR = new PaxSSR();
        newPaxSSR.setPassengerNumber(passengerNumber);
        newPaxSSR.setDepartureStation(segment.DepartureStation);
        newPaxSSR.setArrivalStation(segment.ArrivalStation);
        newPaxSSR.setState("New");
        newPaxSSR.setSSRCode(feeCode);
        return newPaxSSR;
    }

    public static List<PaxSSR> createPaxSSRs(Segment segment, String ssrCode, List<Passenger> passengers) {
        List<PaxSSR> paxSSRs = new ArrayList<>();
        // A passenger is skipped when the segment already has a PaxSSR with the same code and
        // passenger number; stations are not compared. With passengers 1 and 2 and the code
        // already on passenger 1, one PaxSSR for passenger 2 is returned.
        paxLoop:
        for (Passenger p : passengers) {

            if (segment.PaxSSRs != null) {
            for (PaxSSR currentPaxSSR : segment.PaxSSRs) {
                if (currentPaxSSR.getSSRCode().equals(ssrCode) && currentPaxSSR.getPassengerNumber().equals(p.getPassengerNumber())) {
                    Logger.d("PaxSSR already sold: " + toString(currentPaxSSR));
                    continue paxLoop;
                }
            }
            }
            paxSSRs.add(NVPaxSSRHelper.createPaxSSR(segment, p.getPassengerNumber(), ssrCode));
        }
        return paxSSRs;
    }

    /**
     * Two SSRs are the same when code, passenger number, departure and arrival all match. State is
     * not compared, so a New copy from createPaxSSR equals its source.
     */
    public static boolean areSamePaxSSR(PaxSSR paxSSR1, PaxSSR paxSSR2) {
        return paxSSR1.getSSRCode().equals(paxSSR2.getSSRCode())
                && paxSSR1.getPassengerNumber().equals(paxSSR2.getPassengerNumber())
                && paxSSR1.getDepartureStation().equals(paxSSR2.getDepartureStation())
                && paxSSR1.getArrivalStation().equals(paxSSR2.getArrivalStation());
    }

    public static List<PaxSSR> findPaxSSRsByCode(Segment originSegment, String ssrCode) {
        List<PaxSSR> paxSSRs = new ArrayList<>();
        // A null segment or a null PaxSSR array gives an empty list rather than null.
        if (originSegment != null && originSegment.PaxSSRs != null) {
            for (PaxSSR paxSSR : originSegment.PaxSSRs) {
                if (ssrCode.equals(paxSSR.getSSRCode())) {
                    paxSSRs.add(paxSSR);
                }
            }
        }
        return paxSSRs;
    }

    public static boolean isSSRCodeExist(Segment originSegment, String ssrCode) {
        boolean exist = false;
        // Gives the same answer as a non-empty findPaxSSRsByCode, but stops at the first match.
        if (originSegment != null && originSegment.PaxSSRs != null) {
            for (PaxSSR paxSSR : originSegment.PaxSSRs) {
                if (ssrCode.equals(paxSSR.getSSRCode())) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }

    /********************************************************************************************
     ********************************************************************************************
     ** Helpers
     ********************************************************************************************
     ********************************************************************************************/

    public static List<PaxSSR> findPaxSSRs(Segment segment, int passengerNumber) {
        // Returns the segment's SSRs for one passenger in segment order, or an empty list when the
        // segment or its array is null.
        List<PaxSSR> paxSSRs = new ArrayList<>();
        if (segment != null && segment.PaxSSRs != null) {
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                if (passengerNumber == paxSSR.getPassengerNumber()) {
                    paxSSRs.add(paxSSR);
                }
            }
        }
        return paxSSRs;
    }

    public static List<PaxSSR> findPaxSSRs(Segment segment, List<Passenger> passengers) {
        List<PaxSSR> paxSSRs = new ArrayList<>();
        if (segment != null && segment.PaxSSRs != null) {
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                for (Passenger p : passengers) {
                    // intValue compares numeric values; comparing the Integer objects with ==
                    // would test identity. A passenger number listed twice adds the same SSR
                    // twice.
                    if (p.getPassengerNumber().intValue() == paxSSR.getPassengerNumber().intValue()) {
                        paxSSRs.add(paxSSR);
                    }
                }
            }
        }
        return paxSSRs;
    }

    public static void removePaxSSRsByRegex(List<PaxSSR> paxSSRs, Pattern ssrCodePattern) {
        // Removing through the iterator edits the caller's list in place without a
        // ConcurrentModificationException. The pattern must match the whole SSR code, and null
        // entries are kept.
        Iterator<PaxSSR> iterator = paxSSRs.iterator();
        while (iterator.hasNext()) {
            PaxSSR paxSSR = iterator.next();
            if (paxSSR != null && ssrCodePattern.matcher(paxSSR.getSSRCode()).matches()) {
                iterator.remove();
            }
        }
    }

    public static String toString(PaxSSR paxSSR) {
        StringBuilder builder = new StringBuilder();
        // Produces CODE(DEP-ARR-N) from the code, departure, arrival and passenger number.
        builder.append(paxSSR.getSSRCode())
                .append("(").append(paxSSR.getDepartureStation())
                .append("-").append(paxSSR.getArrivalStation())
                .append("-").append(paxSSR.getPassengerNumber()).append(")");
        return builder.toString();
    }

    public static String toString(List<SegmentSSRRequest> segmentPaxSSRs) {
        StringBuilder builder = new StringBuilder();
        // Every entry is followed by ", ", including the last, and an empty list gives an empty
        // string.
        for (SegmentSSRRequest segmentSSRRequest : segmentPaxSSRs) {
            for (PaxSSR paxSSR : segmentSSRRequest.getPaxSSRs()) {
                builder.append(NVPaxSSRHelper.toString(paxSSR));
                builder.append(", ");
            }
        }
        return builder.toString();
    }
}
