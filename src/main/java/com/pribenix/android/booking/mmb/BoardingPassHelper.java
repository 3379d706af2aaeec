/*
 * Decides whether a journey's boarding pass should be hidden, builds the barcoded boarding pass
 * request for one passenger on one segment, and names the local PNG file that holds a returned
 * pass's barcode image. The three static methods share no state and can be called in any order.
 * The hide check compares a station-adjusted deadline against the current UTC time.
 */
package com.pribenix.android.booking.mmb;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.operation.datacontracts.BoardingPassRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Station;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class BoardingPassHelper {
    /**
     * Number of hours after the last segment's scheduled arrival during which the boarding pass
     * stays visible.
     */
    private static final int BOARD_PASS_HIDE_HOURS = 12;

    /**
     * Needs at least one segment; only the last one is read. The station looked up is that
     * segment's arrival station, despite the local variable's name. The deadline is STA plus 12
     * hours, shifted to that station's time zone by BookingHelper. The pass is shown (false) only
     * while now is at or before the deadline. If the station is unknown or has no time zone, the
     * method returns true and the pass is hidden. Example: STA 10:00 gives a deadline of 22:00
     * after adjustment, so at 21:59 the result is false and at 22:01 it is true.
     */
    public static boolean shouldHideBoardingPass(Journey journey) {
        Segment lastSegment = journey.Segments[(journey.Segments.length - 1)];
        Date STA = lastSegment.STA;
        Station departureStation = StationDAO.getStation(lastSegment.ArrivalStation);
        if (null != departureStation && null != departureStation.timeZoneId) {
            Calendar c = Calendar.getInstance();
            c.setTime(STA);
            c.add(Calendar.HOUR, BOARD_PASS_HIDE_HOURS);
            Date d = BookingHelper.getTimeZoneAdjustedDateForStation(c.getTime(), departureStation);
            Date now= Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime();
            if (now.getTime() <= d.getTime()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a request for a 2D (M2D) barcode with bySegment off and the current UTC time as
     * currentTime. The leg key identifies the flight by stations, carrier, flight number,
     * operational suffix and scheduled departure (STD).
     */
    public static GetBarCodedBoardingPassesRequest buildGetBarCodedBoardingPassesRequest(Passenger passenger,
                                                                                           Segment segment, String recordLocator) {
        GetBarCodedBoardingPassesRequest getBarCodedBoardingPassesRequest = new GetBarCodedBoardingPassesRequest();

        BoardingPassRequest boardingPassRequest = new BoardingPassRequest();
        boardingPassRequest.cultureCode = "en-US";

        // build name
        BookingName bookingName = passenger.getNames().get(0);
        Name name = new Name();
        name.firstName = bookingName.getFirstName();
        name.lastName = bookingName.getLastName();
        name.middleName = bookingName.getMiddleName();
        name.suffix = bookingName.getSuffix();
        name.title = bookingName.getTitle();
        boardingPassRequest.name = name;

        InventoryLegKey inventoryLegKey = new InventoryLegKey();
        inventoryLegKey.departureStation = segment.DepartureStation;
        inventoryLegKey.arrivalStation = segment.ArrivalStation;
        inventoryLegKey.carrierCode = segment.FlightDesignator_2.getCarrierCode();
        inventoryLegKey.flightNumber = segment.FlightDesignator_2.getFlightNumber();
        inventoryLegKey.opSuffix = segment.FlightDesignator_2.getOpSuffix();
        inventoryLegKey.departureDate = segment.STD;

        boardingPassRequest.inventoryLegKey = inventoryLegKey;
        boardingPassRequest.barCodeType = NavitaireEnums.BarCodeType.M2D;
        boardingPassRequest.bySegment = false;
        boardingPassRequest.currentTime = Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime();
        boardingPassRequest.recordLocator = recordLocator;
        getBarCodedBoardingPassesRequest.boardingPassRequest = boardingPassRequest;

        return getBarCodedBoardingPassesRequest;
    }

    /**
     * The file sits in the app's internal files directory and is named
     * recordLocator_firstName_lastName.png. Two passes with the same locator and the same first
     * and last names therefore resolve to the same file.
     */
    public static File getBarCodeImageFile(BarCodedBoardingPass boardingPass) {
        String fName = boardingPass.recordLocator + "_" + boardingPass.name.firstName + "_" + boardingPass.name.lastName + ".png";
        return new File(TigerApplication.getAppContext().getFilesDir(), fName);
    }
}
