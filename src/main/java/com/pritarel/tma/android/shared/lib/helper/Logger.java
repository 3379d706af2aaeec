/*
 * Provides static wrappers over android.util.Log for debug and error messages, plus helpers that
 * render an SSR or a passenger fee as a short string. Every logging method first checks the
 * constant isLoggingEnabled. Because that constant is false, none of them produce output. The
 * print helpers build their strings either way.
 */
package com.pritarel.tma.android.shared.lib.helper;

import android.util.Log;

import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.util.List;

public class Logger {

    public static final String TAG = "Logger";

    /**
     * Setting this to true turns on output in every logging method below at once.
     */
    private final static boolean isLoggingEnabled = false;

    /**
     * Log Debug
     *
     * @param message Message
     */
    public static void d(String message) {
        if (isLoggingEnabled) {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to Log.
            Log.d(TAG, "" + message);
        }
    }

    public static void d(String tag, String message) {
        if (isLoggingEnabled) {
            Log.d(tag, "" + message);
        }
    }

    public static void e(Throwable ex) {
        if (isLoggingEnabled) {
            ex.printStackTrace();
        }
    }

    public static void e(SoapFaultException ex) {
        if (isLoggingEnabled) {
            ex.printStackTrace();
            // After the stack trace, the fault string is logged under the default TAG through
            // e(String).
            e(ex.getFaultString());
        }
    }

    public static void e(String message) {
        if (isLoggingEnabled) {
            Log.e(TAG, "" + message);
        }
    }

    public static void e(String tag, String message) {
        if (isLoggingEnabled) {
            Log.e(tag, "" + message);
        }
    }

    /**
     * Log Error Exception
     *
     * @param tag
     * @param e   Exception message
     */
    public static void e(String tag, Throwable e) {
        if (isLoggingEnabled) {
            if (e != null) {
                // Logs under the class TAG and uses the tag argument as the message text. A null
                // throwable logs nothing.
                Log.e(TAG, tag, e);
            }
        }
    }

    public static String printPaxSSR(PaxSSR ssr) {
        // Renders code, route and passenger, so code ABC from X to Y for passenger 0 gives
        // ABC(X-Y-0).
        return ssr.getSSRCode() + "(" + ssr.getDepartureStation() + "-" + ssr.getArrivalStation() + "-" + ssr.getPassengerNumber() + ")";
    }

    public static String printPassengerFee(PassengerFee fee, int i) {
        // The index is appended after the parenthesis, so fee code F with reference R and i of 2
        // gives F(R)2.
        return fee.getFeeCode() + "(" + fee.getFlightReference() + ")" + i;
    }

    public static void printSSRRequests(List<SegmentSSRRequest> ssrRequests) {
    }
}
