/*
 * Turns an add-on (SSR) availability response into per-journey, per-segment LocJourney models for
 * the booking or manage-booking flow, and builds the request objects used to query, sell and
 * cancel add-ons. parseSSRAvailabilityForBookingResponse picks journeys and passengers from the
 * session and creates one LocSegment per segment with connection (thru) flags. It then calls
 * populateLocSegmentList, which filters each offered SSR against the carrier's allowed codes and
 * route rules and sorts priced entries into category lists. The remaining static methods are
 * standalone builders and predicates on segments and SSR codes, and none of them keep state
 * between calls.
 */
package com.pribenix.android.booking.helper.addon;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AvailablePaxSSR;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.CancelSSR;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.LegKey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSSRPrice;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingRequest;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SSRSegment;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.SellSSR;
import com.pribenix.android.booking.mmb.CheckinAddonHelper;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.AddonsBaggage;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.json.Addon;
import com.pribenix.android.models.json.Carrier;
import com.pribenix.android.utils.booking.BookingCalculator;
import com.pribenix.android.utils.pattern.TigerPatterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class BookingAddonsHelper {

    /**
     * Builds one LocJourney per journey. The session must hold at least one journey with at least
     * one segment, because the auto-sell flag is read from the first segment of the first journey
     * and then applied to every segment of every journey. Outside the BOOKING flow, segments are
     * passed through CheckinAddonHelper only after they have been populated, so that filtering
     * sees the full category lists.
     */
    public static List<LocJourney> parseSSRAvailabilityForBookingResponse(SSRAvailabilityForBookingResponse ssrAvailabilityForBookingResponse, BookingSession bookingSession) {
        FlowType flowType = bookingSession.getFlowType();

        List<Passenger> passengers = getPassengerList(bookingSession);
        List<Journey> journeys = getJourneyList(bookingSession);
        List<LocJourney> locJourneyList = new ArrayList<LocJourney>();

        boolean isSegmentAllowedAutoSellAddons = isSegmentAllowedAutoSellAddons(journeys.get(0).Segments[0]);
        for (Journey journey : journeys) {
            // Returns the layover in minutes at the first qualifying connection, or null. Both
            // thru flags are therefore shared by every segment of this journey.
            Long layoverTime = isJourneyApplicableForThru(journey);
            boolean isThruApplicable = layoverTime != null;
            boolean isThruMandatory = isThruMandatory(layoverTime);

            List<LocSegment> locSegmentList = new ArrayList<LocSegment>();
            int segmentIndex = 0;
            for (Segment segment : journey.Segments) {
                LocSegment locSegment = new LocSegment();
                locSegment.flowType = flowType;
                locSegment.segment = segment;
                locSegment.passengers = passengers;
                // Starts from the seats already on the segment, wrapped as a fixed-size list view
                // over the PaxSeats array.
                locSegment.changedPaxSeats = Arrays.asList(segment.PaxSeats);
                locSegment.isThruApplicable = isThruApplicable;
                locSegment.isThruMandatory = isThruMandatory;
                // Zero-based position within the journey. It is later copied onto each LocSSR so
                // that a priced add-on can be traced back to its segment.
                locSegment.segmentIndex = segmentIndex;
                locSegment.allowAutosellAddons = isSegmentAllowedAutoSellAddons;
                locSegmentList.add(locSegment);
                segmentIndex++;
            }

            populateLocSegmentList(ssrAvailabilityForBookingResponse, locSegmentList);
            if (flowType != FlowType.BOOKING && bookingSession instanceof MMBSession) {
                CheckinAddonHelper.filterLowerPriceItemsInMMB((MMBSession) bookingSession, locSegmentList);
            }
            locJourneyList.add(new LocJourney(locSegmentList));
        }

        return locJourneyList;
    }

    /**
     * In the BOOKING flow the journeys come from the booking itself. Any other flow casts the
     * session to MMBSession and uses only the journeys selected for check-in, so a non-MMB session
     * in another flow fails with a ClassCastException.
     */
    private static List<Journey> getJourneyList(BookingSession bookingSession) {
        List<Journey> journeys;

        if (bookingSession.getFlowType() == FlowType.BOOKING) {
            journeys = bookingSession.getBooking().getJourneys();
        }
        else {
            journeys = ((MMBSession) bookingSession).getSelectedCheckinJourney();
        }

        return journeys;
    }

    /**
     * Follows the same flow split as getJourneyList: all booking passengers in BOOKING, otherwise
     * only the passengers selected in the MMB session.
     */
    private static List<Passenger> getPassengerList(BookingSession bookingSession) {
        List<Passenger> passengers;

        if (bookingSession.getFlowType() == FlowType.BOOKING) {
            passengers = bookingSession.getBooking().getPassengers();
        }
        else {
            passengers = ((MMBSession) bookingSession).getSelectedPassengers();
        }

        return passengers;
    }

    /**
     * Fills the category lists of matching LocSegments. A null response leaves the list untouched,
     * as does a response segment with no matching LocSegment or no carrier record. For each
     * offered SSR, the code must be in the carrier's allowed set and have an Addon record.
     * TRANSFER add-ons additionally need a thru connection, and TPLS add-ons need a departure
     * matching isPLUSSegment. Entries with no price list, or with too little inventory, are
     * skipped. Each remaining passenger gets a LocSSR, which is also recorded as selected when it
     * was already bought.
     */
    public static void populateLocSegmentList(SSRAvailabilityForBookingResponse ssrAvailabilityForBookingResponse, List<LocSegment> locSegmentList) {
        if (ssrAvailabilityForBookingResponse != null) {
            for (SSRSegment ssrSegment : ssrAvailabilityForBookingResponse.getSSRSegmentList()) {
                LocSegment locSegment = LocJourneyHelper.findLocSegment(locSegmentList, ssrSegment);

                if (locSegment != null) {
                    // Get the Carrier Data
                    Carrier carrier = CarrierDAO.getCarrier(ssrSegment.getLegKey().getCarrierCode());
                    if (carrier != null) {
                        // Seat selection permission is taken from the carrier record of the
                        // response's leg key, not from the segment's own flight designator.
                        locSegment.allowSeatAssignment = carrier.allowSelectSeat;
                        locSegment.carrier = carrier;

                        String carrierCode = locSegment.segment.FlightDesignator_2.getCarrierCode();
                        String departureStation = locSegment.segment.DepartureStation;
                        String arrivalStation = locSegment.segment.ArrivalStation;
                        // Special route rules are looked up with the segment's own carrier code.
                        // When any rule applies, the carrier's baggage codes are replaced, and the
                        // change is made on the Carrier object's ssrCodes set in place.
                        List<String> baggageSSRCodes = getBaggageSSRCodesFromSpecialRules(carrierCode, departureStation, arrivalStation);
                        if (baggageSSRCodes.size() > 0) {
                            overrideBaggageSSRs(carrier.ssrCodes, baggageSSRCodes);
                        }

                        // For departures from these four stations the BG00 baggage code is added
                        // to the allowed set. isSegmentAllowedAutoSellAddons uses the same four
                        // stations to turn auto-selling off.
                        if (departureStation.equals("SYD") || departureStation.equals("MEL") || departureStation.equals("OOL") || departureStation.equals("PER")) {
                            carrier.ssrCodes.add(AddonsBaggage.BG00.name());
                        }

                        for (AvailablePaxSSR availablePaxSSR : ssrSegment.getAvailablePaxSSRList()) {
                            String ssrCode = availablePaxSSR.getSSRCode();

                            // Validate if their is allowed SSRCode
                            if (carrier.ssrCodes.contains(ssrCode)) {
                                Addon addon = AddonDAO.getAddon(ssrCode);

                                if (addon != null && !(AddonCategory.TRANSFER.name().equals(addon.category) && !locSegment.isThruApplicable) && !(AddonCategory.TPLS.name().equals(addon.category) && !isPLUSSegment(locSegment.segment))) {
                                    if (availablePaxSSR.getPaxSSRPriceList().size() == 0) {
                                        Logger.d("ssrCode = " + ssrCode);
                                        continue;
                                    }

                                    // Get Price
                                    PaxSSRPrice paxSSRPrice = availablePaxSSR.getPaxSSRPriceList().get(0);
                                    List<BookingServiceCharge> serviceCharges = paxSSRPrice.getPaxFee().getServiceCharges();

                                    // Get Pax Number List
                                    List<Integer> passengerNumbers = paxSSRPrice.getPassengerNumberList();
                                    // An inventory-controlled SSR is dropped for all of its
                                    // passengers when fewer units remain than passengers listed.
                                    // For example, 2 available with 3 passengers skips the SSR
                                    // entirely, while 3 available with 3 passengers keeps it.
                                    if (availablePaxSSR.isInventoryControlled() && availablePaxSSR.getAvailabile() < passengerNumbers.size()) {
                                        continue;
                                    }

                                    // Loop through each of the passengers
                                    for (Integer passengerNumber : passengerNumbers) {
                                        LocSSR ssr = new LocSSR();
                                        ssr.ssrCode = ssrCode;
                                        ssr.name = AddonDAO.getName(addon);
                                        ssr.category = addon.category;
                                        ssr.passengerNumber = passengerNumber;
                                        // The price is the sum of all service charges, and the
                                        // currency is taken from the first charge.
                                        ssr.price = BookingCalculator.sumServiceCharges(serviceCharges);
                                        ssr.currency = serviceCharges.get(0).CurrencyCode;
                                        ssr.departureStation = locSegment.segment.DepartureStation;
                                        ssr.arrivalStation = locSegment.segment.ArrivalStation;
                                        ssr.serviceCharges.addAll(serviceCharges);
                                        ssr.segmentIndex = locSegment.segmentIndex;

                                        // Called for its side effect: a previously purchased match
                                        // is stored in locSegment.selectedSSRs. The LocSSR is
                                        // still added to its category list below whether or not it
                                        // was already sold.
                                        isSoldSSR(locSegment, ssr);

                                        String category = addon.category;

                                        if (AddonCategory.LUGGAGE.name().equals(category)) {
                                            locSegment.baggageList.add(ssr);
                                        }
                                        else if (AddonCategory.BMF.name().equals(category)) {
                                            locSegment.boardMeFirstList.add(ssr);
                                        }
                                        else if (AddonCategory.TPLS.name().equals(category)) {
                                            locSegment.tigerPlusList.add(ssr);
                                        }
                                        else if (AddonCategory.QJMP.name().equals(category)) {
                                            locSegment.queueJumpList.add(ssr);
                                        }
                                        else if (AddonCategory.TRANSFER.name().equals(category)) {
                                            // This is checked again here, although the outer
                                            // condition already drops TRANSFER add-ons without a
                                            // thru connection. Categories not listed in this chain
                                            // are built but not stored anywhere.
                                            if (locSegment.isThruApplicable) {
                                                locSegment.tigerConnectList.add(ssr);
                                            }
                                        }
                                        else if (AddonCategory.MEAL.name().equals(category)) {
                                            locSegment.mealList.add(ssr);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns replacement baggage codes for specific carrier and station combinations, matching
     * either endpoint of the segment, or an empty list when no rule applies. For the second
     * carrier both station checks can match and add BG00/BG10 twice. The duplicates collapse once
     * they are added to the Set in overrideBaggageSSRs.
     */
    private static List<String> getBaggageSSRCodesFromSpecialRules(String carrierCode, String departureStation, String arrivalStation) {
        ArrayList<String> ssrCodes = new ArrayList<String>();
        if (carrierCode.equals("5J")) {
            if (departureStation.equals("USU") || arrivalStation.equals("USU")) {
                ssrCodes.add(AddonsBaggage.BG00.name());
                ssrCodes.add(AddonsBaggage.BG10.name());
            }
            else if (departureStation.equals("WNP") || arrivalStation.equals("WNP")) {
                ssrCodes.add(AddonsBaggage.BG00.name());
                ssrCodes.add(AddonsBaggage.BG20.name());

            }
        }
        else if (carrierCode.equals("DG")) {
            if (departureStation.equals("MPH") || arrivalStation.equals("MPH")) {
                ssrCodes.add(AddonsBaggage.BG00.name());
                ssrCodes.add(AddonsBaggage.BG10.name());
            }

            if (departureStation.equals("USU") || arrivalStation.equals("USU")) {
                ssrCodes.add(AddonsBaggage.BG00.name());
                ssrCodes.add(AddonsBaggage.BG10.name());
            }
        }
        return ssrCodes;
    }

    /**
     * First removes every AddonsBaggage code from the allowed set, then adds the overrides. For
     * example, a set {BG20, BG30, MEAL} with overrides [BG00, BG10] becomes {MEAL, BG00, BG10},
     * while non-baggage codes are kept.
     */
    private static void overrideBaggageSSRs(Set<String> actualSSRs, List<String> overriddenSSRs) {
        for (AddonsBaggage addon : Arrays.asList(AddonsBaggage.values())) {
            String ssrCode = addon.name();
            if (actualSSRs.contains(ssrCode)) {
                actualSSRs.remove(ssrCode);
            }
        }
        actualSSRs.addAll(overriddenSSRs);
    }

    /**
     * Returns true at the first existing PaxSSR on the segment that matches the LocSSR, provided
     * the LocSSR has a category. The match is stored under the key category + departure + arrival
     * + passenger number; for example, MEAL, SIN, TPE and passenger 1 give "MEALSINTPE1". A match
     * with a null category is not recorded, and the loop keeps looking.
     */
    public static boolean isSoldSSR(LocSegment locSegment, LocSSR ssr) {
        // Check if they has previous been purchased: Example Meal/MEES
        if (locSegment.segment.PaxSSRs == null) { return false; }
        for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
            if (ssr.isSameAsPaxSSR(paxSSR) && ssr.category != null) {
                locSegment.selectedSSRs.put(ssr.category + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + ssr.passengerNumber, ssr);
                return true;
            }
        }

        return false;
    }

    /**
     * Scans consecutive segment pairs for a connection where one segment arrives at and the next
     * departs from the same one of three stations. It returns the layover in minutes for the first
     * such pair. Journeys with fewer than two segments, or with no such pair, return null, which
     * callers read as "thru not applicable".
     */
    public static Long isJourneyApplicableForThru(Journey journey) {
        if (journey.Segments.length >= 2) {
            for (int index = 0; index < journey.Segments.length - 1; index++) {
                Segment currentSegment = journey.Segments[index];
                Segment nextSegment = journey.Segments[index + 1];
                if (currentSegment.ArrivalStation.equals("SIN") && nextSegment.DepartureStation.equals("SIN")) {
                    return getLayoverTime(currentSegment, nextSegment);
                }
                else if (currentSegment.ArrivalStation.equals("TPE") && nextSegment.DepartureStation.equals("TPE")) {
                    return getLayoverTime(currentSegment, nextSegment);
                }
                else if (currentSegment.ArrivalStation.equals("KHH") && nextSegment.DepartureStation.equals("KHH")) {
                    return getLayoverTime(currentSegment, nextSegment);
                }
            }
        }

        return null;
    }

    private static Long getLayoverTime(Segment currentSegment, Segment nextSegment) {
        // Both times are in epoch milliseconds, and integer division truncates to whole minutes.
        // For example, an arrival at 10:00 and a departure at 15:30 give 330. A departure earlier
        // than the arrival would give a negative value.
        return (nextSegment.STD.getTime() - currentSegment.STA.getTime()) / 1000L / 60L;
    }

    private static boolean isThruMandatory(Long layoverTime) {
        // Thru is mandatory for layovers of at most 480 minutes (8 hours). For example, 330
        // minutes is mandatory and 540 minutes is optional, and a null layover is never mandatory.
        return layoverTime != null && layoverTime <= 480;
    }

    /**
     * Checks only the arrival station of a single segment. SIN arrivals are excluded when
     * departing from DAC, and TPE or KHH arrivals always qualify.
     */
    public static boolean isTHRUSegment(Segment segment) {
        return (segment.ArrivalStation.equals("SIN") && !segment.DepartureStation.equals("DAC"))
                || segment.ArrivalStation.equals("TPE")
                || segment.ArrivalStation.equals("KHH");
    }

    // Departure from SIN
    public static boolean isPLUSSegment(Segment segment) {
        return segment.DepartureStation.equals("SIN");
    }

    // Meals are only applicable more than 48 hours before departure
    public static boolean isMealApplicable(Segment segment) {
        Date currentDate = new Date();
        // Computes whole hours until departure, with truncation. For example, 48h59m left gives
        // 48, so meals are not applicable, while 49 hours gives true. Past departures give zero or
        // negative values and return false.
        long hoursToAdd = (segment.STD.getTime() - currentDate.getTime()) / 1000L / 60L / 60L;
        return hoursToAdd > 48;
    }

    /**
     * Asks for all four availability kinds at once, in the booking's currency, for every
     * passenger. Segment keys are taken from the first journey and, when present and non-null, the
     * second journey. Any further journeys are not included, and an empty journey list makes the
     * get(0) call fail.
     */
    public static SSRAvailabilityForBookingRequest buildSSRAvailabilityForBookingRequest(Booking booking) {
        SSRAvailabilityForBookingRequest request = new SSRAvailabilityForBookingRequest();
        request.setCurrencyCode(booking.getCurrencyCode());
        request.setInventoryControlled(true);
        request.setNonInventoryControlled(true);
        request.setSeatDependent(true);
        request.setNonSeatDependent(true);

        List<Integer> passengerNumberList = new ArrayList<Integer>();
        for (Passenger passenger : booking.getPassengers()) {
            passengerNumberList.add(passenger.getPassengerNumber());
        }
        request.setPassengerNumberList(passengerNumberList);

        List<LegKey> segmentKeyList = new ArrayList<LegKey>();
        // Each LegKey copies the flight designator parts, the scheduled departure, and both
        // stations of a segment, so the response can be matched back to segments.
        for (Segment segment : booking.getJourneys().get(0).Segments) {
            LegKey legKey = new LegKey();
            legKey.setCarrierCode(segment.FlightDesignator_2.getCarrierCode());
            legKey.setFlightNumber(segment.FlightDesignator_2.getFlightNumber());
            legKey.setOpSuffix(segment.FlightDesignator_2.getOpSuffix());

            legKey.setDepartureDate(segment.STD);
            legKey.setDepartureStation(segment.DepartureStation);
            legKey.setArrivalStation(segment.ArrivalStation);
            segmentKeyList.add(legKey);
        }

        // Check if having return segment
        if(booking.getJourneys().size() > 1 && booking.getJourneys().get(1) != null) {
            for (Segment segment : booking.getJourneys().get(1).Segments) {
                LegKey legKey = new LegKey();
                legKey.setCarrierCode(segment.FlightDesignator_2.getCarrierCode());
                legKey.setFlightNumber(segment.FlightDesignator_2.getFlightNumber());
                legKey.setOpSuffix(segment.FlightDesignator_2.getOpSuffix());

                legKey.setDepartureDate(segment.STD);
                legKey.setDepartureStation(segment.DepartureStation);
                legKey.setArrivalStation(segment.ArrivalStation);
                segmentKeyList.add(legKey);
            }
        }

        request.setSegmentKeyList(segmentKeyList);
        return request;
    }

    /**
     * The key is the date text produced by DateTimeHelper, followed by the departure and arrival
     * station codes with no separator. The time of day is not part of the key, so two flights on
     * the same route and date produce the same key.
     */
    public static String getSegmentKey(Segment segment) {
        StringBuffer segmentKeyBuilder = new StringBuffer();
        segmentKeyBuilder.append(DateTimeHelper.dateToMMMddyyyy(segment.STD));
        segmentKeyBuilder.append(segment.DepartureStation);
        segmentKeyBuilder.append(segment.ArrivalStation);

        return segmentKeyBuilder.toString();
    }

    /**
     * Starts with an empty PaxSSRs list that callers fill, for example with getPaxSSRForSegment
     * results.
     */
    public static SegmentSSRRequest getSegmentSSRRequestForSegment(Segment segment) {
        SegmentSSRRequest segmentSSRRequest = new SegmentSSRRequest();
        segmentSSRRequest.setArrivalStation(segment.ArrivalStation);
        segmentSSRRequest.setDepartureStation(segment.DepartureStation);
        segmentSSRRequest.setFlightDesignator(segment.FlightDesignator_2);
        segmentSSRRequest.setPaxSSRs(new ArrayList<PaxSSR>());
        segmentSSRRequest.setSTD(segment.STD);

        return segmentSSRRequest;
    }

    /**
     * Creates a passenger add-on line marked with state "New" for the given segment's stations.
     */
    public static PaxSSR getPaxSSRForSegment(Segment segment, Integer passengerNumber, String ssrCode) {
        PaxSSR paxSSR = new PaxSSR();
        paxSSR.setPassengerNumber(passengerNumber);
        paxSSR.setDepartureStation(segment.DepartureStation);
        paxSSR.setArrivalStation(segment.ArrivalStation);
        paxSSR.setState("New");
        paxSSR.setSSRCode(ssrCode);
        return paxSSR;
    }

    /**
     * Wraps the SSR request in a sell request and marks it as sold by SSR.
     */
    public static SellRequest buildSellRequest(SSRRequest ssrRequest) {
        SellRequestData sellRequestData = new SellRequestData();
        SellSSR sellSSR = new SellSSR();
        sellSSR.setSSRRequest(ssrRequest);
        sellRequestData.setSellSSR(sellSSR);
        sellRequestData.setSellBy(NavitaireEnums.SellBy.SSR);

        SellRequest sellRequest = new SellRequest();
        sellRequest.setSellRequestData(sellRequestData);
        return sellRequest;
    }

    /**
     * Mirrors buildSellRequest for cancellation: it wraps the same kind of SSR request and marks
     * it as cancelled by SSR.
     */
    public static CancelRequestData buildCancelRequestData(SSRRequest ssrRequest) {
        CancelSSR cancelSSR = new CancelSSR();
        cancelSSR.setSSRRequest(ssrRequest);

        CancelRequestData cancelRequestData = new CancelRequestData();
        cancelRequestData.setCancelSSR(cancelSSR);
        cancelRequestData.setCancelBy(NavitaireEnums.CancelBy.SSR);
        return cancelRequestData;
    }

    /**
     * Two PaxSSRs are considered the same when both the SSR code and the passenger number are
     * equal. Stations and state are ignored, and a null code or passenger number on the first
     * argument throws.
     */
    public static boolean areSamePaxSSR(PaxSSR a, PaxSSR b) {
        return a.getSSRCode().equals(b.getSSRCode()) && a.getPassengerNumber().equals(b.getPassengerNumber());
    }

    /**
     * A null code returns false. Otherwise the whole code must match the baggage pattern, not just
     * a substring of it.
     */
    public static boolean isBaggageSSR(String ssrCode) {
        return ssrCode != null && TigerPatterns.PATTERN_BAGGAGE.matcher(ssrCode).matches();
    }

    /**
     * A null segment allows auto-selling. Departures from the same four stations that receive BG00
     * in populateLocSegmentList return false.
     */
    public static boolean isSegmentAllowedAutoSellAddons(Segment segment) {
        return segment == null || !(segment.DepartureStation.equals("SYD") || segment.DepartureStation.equals("MEL") || segment.DepartureStation.equals("OOL") || segment.DepartureStation.equals("PER"));
    }

}
