package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.operation.servicecontracts.AssignSeatAtCheckinRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for building {@link AssignSeatAtCheckinRequest}.
 */
public class NVSeatHelper {

    /**
     * Builds a request that auto-assigns a seat to the passenger at check-in.
     *
     * @return {@link AssignSeatAtCheckinRequest}
     */
    public static AssignSeatAtCheckinRequest buildAutoAssignSeatAtCheckinRequest(String recordLocator,
                                                                                 Segment segment,
                                                                                 Passenger passenger) {
        AssignSeatAtCheckinRequest request = new AssignSeatAtCheckinRequest();
        request.setRecordLocator(recordLocator);
        // A session hold, unlike the sell path, which sets the same hold through the enum.
        request.setBlockType("Session");
        request.setSameSeatRequiredOnThruLegs(false);
        // Here a seat that is already taken leaves the passenger unseated instead of failing,
        // which is the reverse of the pre-assignment sell request.
        request.setAssignNoSeatIfAlreadyTaken(true);
        /**
         * Indicates that while assigning seats Navitaire should ignore
         * manually assigned seat SSRs or go ahead and relocate them
         */
        request.setIgnoreSeatSSRs(false);

        List<SegmentSeatRequest> segmentSeatRequests = new ArrayList<>(1);
        segmentSeatRequests.add(buildCheckinSegmentSeatRequest(segment, passenger));
        request.setSegmentSeatRequests(segmentSeatRequests);

        return request;
    }


    /**
     * @param segment
     * @return {@link SegmentSeatRequest}
     */
    private static SegmentSeatRequest buildCheckinSegmentSeatRequest(Segment segment, Passenger passenger) {
        SegmentSeatRequest segmentSeatRequest = new SegmentSeatRequest();
        segmentSeatRequest.setFlightDesignator(segment.FlightDesignator_2);
        segmentSeatRequest.setSTD(segment.STD);
        segmentSeatRequest.setArrivalStation(segment.ArrivalStation);
        segmentSeatRequest.setDepartureStation(segment.DepartureStation);

        // No unit designator is set, so the seat is chosen by the server. Only one passenger is
        // handled per request.
        List<Integer> passengerNumbers = new ArrayList<>(1);
        passengerNumbers.add(passenger.getPassengerNumber());
        segmentSeatRequest.setPassengerNumbers(passengerNumbers);
        return segmentSeatRequest;
    }
}
