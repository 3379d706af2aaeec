/*
 * Builds the service request objects used when check-in completes. These are a booking commit, an
 * SSR request covering a whole journey, a single-passenger check-in request, and a
 * single-passenger auto seat assignment. Each public method is static and returns newly built
 * objects. The leg key and name used by the check-in request are built the same way as in the
 * boarding pass request.
 */
package com.pribenix.android.booking.mmb;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.CheckInRequestData;
import com.pritarel.navitaire.operation.servicecontracts.AssignSeatAtCheckinRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckinCompleteHelper {

    /**
     * The commit carries a fresh Booking that holds only the record locator, with distribution to
     * contacts switched on.
     */
    public static CommitRequestData buildCommitRequest(Booking booking) {
        Booking newBooking = new Booking();
        newBooking.setRecordLocator(booking.getRecordLocator());

        CommitRequestData commitRequestData = new CommitRequestData();
        commitRequestData.setDistributeToContacts(true);
        commitRequestData.setBooking(newBooking);
        return commitRequestData;
    }

    /**
     * Adds one PaxSSR per passenger number, all with the same code, to every segment of the
     * journey. Example: 2 segments and passengers [0, 1] give 2 segment requests with 2 PaxSSRs
     * each. An empty passenger list still yields one segment request per segment, with nothing
     * appended. The list returned by getPaxSSRs must be non-null and modifiable.
     */
    public static SSRRequest buildCheckinSSRRequest(Journey journey,
                                                    List<Integer> paxNumberList, String ssrCode) {
        SSRRequest ssrRequest = new SSRRequest();
        List<SegmentSSRRequest> segmentSSRRequestList = new ArrayList<SegmentSSRRequest>();

        for (Segment segment : journey.Segments) {
            SegmentSSRRequest segmentSSRRequest = BookingAddonsHelper
                    .getSegmentSSRRequestForSegment(segment);
            List<PaxSSR> paxSSRList = segmentSSRRequest.getPaxSSRs();

            for (Integer paxNumber : paxNumberList) {
                paxSSRList.add(BookingAddonsHelper.getPaxSSRForSegment(
                        segment, paxNumber, ssrCode));
            }

            segmentSSRRequestList.add(segmentSSRRequest);
        }

        ssrRequest.setSegmentSSRRequests(segmentSSRRequestList);
        return ssrRequest;

    }

    /**
     * Checks in one passenger on one segment, using the passenger's first name entry and a leg key
     * built from the segment's stations, flight designator and STD.
     */
    public static CheckInPassengerRequest buildCheckInPassengerRequest(Passenger pax, Segment segment,
                                                                       String recordLocator) {
        CheckInPassengerRequest checkInPassengerRequest = new CheckInPassengerRequest();
        CheckInRequestData checkInRequestData = new CheckInRequestData();

        InventoryLegKey inventoryLegKey = new InventoryLegKey();
        inventoryLegKey.departureStation = segment.DepartureStation;
        inventoryLegKey.arrivalStation = segment.ArrivalStation;
        inventoryLegKey.carrierCode = segment.FlightDesignator_2.getCarrierCode();
        inventoryLegKey.flightNumber = segment.FlightDesignator_2.getFlightNumber();
        inventoryLegKey.opSuffix = segment.FlightDesignator_2.getOpSuffix();
        inventoryLegKey.departureDate = segment.STD;

        checkInRequestData.inventoryLegKey = inventoryLegKey;

        BookingName bookingName = pax.getNames().get(0);
        Name name = new Name();
        name.firstName = bookingName.getFirstName();
        name.lastName = bookingName.getLastName();
        name.middleName = bookingName.getMiddleName();
        name.suffix = bookingName.getSuffix();
        name.title = bookingName.getTitle();
        checkInRequestData.name = name;

        // Fixed flags: partial check-in is not allowed, check-in is not by segment and does not
        // cover all passengers, documents and ID are marked as verified ("Y" and true), and the
        // target lift status is CheckedIn.
        checkInRequestData.allowPartialCheckIn = false;
        checkInRequestData.bySegment = false;
        checkInRequestData.verifiedDocs = "Y";
        checkInRequestData.checkinAll = false;
        checkInRequestData.checkSameDayReturn = false;
        checkInRequestData.seatRequired = false;
        checkInRequestData.retrieveBoardingZone = false;
        checkInRequestData.verifiedID = true;
        checkInRequestData.overrideESTAReq = false;
        checkInRequestData.otherAirlineCheckin = false;
        checkInRequestData.printSameDayReturn = false;
        checkInRequestData.liftStatus = NavitaireEnums.LiftStatus.CheckedIn;
        checkInRequestData.recordLocator = recordLocator;
        // The check-in destination is this segment's arrival station.
        checkInRequestData.checkInDestination = inventoryLegKey.arrivalStation;

        checkInPassengerRequest.checkInRequest = checkInRequestData;
        return checkInPassengerRequest;
    }

    /**
     * Asks the service to auto-assign a seat under a "Session" block. No seat is assigned if one
     * is already taken, the same seat is not required on through legs, and seat SSRs are honoured.
     * The request holds exactly one SegmentSeatRequest for one passenger.
     */
    public static AssignSeatAtCheckinRequest buildAutoAssignSeatAtCheckinRequest(String recordLocator,
                                                                               Segment segment, Passenger passenger) {
        AssignSeatAtCheckinRequest assignSeatAtCheckinRequest = new AssignSeatAtCheckinRequest();
        assignSeatAtCheckinRequest.setRecordLocator(recordLocator);
        assignSeatAtCheckinRequest.setBlockType("Session");
        assignSeatAtCheckinRequest.setSameSeatRequiredOnThruLegs(false);
        assignSeatAtCheckinRequest.setAssignNoSeatIfAlreadyTaken(true);
        assignSeatAtCheckinRequest.setIgnoreSeatSSRs(false);

        List<SegmentSeatRequest> segmentSeatRequestList = new ArrayList<SegmentSeatRequest>(1);
        SegmentSeatRequest segmentSeatRequest = buildCheckinSegmentSeatRequest(segment, passenger);
        segmentSeatRequestList.add(segmentSeatRequest);
        assignSeatAtCheckinRequest.setSegmentSeatRequests(segmentSeatRequestList);

        return assignSeatAtCheckinRequest;
    }

    /**
     * Identifies the segment by flight designator, STD and stations, and lists a single passenger
     * number.
     */
    private static SegmentSeatRequest buildCheckinSegmentSeatRequest(Segment segment, Passenger pax) {
        SegmentSeatRequest segReq = new SegmentSeatRequest();
        segReq.setFlightDesignator(segment.FlightDesignator_2);
        segReq.setSTD(segment.STD);
        segReq.setArrivalStation(segment.ArrivalStation);
        segReq.setDepartureStation(segment.DepartureStation);

        List<Integer> paxNumberList = new ArrayList<Integer>(1);
        paxNumberList.add(pax.getPassengerNumber());
        segReq.setPassengerNumbers(paxNumberList);

        return segReq;
    }
}
