/*
 * Derives journey-level values from a Journey's segment array: departure data comes from the first
 * segment, and arrival data from the last. The accessors return "" or null for a null journey or
 * an empty segment array rather than throwing. buildCancelRequestData wraps a list of journeys
 * into cancel request data.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.CancelJourney;
import com.pritarel.navitaire.booking.CancelJourneyRequest;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.tma.android.shared.lib.helper.Logger;

import java.util.Date;
import java.util.List;

/**
 * Relates to a Navitaire booking Journey.
 */
public class NVJourneyHelper {

    public static String getJourneyDepartureStationCode(Journey journey) {
        if (journey != null && journey.Segments != null && journey.Segments.length > 0) {
            return journey.Segments[0].DepartureStation;
        }
        return "";
    }

    public static String getJourneyArrivalStationCode(Journey journey) {
        if (journey != null && journey.Segments != null && journey.Segments.length > 0) {
            // Takes the last segment, so a connecting journey A-B then B-C gives C.
            return journey.Segments[journey.Segments.length-1].ArrivalStation;
        }
        return "";
    }

    public static Date getJourneySTD(Journey journey) {
        if (journey != null && journey.Segments != null && journey.Segments.length > 0) {
            return journey.Segments[0].STD;
        }
        return null;
    }

    public static Date getJourneySTA(Journey journey) {
        if (journey != null && journey.Segments != null && journey.Segments.length > 0) {
            return journey.Segments[journey.Segments.length-1].STA;
        }
        return null;
    }

    /**
     * More than one segment means the journey has a connection.
     */
    public static boolean isConnectFlights(Journey journey) {
        return journey != null && journey.Segments != null && journey.Segments.length > 1;
    }

    /**
     * Works like NVFareHelper.getProductClass, except that failures are logged through Logger.e
     * and a null ProductClass is returned as null rather than "".
     */
    public static String getProductClass(Journey journey) {
        String productClass;
        try {
            productClass = journey.Segments[0].Fares[0].ProductClass;
        } catch (Exception e) {
            productClass = "";
            Logger.e(e);
        }
        return productClass;
    }

    /**
     * Nests the journeys in CancelJourneyRequest, then CancelJourney, then CancelRequestData with
     * CancelBy Journey, so the cancellation is made per journey.
     */
    public static CancelRequestData buildCancelRequestData(List<Journey> journeys) {
        CancelJourneyRequest cancelJourneyRequest = new CancelJourneyRequest();
        cancelJourneyRequest.setJourneys(journeys);

        CancelJourney cancelJourney = new CancelJourney();
        cancelJourney.setCancelJourneyRequest(cancelJourneyRequest);

        CancelRequestData cancelRequestData = new CancelRequestData();
        cancelRequestData.setCancelBy(NavitaireEnums.CancelBy.Journey);
        cancelRequestData.setCancelJourney(cancelJourney);
        return cancelRequestData;
    }

}
