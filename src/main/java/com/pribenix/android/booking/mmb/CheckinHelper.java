/*
 * Holds the eligibility rules for online check-in and boarding pass display in manage-booking.
 * Booking-level checks (status, passenger count, travel documents against the destination country,
 * legacy SSR codes) and journey-level checks (segment count, action status, stations, carrier,
 * blocked SSRs, lift status) are separate public methods that callers combine.
 * isJourneyEligibleForMCI combines four of the journey checks. Time rules compare a station-local
 * adjusted departure or arrival with the current UTC time, in seconds. Station data comes from
 * StationDAO.
 */
package com.pribenix.android.booking.mmb;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSegment;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.booking.model.CheckinStatus;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.models.json.Station;
import com.pribenix.android.utils.pattern.TigerPatterns;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

public class CheckinHelper {
    /**
     * Value is in seconds: 3600 = 1 hour.
     */
    private static final int CHECKIN_HOURS_CLOSE = 3600;
    /**
     * Value is in seconds: 259200 = 72 hours, which matches the -72 hours used in
     * getOpenAtDateString.
     */
    private static final int CHECKIN_HOURS_OPEN = 259200;
    /**
     * SSR codes that make isJourneyAllowedBySSR return false.
     */
    private static final List<String> NOT_ALLOWED_SSR = Arrays.asList(new String[]{"BDGP",
            "BLND", "BLSC", "HRIP", "INFT", "MEDA", "OXYG", "PETC", "WCHR", "WCHS"});

    /**
     * Returns seconds from now until STD adjusted to the station's time zone. The result is
     * negative once that time has passed, and the division truncates toward zero.
     */
    private static long getTimeLeftToDateInSecond(Date STD, Station station) {
        Date now = Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime();
        Date localDate = BookingHelper.getTimeZoneAdjustedDateForStation(STD, station);
        return (localDate.getTime() - now.getTime()) / 1000;
    }

    /**
     * A null status yields false, because equals is called on the literals.
     */
    public static boolean isBookingAllowedByStatus(Booking booking) {
        String status = booking.getBookingInfo().getBookingStatus();
        return "Default".equals(status) || "Confirmed".equals(status);
    }

    /**
     * True with more than one journey. Otherwise every passenger's first travel document must be
     * issued by the country of the first arrival station.
     */
    public static boolean isBookingAllowedByReturnNation(Booking booking) {
        return booking.getJourneys().size() > 1 || isReturningNational(booking);
    }

