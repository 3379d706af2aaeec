/*
 * Builds the request objects for availability searches, itinerary pricing and selling chosen
 * journeys, and prices journeys by summing their fares' service charges. getFareSellKeyForJourney
 * and createPaxPriceTypes are shared by the builders, so the sell and price requests encode fare
 * keys the same way. In each builder that calls createPaxPriceTypes, the pax count comes from the
 * size of its list. In the price request, the pax count comes from the size of the list the caller
 * passes. The price helpers read only the first fare of each segment. They return null rather than
 * zero when a journey has no usable fares.
 */
package com.pribenix.android.booking.helper.selectflight;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.ItineraryPriceRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.TypeOfSale;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.form.SellFlightForm;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BookingSelectFlightHelper {

    /**
     * Airport codes that make isVAFeeRoute true when paired with DPS.
     */
    private  static final Set<String> VA_STATIONS = new HashSet<String>(Arrays.asList("MEL", "PER", "ADL"));

    /**
     * Build a SellRequest for reserving the flight information.
     *
     * @return SellRequest
     */
    public static SellRequest buildSellFlightRequest(SellFlightForm sellFlightForm, SearchFlightForm searchFlightForm) {
        // Unpacks both selected journeys, the passenger counts and the currency from the forms
        // into the explicit overload below.
        return buildSellFlightRequest(sellFlightForm.selectedJourney, sellFlightForm.selectedReturnJourney, searchFlightForm.numAdults, searchFlightForm.numChildren, searchFlightForm.currencyCode);
    }

    /**
     * Build a SellRequest for reserving the flight information.
     *
     * @return SellRequest
     */
    public static SellRequest buildSellFlightRequest(Journey outgoingJourney, Journey incomingJourney, int numAdults, int numChildren, String currencyCode) {
        SellRequest sellFlightRequest = new SellRequest();
        SellRequestData sellRequestData = new SellRequestData();
        sellRequestData.setSellBy(NavitaireEnums.SellBy.JourneyBySellKey);
        SellJourneyByKeyRequest sellJourneyByKeyRequest = new SellJourneyByKeyRequest();

        SellJourneyByKeyRequestData sellByKeyData = new SellJourneyByKeyRequestData();
        List<SellKeyList> journeySellKeys = new ArrayList<SellKeyList>();
        // A null journey is skipped, so a one-way sell carries one key entry and a round trip
        // carries two, outbound first.
        if (outgoingJourney != null) {
            SellKeyList sellKeyList = new SellKeyList();
            sellKeyList.setFareSellKey(getFareSellKeyForJourney(outgoingJourney));
            sellKeyList.setJourneySellKey(outgoingJourney.JourneySellKey);
            journeySellKeys.add(sellKeyList);
        }
        if (incomingJourney != null) {
            SellKeyList sellKeyList = new SellKeyList();
            sellKeyList.setFareSellKey(getFareSellKeyForJourney(incomingJourney));
            sellKeyList.setJourneySellKey(incomingJourney.JourneySellKey);
            journeySellKeys.add(sellKeyList);
        }
        sellByKeyData.setJourneySellKeys(journeySellKeys);

        // Set the price Type
        sellByKeyData.setCurrencyCode(currencyCode);
        sellByKeyData.setActionStatusCode("NN");
        List<PaxPriceType> paxPriceTypes = createPaxPriceTypes(numAdults, numChildren);
        sellByKeyData.setPaxPriceType(paxPriceTypes);
        // The pax count is taken from the built list, so it equals numAdults + numChildren;
        // infants are not counted.
        sellByKeyData.setPaxCount(paxPriceTypes.size());

        sellJourneyByKeyRequest.setSellJourneyByKeyRequestData(sellByKeyData);
        sellRequestData.setSellJourneyByKeyRequest(sellJourneyByKeyRequest);
        sellFlightRequest.setSellRequestData(sellRequestData);
        return sellFlightRequest;
    }

    /**
     * Build the so-called FareSellKey from Journey
     */
    private static String getFareSellKeyForJourney(Journey journey) {
        // Joins the first fare's sell key of every segment with "^": segments with fare keys A and
        // B give "A^B". Each segment must have at least one fare, or Fares[0] throws
        // ArrayIndexOutOfBoundsException.
        StringBuilder fareSellKey = new StringBuilder();
        String prefix = "";

        for (Segment seg : journey.Segments) {
            fareSellKey.append(prefix)
                    .append(seg.Fares[0].FareSellKey);

            // The separator is set only after the first key, so the result has no leading "^".
            prefix = "^";
        }

        return fareSellKey.toString();
    }

    /**
     * Create a AvailabilityRequest array for departure and return date
     */
    public static AvailabilityRequest[] buildAvailabilityRequests(SearchFlightForm searchFlightForm, Date departureDate, Date returnDate, boolean reverseOrigin, boolean allowMultipleRequestPerDate) {

        // Keys 0 and 1 in a TreeMap keep the outbound request before the reverse one in the
        // returned array, whichever of the two were added.
        Map<Integer, AvailabilityRequest> requests = new TreeMap<Integer, AvailabilityRequest>();

        // A round trip gets both directions. A one-way search gets only one direction, chosen by
        // reverseOrigin. For example, one-way with reverseOrigin true yields a single request from
        // arrStation to depStation.
        if (searchFlightForm.isRoundTrip || !reverseOrigin)
            requests.put(0, buildAvailabilityRequestForDate(searchFlightForm, departureDate, returnDate, false, allowMultipleRequestPerDate));

        if (searchFlightForm.isRoundTrip || reverseOrigin)
            requests.put(1, buildAvailabilityRequestForDate(searchFlightForm, departureDate, returnDate, true, allowMultipleRequestPerDate));

        return requests.values().toArray(new AvailabilityRequest[requests.size()]);
    }

    /**
     * Create a AvailabilityRequest object for specify date
     */
    public static AvailabilityRequest buildAvailabilityRequestForDate(SearchFlightForm searchFlightForm, Date beginDate, Date endDate, boolean reverseOrigin, boolean allowMultipleRequestPerDate) {
        AvailabilityRequest request = new AvailabilityRequest();
        // The reverse direction swaps the form's stations for the return leg.
        if (reverseOrigin) {
            request.setDepartureStation(searchFlightForm.arrStation);
            request.setArrivalStation(searchFlightForm.depStation);
        } else {
            request.setDepartureStation(searchFlightForm.depStation);
            request.setArrivalStation(searchFlightForm.arrStation);
        }

        request.setBeginDate(beginDate);
        request.setEndDate(endDate);
        request.setFlightType("All");//Connecting,Direct,InDirect,All
        request.setDow("Daily");
        request.setCurrencyCode(searchFlightForm.currencyCode);
        request.setMaximumConnectingFlights(20);
        request.setAvailabilityType("Default");
        request.setAvailabilityFilter("ExcludeImminent");
        // Without multiple requests per date, only the lowest fare class is asked for. Otherwise
        // default control is used, limited to fare class "S".
        if (!allowMultipleRequestPerDate) {
            request.setFareClassControl("LowestFareClass");
        } else {
            request.setFareClassControl("Default");
            //setFareClasses
            List<String> fareClasses = new ArrayList<String>(1);
            fareClasses.add("S");
            request.setFareClasses(fareClasses);
        }
        request.setSSRCollectionsMode("Segment");
        List<PaxPriceType> paxPriceTypes = createPaxPriceTypes(searchFlightForm.numAdults, searchFlightForm.numChildren);
        request.setPaxCount(paxPriceTypes.size());
        request.setPaxPriceTypes(paxPriceTypes);
        request.setIncludeTaxesAndFees(true);

        // Unlike buildPriceItineraryRequest, a null or empty promo code is left unset here.
        if (!TextUtils.isEmpty(searchFlightForm.promoCode))
            request.setPromotionCode(searchFlightForm.promoCode);

        return request;
    }

    /**
     * Get the so-called JourneyTitle for display
     */
    public static String getJourneyDateTitle(Journey journey) {
        // The journey must have at least one segment. The title spans the first segment's
        // departure to the last segment's arrival. The arrival time is formatted with the first
        // departure time passed as a second argument.
        Segment firstSegment = journey.Segments[0];
        Segment lastSegment = journey.Segments[journey.Segments.length - 1];

        return firstSegment.DepartureStation + " " + DateTimeHelper.dateToHHmm(firstSegment.STD) + " - " + lastSegment.ArrivalStation + " " + DateTimeHelper.dateToHHmm(lastSegment.STA, firstSegment.STD);
    }

    /**
     * Get the price of the cheapest journey of day
     */
    public static BigDecimal getLowestPriceForDay(JourneyDateMarket journeyDate) {
        BigDecimal result = null;

        // A journey with no segments, no fares on its first segment or no pax fares is skipped. An
        // empty day, or one with no priced journey, returns null.
        for (Journey journey : journeyDate.Journeys) {
            if (journey.Segments.length == 0 || journey.Segments[0].Fares.length == 0 || journey.Segments[0].Fares[0].PaxFares.length == 0)
                continue;

            Collection<BookingServiceCharge> charges = new ArrayList<BookingServiceCharge>();

            // Charges from every pax fare of the first fare of every segment are pooled. A
            // connecting journey is therefore priced as the sum of its legs.
            for (Segment segment : journey.Segments) {
                for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                    charges.addAll(paxFare.ServiceCharges);
                }
            }

            BigDecimal currentSum = BookingCalculator.sumServiceCharges(charges);

            // Keeps the smallest sum: journeys summing to 120, 95 and 110 give 95.
            if (result == null || currentSum.compareTo(result) < 0)
                result = currentSum;
        }

        return result;
    }

    public static BigDecimal getSingleJourneyPrice(Journey journey){
        BigDecimal result = null;
        // Null unless the first segment has a fare with pax fares. Later segments are read without
        // the same check.
        if (journey.Segments.length != 0 && journey.Segments[0].Fares.length != 0 && journey.Segments[0].Fares[0].PaxFares.length != 0){
            Collection<BookingServiceCharge> charges = new ArrayList<BookingServiceCharge>();
            for (Segment segment : journey.Segments) {
                for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                    charges.addAll(paxFare.ServiceCharges);
                }
            }
            result = BookingCalculator.sumServiceCharges(charges);
        }

        return result;
    }

    public static BigDecimal getSingleJourneyPriceWithoutDiscount(Journey journey){
        BigDecimal result = null;
        if (journey.Segments.length != 0 && journey.Segments[0].Fares.length != 0 && journey.Segments[0].Fares[0].PaxFares.length != 0){
            Collection<BookingServiceCharge> charges = new ArrayList<BookingServiceCharge>();
            for (Segment segment : journey.Segments) {
                for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                    charges.addAll(paxFare.ServiceCharges);
                }
            }
            // Same charge collection as getSingleJourneyPrice. The only difference is that
            // BookingCalculator.DEFAULT_ADD_CHARGE_TYPES is passed to sumServiceCharges.
            result = BookingCalculator.sumServiceCharges(charges, BookingCalculator.DEFAULT_ADD_CHARGE_TYPES);
        }

        return result;
    }

    /**
     * Create a PaxPriceType array for booking
     */
    public static List<PaxPriceType> createPaxPriceTypes(int numAdults, int numChildren) {
        // All adults come first, then all children: (2, 1) gives ADT, ADT, CHD, and (0, 0) gives
        // an empty list.
        List<PaxPriceType> paxPriceTypes = new ArrayList<PaxPriceType>(numAdults + numChildren);

        for (int i = 0; i < numAdults; i++) {
            PaxPriceType paxPriceType = new PaxPriceType();
            paxPriceType.setPaxType("ADT");
            paxPriceTypes.add(paxPriceType);
        }

        for (int i = 0; i < numChildren; i++) {
            PaxPriceType paxPriceType = new PaxPriceType();
            paxPriceType.setPaxType("CHD");
            paxPriceTypes.add(paxPriceType);
        }
        return paxPriceTypes;
    }
    
    public static boolean isVAFeeRoute(String depStation, String arrStation) {
        // Matches DPS paired with a listed station in either direction: DPS to PER or PER to DPS
        // is true, MEL to PER is false. A null station gives false, since equals is called on the
        // literal and the set does not contain null.
        return ("DPS".equals(depStation) && VA_STATIONS.contains(arrStation)) 
                || ("DPS".equals(arrStation) && VA_STATIONS.contains(depStation));
    }

    /**
     * Build a ItineraryPriceRequest for get price information.
     */
    public static ItineraryPriceRequest buildPriceItineraryRequest(List<Journey> journeys, String currencyCode, List<PaxPriceType> paxPriceTypes, String promoCode, String residentCountry) {
        ItineraryPriceRequest itineraryPriceRequest = null;

        // A null or empty journey list returns null rather than an empty request.
        if (journeys == null || journeys.size() == 0)
            return itineraryPriceRequest;

        SellJourneyByKeyRequestData sellByKeyData;

        List<SellKeyList> journeySellKeys = new ArrayList<SellKeyList>();
        for (Journey journey : journeys) {
            SellKeyList sellKeyList = new SellKeyList();
            sellKeyList.setJourneySellKey(journey.JourneySellKey);
            // Uses the same "^"-joined fare key format as the sell request, so the priced and sold
            // keys match.
            sellKeyList.setFareSellKey(getFareSellKeyForJourney(journey));
            journeySellKeys.add(sellKeyList);
        }
        sellByKeyData = new SellJourneyByKeyRequestData();
        sellByKeyData.setActionStatusCode("NN");
        sellByKeyData.setCurrencyCode(currencyCode);
        sellByKeyData.setJourneySellKeys(journeySellKeys);
        // paxPriceTypes must be non-null, since its size sets the pax count.
        sellByKeyData.setPaxCount(paxPriceTypes.size());
        sellByKeyData.setPaxPriceType(paxPriceTypes);

        itineraryPriceRequest = new ItineraryPriceRequest();
        // The price request takes the enum's name as a string, while the sell request sets the
        // enum value itself.
        itineraryPriceRequest.setPriceItineraryBy(NavitaireEnums.SellBy.JourneyBySellKey.name());
        itineraryPriceRequest.setSellByKeyRequest(sellByKeyData);

        // An empty promo code still creates a type of sale; only a null promo code and resident
        // country skip it, unlike the availability request.
        if (promoCode != null || residentCountry != null) {
            TypeOfSale typeOfSale = new TypeOfSale();
            typeOfSale.setPromotionCode(promoCode);
            typeOfSale.setPaxResidentCountry(residentCountry);
            itineraryPriceRequest.setTypeOfSale(typeOfSale);
        }

        return itineraryPriceRequest;
    }
}
