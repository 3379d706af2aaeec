/*
 * Builds Navitaire seat requests from a booked segment and the passengers' chosen seats, and
 * compares two seat choices. The private per-seat builder turns each PaxSeat into one
 * SegmentSeatRequest. It copies the segment's stations, flight designator and departure time, plus
 * the seat's passenger number, unit and compartment. The list forms either return those requests
 * or wrap them in a SellSeatRequest with fixed flags. The availability builder reads the same
 * segment fields but splits the flight designator into its parts.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatAvailabilityRequest;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.booking.SellSeatRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for {@link PaxSeat}.
 */
public class NVPaxSeatHelper {

    /**
     * @param segment
     * @param paxSeats
     * @return {@link SellSeatRequest}
     */
    public static SellSeatRequest buildSellSeatRequest(Segment segment,
                                                       List<PaxSeat> paxSeats) {
        // One request is made per PaxSeat, in list order, all against the same segment; an empty
        // list yields a sell request with an empty request list.
        List<SegmentSeatRequest> segmentSeatRequests = new ArrayList<>(paxSeats.size());
        for (PaxSeat paxSeat : paxSeats) {
            segmentSeatRequests.add(buildSegmentSeatRequest(segment, paxSeat));
        }
        return buildSellSeatRequest(segmentSeatRequests);
    }


    /**
     * @param segmentSeatRequests
     * @return {@link SellSeatRequest}
     */
    public static SellSeatRequest buildSellSeatRequest(List<SegmentSeatRequest> segmentSeatRequests) {
        // Every sell request gets the same settings: pre-seat assignment mode, a session block
        // type, and every boolean flag set to false; only the segment seat requests vary between
        // calls.
        SellSeatRequest sellSeatRequest = new SellSeatRequest();
        sellSeatRequest.setAllowSeatSwappingInPNR(false);
        sellSeatRequest.setAssignNoSeatIfAlreadyTaken(false);
        sellSeatRequest.setIgnoreSeatSSRs(false);
        sellSeatRequest.setSeatAssignmentMode(NavitaireEnums.SeatAssignmentMode.PreSeatAssignment.toString());
        sellSeatRequest.setWaiveFee(false);
        sellSeatRequest.setSameSeatRequiredOnThruLegs(false);
        sellSeatRequest.setBlockType(NavitaireEnums.UnitHoldType.Session.toString());
        sellSeatRequest.setReplaceSpecificSeatRequest(false);
        sellSeatRequest.setSegmentSeatRequests(segmentSeatRequests);
        return sellSeatRequest;
    }


    /**
     * @param segment
     * @param paxSeats
     * @return list of {@link SegmentSeatRequest}
     */
    public static List<SegmentSeatRequest> buildSegmentSeatRequest(Segment segment, List<PaxSeat> paxSeats) {
        // Same mapping as the sell overload but without wrapping, so a caller can gather requests
        // for several segments into one list before passing it to buildSellSeatRequest(List).
        List<SegmentSeatRequest> segmentSeatRequests = new ArrayList<>(paxSeats.size());
        for (PaxSeat paxSeat : paxSeats) {
            segmentSeatRequests.add(buildSegmentSeatRequest(segment, paxSeat));
        }
        return segmentSeatRequests;
    }


    /**
     * @param segment
     * @param paxSeat
     * @return {@link SegmentSeatRequest}
     */
    private static SegmentSeatRequest buildSegmentSeatRequest(Segment segment, PaxSeat paxSeat) {
        SegmentSeatRequest segmentSeatRequest = new SegmentSeatRequest();
        segmentSeatRequest.setArrivalStation(segment.ArrivalStation);
        segmentSeatRequest.setDepartureStation(segment.DepartureStation);
        segmentSeatRequest.setFlightDesignator(segment.FlightDesignator_2);
        segmentSeatRequest.setSTD(segment.STD);
        // Each request carries exactly one passenger number, so a seat list with n entries
        // produces n single-passenger requests.
        List<Integer> paxNumbers = new ArrayList<>(1);
        paxNumbers.add(paxSeat.getPassengerNumber());
        segmentSeatRequest.setPassengerNumbers(paxNumbers);
        List<Long> paxId = new ArrayList<>(1);
        // The ID list holds a single 0 so it has one entry, like the passenger number list; the
        // seat itself is named by the unit and compartment designators.
        paxId.add(0l);
        segmentSeatRequest.setPassengerIDs(paxId);
        segmentSeatRequest.setUnitDesignator(paxSeat.getUnitDesignator());
        segmentSeatRequest.setCompartmentDesignator(paxSeat.getCompartmentDesignator());
        return segmentSeatRequest;
    }


    /**
     * @param segment
     * @return {@link SeatAvailabilityRequest}
     */
    public static SeatAvailabilityRequest buildSeatAvailabilityRequest(Segment segment) {
        SeatAvailabilityRequest request = new SeatAvailabilityRequest();
        request.setArrivalStation(segment.ArrivalStation);
        request.setDepartureStation(segment.DepartureStation);
        // Flight number, carrier code and op suffix are read from FlightDesignator_2 separately,
        // so a segment with no designator throws NullPointerException here.
        request.setFlightNumber(segment.FlightDesignator_2.getFlightNumber());
        request.setCarrierCode(segment.FlightDesignator_2.getCarrierCode());
        request.setOpSuffix(segment.FlightDesignator_2.getOpSuffix());
        request.setSTD(segment.STD);
        request.setSeatGroup(0);
        request.setCompressProperties(false);
        request.setSeatAssignmentMode(NavitaireEnums.SeatAssignmentMode.PreSeatAssignment.toString());
        request.setIncludeSeatFees(true);
        request.setIncludePropertyLookup(true);
        return request;
    }


    /**
     * @param paxSeat
     * @param seat
     * @return true if two seats are the same in terms of used fields
     */
    public static boolean isSamePaxSeat(PaxSeat paxSeat, PaxSeat seat) {
        // All five fields must match, and segments are compared only by departure and arrival
        // station, so the same route on another flight or date counts as the same. The string
        // fields are compared with equals called on the first seat, so a null there throws
        // NullPointerException.
        return paxSeat.getPassengerNumber() == seat.getPassengerNumber()
                && paxSeat.getCompartmentDesignator().equals(seat.getCompartmentDesignator())
                && paxSeat.getUnitDesignator().equals(seat.getUnitDesignator())
                && paxSeat.getDepartureStation().equals(seat.getDepartureStation())
                && paxSeat.getArrivalStation().equals(seat.getArrivalStation());
    }
}