    /**
     * Segments with null PaxSSRs are skipped. Returns on the first code that is "PLUS" or matches
     * the old baggage pattern.
     */
    public static boolean isBookingContainOldSSRCodes(Booking booking) {
        for (Journey j : booking.getJourneys()) {
            for (Segment s : j.Segments) {
                if (s.PaxSSRs == null) {
                    continue;
                }
                for (PaxSSR ssr : s.PaxSSRs) {
                    String ssrCode = ssr.getSSRCode();
                    Matcher m = TigerPatterns.PATTERN_BAGGAGE_OLD.matcher(ssrCode);
                    if (ssrCode.equals("PLUS") || m.matches()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Nine passengers pass; ten fail.
     */
    public static boolean isBookingAllowedByMaxPassengers(Booking booking) {
        return booking.getPassengers().size() <= 9;
    }

    /**
     * Any unknown station or missing country code fails the check. So does any passenger with no
     * documents, a null first document, or a first document from another country. An empty
     * passenger list returns true.
     */
    private static boolean isReturningNational(Booking booking) {
        Station station = StationDAO
                .getStation(booking.getJourneys().get(0).Segments[0].ArrivalStation);
        if (station == null || station.countryCode == null) {
            return false;
        }
        for (Passenger pax : booking.getPassengers()) {
            if (pax.getPassengerTravelDocuments() != null
                    && pax.getPassengerTravelDocuments().size() > 0) {
                PassengerTravelDocument doc = pax.getPassengerTravelDocuments().get(0);
                if (doc == null || doc.getIssuedByCode() == null
                        || !doc.getIssuedByCode().equals(station.countryCode)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The && chain short-circuits, so the single-segment check runs first and guards the later
     * Segments[0] reads. Null Segments gives false.
     */
    public static boolean isJourneyEligibleForMCI(Journey journey) {
        return isJourneyHasSingleSegment(journey) && isJourneyAllowedByActionStatusCode(journey)
                && isJourneyAllowedByDepartureStation(journey) && isJourneyAllowedByArrivalStation(journey);
    }

    public static boolean isJourneyAllowedCheckIn(boolean isValidEmail, Journey journey) {
        return isValidEmail && hasPassengerToCheckIn(journey);
    }

    public static boolean isJourneyAllowedShowBoardPass(boolean isValidEmail, Journey journey) {
        return isValidEmail && isJourneyAllowedBySSR(journey);
    }

    /**
     * The window is open strictly between 1 and 72 hours before departure. Example: 7200 seconds
     * left gives true; exactly 3600 gives false.
     */
    private static boolean isJourneyAllowedByTime(Journey journey) {
        long timeLeftInSec = getTimeLeftToDateInSecond(journey.Segments[0].STD, StationDAO.getStation(journey.Segments[0].DepartureStation));
        return timeLeftInSec < CHECKIN_HOURS_OPEN && timeLeftInSec > CHECKIN_HOURS_CLOSE;
    }

    /**
     * Any segment with action status "HL" disables the journey.
     */
    private static boolean isJourneyAllowedByActionStatusCode(Journey journey) {
        boolean isEnable = true;
        for (Segment segment : journey.Segments) {
            if (segment.ActionStatusCode.equals("HL")) {
                isEnable = false;
                break;
            }
        }
        return isEnable;
    }

    private static boolean isJourneyHasSingleSegment(Journey journey) {
        return journey.Segments != null && journey.Segments.length == 1;
    }

    /**
     * Requires the first segment to depart from a station whose country code is "SG" and to carry
     * carrier code "TR". An unknown station gives false.
     */
    private static boolean isJourneyAllowedByDepartureStation(Journey journey) {
        Segment segment = journey.Segments[0];
        Station station = StationDAO.getStation(segment.DepartureStation);
        String carrierCode = segment.FlightDesignator_2.getCarrierCode();
        return station != null && "SG".equals(station.countryCode) && "TR".equals(carrierCode);
    }

    /**
     * Uses the arrival station's own checkinAllowed flag; an unknown station gives false.
     */
    private static boolean isJourneyAllowedByArrivalStation(Journey journey) {
        Station station = StationDAO.getStation(journey.Segments[0].ArrivalStation);
        return station != null && station.checkinAllowed;
    }

    /**
     * The break leaves only the inner loop, but once the flag is false it stays false. One blocked
     * code on any segment is enough.
     */
    public static boolean isJourneyAllowedBySSR(Journey journey) {
        boolean isEnable = true;
        for (Segment segment : journey.Segments) {
            if (segment.PaxSSRs != null) {
                for (PaxSSR ssr : segment.PaxSSRs) {
                    if (NOT_ALLOWED_SSR.contains(ssr.getSSRCode())) {
                        isEnable = false;
                        break;
                    }
                }
            }
        }
        return isEnable;
    }

    /**
     * True if any segment holds a PRSY SSR; segments with null PaxSSRs are skipped.
     */
    public static boolean isJourneyContainPRSY(Journey journey) {
        boolean isContainPRSY = false;
        for (Segment segment : journey.Segments) {
            if (segment.PaxSSRs != null) {
                for (PaxSSR ssr : segment.PaxSSRs) {
                    if ("PRSY".equals(ssr.getSSRCode())) {
                        isContainPRSY = true;
                        break;
                    }
                }
            }
        }
        return isContainPRSY;
    }

    /**
     * Only the first segment's PaxSegments are examined. A lift status of "Default" means that
     * passenger is not yet checked in.
     */
    public static boolean hasPassengerToCheckIn(Journey journey) {
        boolean hasPaxToCheckIn = false;
        for (PaxSegment paxSegment : journey.Segments[0].PaxSegments) {
            if (paxSegment.getLiftStatus().equals("Default")) {
                hasPaxToCheckIn = true;
                break;
            }
        }
        return hasPaxToCheckIn;
    }

    /**
     * Matches by passenger number on the first segment only. "CheckedIn" and "Boarded" both count
     * as checked in.
     */
    public static boolean isPassengerCheckedIn(Journey journey, Passenger pax) {
        boolean isPaxCheckedIn = false;
        for (PaxSegment paxSegment : journey.Segments[0].PaxSegments) {
            if (paxSegment.getPassengerNumber().equals(pax.getPassengerNumber())
                    && (paxSegment.getLiftStatus().equals("CheckedIn") || paxSegment.getLiftStatus().equals("Boarded"))) {
                isPaxCheckedIn = true;
                break;
            }
        }
        return isPaxCheckedIn;
    }

    /**
     * Uses the same first-segment, passenger-number match, with "Default" meaning still awaiting
     * check-in.
     */
    public static boolean isPassengerAwaitingCheckIn(Journey journey, Passenger passenger) {
        boolean isAwaitingCheckIn = false;
        for (PaxSegment paxSegment : journey.Segments[0].PaxSegments) {
            if (paxSegment.getPassengerNumber().equals(passenger.getPassengerNumber())
                    && paxSegment.getLiftStatus().equals("Default")) {
                isAwaitingCheckIn = true;
                break;
            }
        }
        return isAwaitingCheckIn;
    }

    /**
     * Departure is measured from the first segment, arrival from the last. Over 72 hours gives
     * OPEN_AT, and strictly between 1 and 72 hours gives OPEN. The third branch catches exactly 72
     * hours or exactly 1 hour as HIDDEN, and also any time after arrival. Under 1 hour but before
     * arrival gives CLOSED. Example: departure in 30 minutes and arrival in 2 hours gives CLOSED;
     * after arrival it is HIDDEN.
     */
    public static CheckinStatus getCheckStatusByTime(Journey journey) {
        Date now = Calendar.getInstance(TigerApplication.TIMEZONE_UTC).getTime();
        Segment firstSegment = journey.Segments[0];
        Date departureDate = BookingHelper.getTimeZoneAdjustedDateForStation(firstSegment.STD, StationDAO.getStation(firstSegment.DepartureStation));
        Segment lastSegment = journey.Segments[journey.Segments.length - 1];
        Date arrivalDate = BookingHelper.getTimeZoneAdjustedDateForStation(lastSegment.STA, StationDAO.getStation(lastSegment.ArrivalStation));
        long timeLeftToOpen = (departureDate.getTime() - now.getTime()) / 1000;
        long timeLeftToArrival = (arrivalDate.getTime() - now.getTime()) / 1000;

        if (timeLeftToOpen > CHECKIN_HOURS_OPEN) {
            return CheckinStatus.OPEN_AT;
        } else if (timeLeftToOpen < CHECKIN_HOURS_OPEN && timeLeftToOpen > CHECKIN_HOURS_CLOSE) {
            return CheckinStatus.OPEN;
        } else if (timeLeftToOpen >= CHECKIN_HOURS_CLOSE || timeLeftToArrival <= 0) {
            return CheckinStatus.HIDDEN;
        } else {
            return CheckinStatus.CLOSED;
        }
    }

    /**
     * Works on the first segment's unadjusted STD in the default-zone calendar. Subtracting 72
     * hours gives the opening time, formatted by DateTimeHelper.
     */
    public static String getOpenAtDateString(Journey journey) {
        Segment firstSegment = journey.Segments[0];
        Calendar c = Calendar.getInstance();
        c.setTime(firstSegment.STD);
        c.add(Calendar.HOUR, -72);
        return DateTimeHelper.dateToMMMddHHmm(c.getTime());
    }

    /**
     * Counts only passengers whose first type info has pax type "CHD"; other types are not
     * counted.
     */
    public static int getTotalUnderagePax(List<Passenger> passengers) {
        int total = 0;
        for (Passenger passenger : passengers) {
            if (passenger.getPassengerTypeInfos().get(0).getPaxType().equals("CHD")) {
                total++;
            }
        }
        return total;
    }
}
