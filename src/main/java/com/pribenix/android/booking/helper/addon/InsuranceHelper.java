/*
 * Builds the requests for selling travel insurance on a booking, and stores the sold insurance in
 * a booking comment so it can be read back later. The availability and sell requests are both
 * filled from the booking's journeys, segments, stations and passengers. The sell request also
 * takes the first booking contact and the card details from the payment form, with the amount and
 * currency read from the availability result already stored on the session. Carrier lookups decide
 * whether the "ACEM" code is allowed or preselected. A sell response is stamped with an MD5 of the
 * journey sell keys and written as JSON behind an "ACE=" prefix, which the reader strips again.
 */
package com.pribenix.android.booking.helper.addon;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComment;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellFee;
import com.pritarel.navitaire.booking.SellFeeRequestData;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.insurance.ContactDetails;
import com.pribenix.android.models.insurance.GetInsuranceAvailability;
import com.pribenix.android.models.insurance.Insured;
import com.pribenix.android.models.insurance.PaymentDetails;
import com.pribenix.android.models.insurance.SellInsurance;
import com.pribenix.android.models.insurance.SellInsuranceResponse;
import com.pribenix.android.models.json.Carrier;
import com.pribenix.android.models.json.Station;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class InsuranceHelper {

    /**
     * One shared instance, used only for the card expiry date in getSellInsurance; the UTC zone
     * keeps a midnight-UTC expiry on the same calendar day whatever the device's time zone.
     */
    private static final SimpleDateFormat FORMAT_YYYY_MM_DD =  new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        FORMAT_YYYY_MM_DD.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns true if any segment's carrier lists "ACEM" among its default SSR codes; the |= keeps
     * one hit from being undone by later segments. Unknown carriers and carriers with no default
     * codes add nothing, and a session with no segments gives false.
     */
    public static boolean isInsurancePreSelected(BookingSession bookingSession)
    {
        boolean isInsurancePreSelected = false;

        for (LocJourney locJourney : bookingSession.locJourneys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) {

                Carrier carrier = CarrierDAO.getCarrier(locSegment.segment.FlightDesignator_2.getCarrierCode());

                if (carrier != null && carrier.defaultSSRCodes != null) {
                    isInsurancePreSelected |= carrier.defaultSSRCodes.contains("ACEM");
                }
            }
        }

        return isInsurancePreSelected;
    }

    /**
     * Unlike isInsurancePreSelected, every segment has to qualify: the first segment whose carrier
     * is unknown, has no SSR codes or lacks "ACEM" returns false at once. A booking with no
     * segments returns true.
     */
    public static boolean isInsuranceAllowedByCarrier(Booking booking)
    {
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                Carrier carrier = CarrierDAO.getCarrier(segment.FlightDesignator_2.getCarrierCode());
                if (carrier == null || carrier.ssrCodes == null || !carrier.ssrCodes.contains("ACEM")) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sums up the itinerary and passengers for an availability query. It needs at least one
     * journey with at least one segment, because it reads get(0) and Segments[0] without checks.
     */
    public static GetInsuranceAvailability getInsuranceAvailability(Booking booking)
    {
        GetInsuranceAvailability getInsuranceAvailability = new GetInsuranceAvailability();

        // Carrier Codes
        List<String> carrierCodes = new ArrayList<>();
        for(Journey j : booking.getJourneys()) {
            for(Segment s : j.Segments) {
                // One code per segment, in journey order, with duplicates kept: two segments on XX
                // then one on YY give "XX,XX,YY".
                carrierCodes.add(s.FlightDesignator_2.getCarrierCode());
            }
        }
        getInsuranceAvailability.setCarrierCodes(TextUtils.join(",", carrierCodes));

        // Origin & Destination Station Codes & Countries
        Journey firstJourney = booking.getJourneys().get(0);
        Segment departureSegment = firstJourney.Segments[0];
        // Origin is the first journey's first departure and destination is that journey's last
        // arrival, so a connection A→B→C gives origin A and destination C. When a station lookup
        // returns null, that side's station and country stay unset.
        Segment arrivalSegment = firstJourney.Segments[firstJourney.Segments.length-1];
        Station departureStation = StationDAO.getStation(departureSegment.DepartureStation);
        if (departureStation != null) {
            getInsuranceAvailability.setOriginStation(departureStation.code);
            getInsuranceAvailability.setOriginCountry(departureStation.countryCode);
        }
        Station arrivalStation = StationDAO.getStation(arrivalSegment.ArrivalStation);
        if (arrivalStation != null) {
            getInsuranceAvailability.setDestinationStation(arrivalStation.code);
            getInsuranceAvailability.setDestinationCountry(arrivalStation.countryCode);
        }

        // Outbound Times
        getInsuranceAvailability.setOutboundSTD(departureSegment.STD);
        getInsuranceAvailability.setOutboundSTA(arrivalSegment.STA);

        // Return Times
        if (booking.getJourneys().size() > 1) {
            // Only the second journey counts as the return; any later journeys are not reflected
            // in the return times.
            getInsuranceAvailability.setRoundTrip(true);
            Journey secondJourney = booking.getJourneys().get(1);
            getInsuranceAvailability.setReturnSTD(secondJourney.Segments[0].STD);
            getInsuranceAvailability.setReturnSTA(secondJourney.Segments[secondJourney.Segments.length-1].STA);
        }

        List<Passenger> passengers = booking.getPassengers();
        List<Insured> insuredList = new ArrayList<>();
        for (Passenger passenger : passengers) {
            Insured insured = new Insured();

            // Name & Title
            if (passenger.getNames() != null && passenger.getNames().size() > 0) {
                // Only the first name entry, first type info and first travel document of each
                // passenger are used.
                BookingName name = passenger.getNames().get(0);
                insured.setGivenName(name.getFirstName());
                insured.setSurname(name.getLastName());
                insured.setTitle(name.getTitle());
            }

            if (passenger.getPassengerTypeInfos() != null && passenger.getPassengerTypeInfos().size() > 0) {
                PassengerTypeInfo typeInfo = passenger.getPassengerTypeInfos().get(0);
                insured.setDateOfBirth(typeInfo.getDOB());
                insured.setPax(typeInfo.getPaxType());
                // getPaxType must not be null here, since equals is called on it; any type other
                // than "INFT" gets an empty description.
                insured.setRelationshipDescription(typeInfo.getPaxType().equals("INFT") ? "INFANT" : "");
            }

            if (passenger.getPassengerTravelDocuments() != null && passenger.getPassengerTravelDocuments().size() > 0) {
                PassengerTravelDocument td = passenger.getPassengerTravelDocuments().get(0);
                insured.setPassportNumber(td.getDocNumber());
            }

            // Every passenger gets an entry, even one with none of the three sources present, so
            // the list keeps the passengers' count and order.
            insuredList.add(insured);

        }

        getInsuranceAvailability.setInsured(insuredList);
        return getInsuranceAvailability;
    }

    /**
     * Repeats the itinerary and passenger mapping of getInsuranceAvailability, then adds the
     * record locator, contact and payment details. It needs at least one booking contact, an
     * availability result on the session with a non-null amount, and paymentForm.paymentInfo with
     * a non-null expiry date.
     */
    public static SellInsurance getSellInsurance(BookingSession bookingSession, PaymentForm paymentForm)
    {
        SellInsurance sellInsurance = new SellInsurance();
        Booking booking = bookingSession.getBooking();

        // Carrier Codes
        List<String> carrierCodes = new ArrayList<>();
        for(Journey j : booking.getJourneys()) {
            for(Segment s : j.Segments) {
                carrierCodes.add(s.FlightDesignator_2.getCarrierCode());
            }
        }
        sellInsurance.setCarrierCodes(TextUtils.join(",", carrierCodes));
        sellInsurance.setRecordLocator(booking.getRecordLocator());

        // Origin & Destination Station Codes & Countries
        Journey firstJourney = booking.getJourneys().get(0);
        Segment departureSegment = firstJourney.Segments[0];
        Segment arrivalSegment = firstJourney.Segments[firstJourney.Segments.length-1];
        Station departureStation = StationDAO.getStation(departureSegment.DepartureStation);
        if (departureStation != null) {
            sellInsurance.setOriginStation(departureStation.code);
            sellInsurance.setOriginCountry(departureStation.countryCode);
        }
        Station arrivalStation = StationDAO.getStation(arrivalSegment.ArrivalStation);
        if (arrivalStation != null) {
            sellInsurance.setDestinationStation(arrivalStation.code);
            sellInsurance.setDestinationCountry(arrivalStation.countryCode);
        }

        // Outbound Times
        sellInsurance.setOutboundSTD(departureSegment.STD);
        sellInsurance.setOutboundSTA(arrivalSegment.STA);

        // Return Times
        if (booking.getJourneys().size() > 1) {
            sellInsurance.setRoundTrip(true);
            Journey secondJourney = booking.getJourneys().get(1);
            sellInsurance.setReturnSTD(secondJourney.Segments[0].STD);
            sellInsurance.setReturnSTA(secondJourney.Segments[secondJourney.Segments.length-1].STA);
        }

        // Contact details are taken from the first booking contact
        BookingContact bookingContact = booking.getBookingContacts().get(0);

        ContactDetails contactDetails = new ContactDetails();
        contactDetails.setAddressLine1(bookingContact.getAddressLine1());
        contactDetails.setAddressLine2(bookingContact.getAddressLine2());
        contactDetails.setAddressLine3(bookingContact.getAddressLine3());
        contactDetails.setCity(bookingContact.getCity());
        contactDetails.setCountryCode(bookingContact.getCountryCode());
        contactDetails.setEmailAddress(bookingContact.getEmailAddress());
        // Only the contact's home phone is passed on as the phone number.
        contactDetails.setPhoneNumber(bookingContact.getHomePhone());
        contactDetails.setPostalCode(bookingContact.getPostalCode());

        // State can be null in the contact object
        contactDetails.setState(bookingContact.getState() != null ? bookingContact.getState() : "");
        sellInsurance.setContactDetails(contactDetails);

        List<Passenger> passengers = booking.getPassengers();
        List<Insured> insuredList = new ArrayList<>();
        for (Passenger passenger : passengers) {
            Insured insured = new Insured();

            // Name & Title
            if (passenger.getNames() != null && passenger.getNames().size() > 0) {
                BookingName name = passenger.getNames().get(0);
                insured.setGivenName(name.getFirstName());
                insured.setSurname(name.getLastName());
                insured.setTitle(name.getTitle());
            }

            if (passenger.getPassengerTypeInfos() != null && passenger.getPassengerTypeInfos().size() > 0) {
                PassengerTypeInfo typeInfo = passenger.getPassengerTypeInfos().get(0);
                insured.setDateOfBirth(typeInfo.getDOB());
                insured.setPax(typeInfo.getPaxType());
                insured.setRelationshipDescription(typeInfo.getPaxType().equals("INFT") ? "INFANT" : "");
            }

            if (passenger.getPassengerTravelDocuments() != null && passenger.getPassengerTravelDocuments().size() > 0) {
                PassengerTravelDocument td = passenger.getPassengerTravelDocuments().get(0);
                insured.setPassportNumber(td.getDocNumber());
            }

            insuredList.add(insured);
        }

        sellInsurance.setInsured(insuredList);


        // Payment Details

        PaymentDetails paymentDetails = new PaymentDetails();
        // Price and currency come from the availability result stored on the session and are not
        // worked out again from the booking.
        paymentDetails.setAmount(bookingSession.insuranceAvailability.getAmount().toString());
        paymentDetails.setCurrencyCode(bookingSession.insuranceAvailability.getCurrencyCode());
        paymentDetails.setCardHolder(paymentForm.paymentInfo.getAccountHolder());
        paymentDetails.setCardNumber(paymentForm.paymentInfo.getAccountNumber());
        paymentDetails.setCVV(paymentForm.paymentInfo.getCVV());
        // The expiry is sent as a yyyy-MM-dd string in UTC.
        paymentDetails.setExpirationDate(FORMAT_YYYY_MM_DD.format(paymentForm.paymentInfo.getExpires()));
        paymentDetails.setMethodCode(paymentForm.paymentInfo.getMethod());
        sellInsurance.setPaymentDetails(paymentDetails);

        return sellInsurance;
    }

    /**
     * Builds a sell-by-fee request for fee code "ACEM", with the originating station set to the
     * departure station of the first journey's first segment.
     */
    public static SellRequest getSellFeeRequest(Booking booking)
    {
        SellRequest request = new SellRequest();

        SellRequestData sellRequestData = new SellRequestData();

        sellRequestData.setSellBy(NavitaireEnums.SellBy.Fee);

        SellFeeRequestData feeRequestData = new SellFeeRequestData();
        feeRequestData.setFeeCode("ACEM");
        feeRequestData.setOriginatingStationCode(booking.getJourneys().get(0).Segments[0].DepartureStation);

        SellFee sellFee = new SellFee();
        sellFee.setSellFeeRequestData(feeRequestData);

        sellRequestData.setSellFee(sellFee);
        request.setSellRequestData(sellRequestData);

        return request;
    }

    /**
     * Joins every journey sell key with single spaces and hashes the result. Keys K1 and K2 hash
     * "K1 K2", so changing either key or their order changes the result.
     */
    public static String getInsuranceSellKey(Booking booking)
    {
        List<String> journeySellKeys = new ArrayList<>();
        for (Journey journey : booking.getJourneys()) {
            journeySellKeys.add(journey.JourneySellKey);
        }

        return md5(TextUtils.join(" ", journeySellKeys));
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the string's bytes in the platform default
     * charset, or "" if MD5 cannot be obtained.
     */
    private static String md5(String toEncode) {

        String md5Hash = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(toEncode.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The 0xFF mask stops sign extension: without it byte -1 would give "ffffffff"
                // instead of "ff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a";
                // every byte then adds exactly two characters.
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            md5Hash = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Hash;
    }

    public static String writeInsuranceToBookingComment(Booking booking, SellInsuranceResponse insuranceResponse) throws JsonProcessingException {

        // The sell key computed from the booking's current journeys is written into the response
        // before it is serialized.
        insuranceResponse.setInsuranceSellKey(getInsuranceSellKey(booking));

        ObjectMapper mapper = new ObjectMapper();
        return "ACE=" + mapper.writeValueAsString(insuranceResponse);
    }

    public static SellInsuranceResponse readInsuranceFromBookingComment(BookingComment comment)
    {
        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON properties are ignored, so comment text with extra fields still parses.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        SellInsuranceResponse insuranceResponse = null;

        // Removes the four-character "ACE=" prefix added by writeInsuranceToBookingComment; the
        // text is expected to start with it.
        String json = comment.getCommentText().substring(4);

        try {
            insuranceResponse = mapper.readValue(json, SellInsuranceResponse.class);
        } catch (IOException e) {
            // On a parse failure the trace is printed and null is returned, so callers must handle
            // null.
            e.printStackTrace();
        }

        return insuranceResponse;
    }

    public static boolean isInsuranceAvailable(BookingSession session)
    {
        // Stays false until an availability result has been stored on the session.
        return session.insuranceAvailability != null && session.insuranceAvailability.isAvailable();
    }

    public static boolean isInsuranceSelected(BookingSession session) {
        // The user's choice counts only while insurance is available.
        return isInsuranceAvailable(session) && session.isInsuranceSelected;
    }
}
