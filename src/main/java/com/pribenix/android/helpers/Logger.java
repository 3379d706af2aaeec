/*
 * Logging facade whose d and e methods have empty bodies, so calls to them produce no output.
 * printOutTitle is the only method that writes anything, through DebugOutput. The print methods
 * for SSRs and fees only build short strings for callers to log.
 */
package com.pribenix.android.helpers;

import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import debug.output.DebugOutput;

import java.util.List;

public class Logger {

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void e(String message) {
    }

    public static void d(String message) {
    }

    /**
     * Builds code(departure-arrival-passenger), for example "X(SIN-HKG-1)"; printLocSSR gives the
     * same shape from LocSSR fields.
     */
    public static String printPaxSSR(PaxSSR ssr) {
        return ssr.getSSRCode() + "("
                + ssr.getDepartureStation() + "-"
                + ssr.getArrivalStation() + "-"
                + ssr.getPassengerNumber() + ")";
    }

    public static String printLocSSR(LocSSR ssr) {
        return ssr.ssrCode + "("
                + ssr.departureStation + "-"
                + ssr.arrivalStation + "-"
                + ssr.passengerNumber + ")";
    }

    public static String printPassengerFee(PassengerFee passengerFee, int segmentsCount) {
        // The segment count is appended with no separator: fee code F, reference R and 2 segments
        // give "F(R)2".
        return passengerFee.getFeeCode() + "(" + passengerFee.getFlightReference() + ")" + segmentsCount;
    }

    public static void printOutTitle(String msg) {
        DebugOutput.print(msg);
    }


    public static void printOutLocJourneyList(List<LocJourney> locJourneyList) {

    }

    private static  void printOutLocSegment(LocSegment locSegment) {

    }
    public static void printOutRequest(List<SegmentSSRRequest> segmentSSRRequestList) {

    }

}
