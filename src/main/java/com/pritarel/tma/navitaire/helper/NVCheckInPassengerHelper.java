/*
 * Builds a CheckInPassengerRequest for one passenger on one segment. The segment supplies the
 * inventory leg key, the passenger's first name entry supplies the name, and the record locator
 * and lift status fill in the rest. The two short builders differ only in lift status, CheckedIn
 * to check in and Default to undo it, and both leave verified documents unset.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.CheckInRequestData;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengerRequest;

/**
 * Helper to build CheckInPassengerRequest.
 */
public class NVCheckInPassengerHelper {

    public static CheckInPassengerRequest buildCheckInPassengerRequest(Passenger passenger, Segment segment,
            String recordLocator) {
        // Check-in sets lift status CheckedIn and passes no verified docs.
        return buildCheckInPassengerRequest(passenger, segment, recordLocator, null, NavitaireEnums.LiftStatus.CheckedIn);
    }

    public static CheckInPassengerRequest buildUnCheckInPassengerRequest(Passenger passenger, Segment segment,
            String recordLocator) {
        // Undoing check-in reuses the same builder with LiftStatus.Default.
        return buildCheckInPassengerRequest(passenger, segment, recordLocator, null, NavitaireEnums.LiftStatus.Default);
    }

    public static CheckInPassengerRequest buildCheckInPassengerRequest(Passenger passenger, Segment segment,
            String recordLocator, String verifiedDocs, NavitaireEnums.LiftStatus liftStatus) {
        CheckInPassengerRequest request = new CheckInPassengerRequest();
        // checkin Data
        CheckInRequestData checkInRequestData = new CheckInRequestData();
        // The leg key identifies the flight leg from the segment's stations, the
        // FlightDesignator_2 carrier, number and suffix, and the scheduled departure.
        InventoryLegKey legKey = new InventoryLegKey();
        legKey.departureStation = segment.DepartureStation;
        legKey.arrivalStation  = segment.ArrivalStation;
        legKey.carrierCode = segment.FlightDesignator_2.getCarrierCode();
        legKey.flightNumber = segment.FlightDesignator_2.getFlightNumber();
        legKey.opSuffix = segment.FlightDesignator_2.getOpSuffix();
        legKey.departureDate = segment.STD;
        checkInRequestData.inventoryLegKey = legKey;
        // Only the passenger's first name entry is used, so the passenger must have at least one.
        BookingName bookingName = passenger.getNames().get(0);
        Name name = new Name();
        name.firstName = bookingName.getFirstName();
        name.lastName = bookingName.getLastName();
        name.middleName = bookingName.getMiddleName();
        name.suffix = bookingName.getSuffix();
        name.title = bookingName.getTitle();
        checkInRequestData.name = name;
        // Every flag below is fixed regardless of input except liftStatus, and verifiedID is the
        // only one set to true.
        checkInRequestData.allowPartialCheckIn = false;
        checkInRequestData.bySegment = false;
        // When verifiedDocs is null, the field keeps whatever default CheckInRequestData gives it.
        if (verifiedDocs != null) {
            checkInRequestData.verifiedDocs = verifiedDocs;
        }
        checkInRequestData.checkinAll = false;
        checkInRequestData.checkSameDayReturn = false;
        checkInRequestData.seatRequired = false;
        checkInRequestData.retrieveBoardingZone = false;
        checkInRequestData.verifiedID = true;
        checkInRequestData.overrideESTAReq = false;
        checkInRequestData.otherAirlineCheckin = false;
        checkInRequestData.printSameDayReturn = false;
        checkInRequestData.liftStatus = liftStatus;
        checkInRequestData.recordLocator = recordLocator;
        // The check-in destination is set to the segment's arrival station.
        checkInRequestData.checkInDestination = legKey.arrivalStation;
        request.checkInRequest = checkInRequestData;
        return request;
    }

}
