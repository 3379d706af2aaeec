/*
 * Holds the shared UTC time zone that the date helpers set on their formatters and calendars.
 */
package com.pritarel.tma.android.shared.lib.constant;

import java.util.TimeZone;

public class TMAConstants {
    // Time Zone
    public final static TimeZone TIMEZONE_UTC = TimeZone.getTimeZone("UTC");

}
