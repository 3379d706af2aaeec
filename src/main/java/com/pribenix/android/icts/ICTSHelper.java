/*
 * Builds the request objects for a three-step ICTS exchange and turns the answers into plain
 * values. The steps are a session request, a document-type lookup under that session, and a
 * passenger check that sends each booking passenger with one passport document and the given
 * flight segment. The session id comes from getSessionResult and the type id from
 * getDocumentTypeIDForPassport, and both feed buildCheckPassengers; both can return null, and
 * buildCheckPassengers takes a primitive int for the type id. getCheckPassengerResult reduces the
 * check answer to a single pass or fail. Every method is static, and the class keeps no state
 * between calls.
 */
package com.pribenix.android.icts;

import android.content.Context;
import android.text.TextUtils;

import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.models.json.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds the ICTS requests of the check-in document check and reads their answers.
 */
public class ICTSHelper {

    /**
     * Compared against lowercased text, so names such as "Passport" or "E-PASSPORT" match.
     */
    private static final String PASSPORT = "passport";
    /**
     * Compared ignoring case, so "ok" also passes.
     */
    private static final String RESULT_OK = "OK";

    /**
     * A session request with the client, configuration and credentials from the ICTS settings.
     */
    public static GetSession buildGetSession() {
        Context context = TigerApplication.getAppContext();
        GetSession getSession = new GetSession();
        getSession.clientName = context.getString(R.string.icts_client_name);
        getSession.configurationName = context.getString(R.string.icts_configuration_name);
        getSession.userName = context.getString(R.string.icts_user_name);
        getSession.password = context.getString(R.string.icts_password);
        return getSession;
    }

    /**
     * The session id, or null when the call failed or returned none.
     */
    public static String getSessionResult(GetSessionResponse response) {
        // An empty id is treated like a missing one, so callers only need a null check.
        if (response == null || TextUtils.isEmpty(response.getSessionResult)) {
            return null;
        }
        return response.getSessionResult;
    }

    public static GetDocumentTypes buildGetDocumentTypes(String sessionId) {
        GetDocumentTypes getDocumentTypes = new GetDocumentTypes();
        getDocumentTypes.sessionGUID = sessionId;
        return getDocumentTypes;
    }

    /**
     * The id of the first document type whose name or description mentions a passport, or null.
     */
    public static Integer getDocumentTypeIDForPassport(GetDocumentTypesResponse response) {
        if (response == null || response.documentTypes == null) {
            return null;
        }
        // List order decides: the first matching type wins, and null entries are skipped.
        for (ICTSDocumentType type : response.documentTypes) {
            if (type != null && (containsPassport(type.name) || containsPassport(type.description))) {
                return type.documentTypeID;
            }
        }
        return null;
    }

    private static boolean containsPassport(String text) {
        // toLowerCase() without an argument follows the device's default locale.
        return text != null && text.toLowerCase().contains(PASSPORT);
    }

    /**
     * One ICTS passenger per booking passenger, each with its first travel document as a passport
     * and the given segment.
     */
    public static CheckPassengers buildCheckPassengers(String sessionId, int documentTypeID, Segment segment,
                                                       List<Passenger> passengers) {
        CheckPassengers checkPassengers = new CheckPassengers();
        checkPassengers.sessionGUID = sessionId;
        checkPassengers.passengers = new ArrayList<ICTSPassenger>();

        // An empty passenger list yields a request with no passengers.
        for (Passenger passenger : passengers) {
            ICTSPassenger ictsPassenger = new ICTSPassenger();
            // Fresh random GUIDs are made on every call; inside one request they link each
            // document and segment to its passenger.
            ictsPassenger.passengerGUID = UUID.randomUUID().toString();
            // The passenger number is sent as text, for example 2 becomes "2".
            ictsPassenger.airlinePAXReference = String.valueOf(passenger.getPassengerNumber());

            ICTSDocument document = new ICTSDocument();
            document.passengerGUID = ictsPassenger.passengerGUID;
            document.documentGUID = UUID.randomUUID().toString();
            document.documentTypeID = documentTypeID;
            // Only the first name entry, the first type info and the first travel document are
            // used; any of these lists that is missing or empty leaves the matching fields null.
            if (passenger.getNames() != null && !passenger.getNames().isEmpty()) {
                BookingName name = passenger.getNames().get(0);
                document.firstName = name.getFirstName();
                document.lastName = name.getLastName();
            }
            if (passenger.getPassengerTypeInfos() != null && !passenger.getPassengerTypeInfos().isEmpty()) {
                PassengerTypeInfo typeInfo = passenger.getPassengerTypeInfos().get(0);
                document.dateOfBirth = typeInfo.getDOB();
            }
            if (passenger.getPassengerTravelDocuments() != null && !passenger.getPassengerTravelDocuments().isEmpty()) {
                PassengerTravelDocument travelDocument = passenger.getPassengerTravelDocuments().get(0);
                document.documentNumber = travelDocument.getDocNumber();
                document.expiryDate = travelDocument.getExpirationDate();
                document.issueDate = travelDocument.getIssuedDate();
                document.issuingCountry = travelDocument.getIssuedByCode();
                document.nationality = travelDocument.getNationality();
                document.gender = travelDocument.getGender();
                // Country of residence is filled from the travel document's nationality.
                ictsPassenger.countryOfResidence = travelDocument.getNationality();
            }
            ictsPassenger.documents.add(document);
            ictsPassenger.segments.add(buildSegment(segment, ictsPassenger.passengerGUID));
            checkPassengers.passengers.add(ictsPassenger);
        }
        return checkPassengers;
    }

    private static ICTSSegment buildSegment(Segment segment, String passengerGUID) {
        ICTSSegment ictsSegment = new ICTSSegment();
        ictsSegment.segmentGUID = UUID.randomUUID().toString();
        ictsSegment.passengerGUID = passengerGUID;
        // Each passenger carries this one segment, so its ordinal is always 1.
        ictsSegment.segmentOrdinal = 1;
        ictsSegment.carrierCode = segment.FlightDesignator_2.getCarrierCode();
        // The flight number is trimmed before parsing, so " 123" becomes 123; text that is not a
        // number after trimming throws NumberFormatException.
        ictsSegment.flightNumber = Integer.valueOf(segment.FlightDesignator_2.getFlightNumber().trim());
        ictsSegment.departureAirport = segment.DepartureStation;
        ictsSegment.arrivalAirport = segment.ArrivalStation;
        ictsSegment.departureDateTime = segment.STD;
        ictsSegment.arrivalDateTime = segment.STA;
        // A station code the DAO does not know leaves that country null.
        Station departure = StationDAO.getStation(segment.DepartureStation);
        Station arrival = StationDAO.getStation(segment.ArrivalStation);
        ictsSegment.departureCountry = departure != null ? departure.countryCode : null;
        ictsSegment.arrivalCountry = arrival != null ? arrival.countryCode : null;
        return ictsSegment;
    }

    /**
     * True when every passenger came back with PassengerResult "OK".
     */
    public static boolean getCheckPassengerResult(CheckPassengersResponse response) {
        // A missing or empty passenger list counts as a failure, so an answer with nothing in it
        // never passes.
        if (response == null || response.passengers == null || response.passengers.isEmpty()) {
            return false;
        }
        for (ICTSPassenger passenger : response.passengers) {
            // A single null entry, or any result other than OK, fails the whole check.
            if (passenger == null || !RESULT_OK.equalsIgnoreCase(passenger.passengerResult)) {
                return false;
            }
        }
        return true;
    }
}
