/*
 * Formats dates through shared SimpleDateFormat instances and does calendar arithmetic on dates in
 * UTC. onLanguageUpdate builds every formatter for a locale and sets each to UTC, so formatted
 * fields are the UTC ones. The formatting methods read these static instances, so onLanguageUpdate
 * must have run before any of them. daysBetween, yearsBetween and offsetToUTC work on Calendars in
 * the application's TIMEZONE_UTC.
 */
package com.pribenix.android.helpers;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.models.json.Station;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {

    private static final String PATTERN_ddMMM = "dd MMM";
    private static final String PATTERN_TW_ddMMM = "MM月dd日";
    private static SimpleDateFormat sFormatddMMM;

    private static final String PATTERN_MMMddyyyy = "dd MMM yyyy";
    private static final String PATTERN_TW_MMMddyyyy = "yyyy年MM月dd日";
    private static SimpleDateFormat sFormatMMMddyyyy;

    private static final String PATTERN_EEEMMMdd = "EEE, dd MMM";
    private static final String PATTERN_TW_EEEMMMdd = "EEE, MM月dd日";
    private static SimpleDateFormat sFormatEEEMMMdd;

    private static final String PATTERN_MMMyyyy = "MMM yyyy";
    private static final String PATTERN_TW_MMMyyyy = "yyyy年MM月";
    private static SimpleDateFormat sFormatMMMyyyy;

    private static final String PATTERN_EEEMMMddyyyy = "EEE, dd MMM, yyyy";
    private static final String PATTERN_TW_EEEMMMddyyyy = "yyyy年MM月dd日 EEE";
    private static SimpleDateFormat sFormatEEEMMMddyyyy;

    private static final String PATTERN_EEEddMMMyyHHmm = "EEE, dd MMM yyyy, HH:mm";
    private static final String PATTERN_TW_EEEddMMMyyHHmm = "EEE, yyyy年MM月dd日, HH:mm";
    private static SimpleDateFormat sFormatEEEddMMMyyHHmm;

    private static final String PATTERN_MMMddHHmm = "MMM dd, HH:mm";
    private static final String PATTERN_TW_MMMddHHmm = "MM月dd日, HH:mm";
    private static SimpleDateFormat sFormatMMMddHHmm;

    private static SimpleDateFormat sFormatHHmm;
    private static final String PATTERN_HHmm = "HH:mm";

    private static final TimeZone TIMEZONE = TimeZone.getTimeZone("UTC");

    /**
     * Replaces all eight formatters, so calls made afterwards use the new locale's patterns.
     */
    public static void onLanguageUpdate(Locale locale) {
        sFormatHHmm = new SimpleDateFormat(PATTERN_HHmm, locale);
        // Only the language part is compared, so both zh_TW and zh_CN get the 年/月/日 patterns;
        // every other language gets the English-style ones.
        if(locale.getLanguage().equals("zh")) {
            sFormatddMMM = new SimpleDateFormat(PATTERN_TW_ddMMM, locale);
            sFormatMMMddyyyy = new SimpleDateFormat(PATTERN_TW_MMMddyyyy, locale);
            sFormatEEEMMMdd = new SimpleDateFormat(PATTERN_TW_EEEMMMdd, locale);
            sFormatMMMyyyy = new SimpleDateFormat(PATTERN_TW_MMMyyyy, locale);
            sFormatEEEddMMMyyHHmm = new SimpleDateFormat(PATTERN_TW_EEEddMMMyyHHmm, locale);
            sFormatEEEMMMddyyyy = new SimpleDateFormat(PATTERN_TW_EEEMMMddyyyy, locale);
            sFormatMMMddHHmm = new SimpleDateFormat(PATTERN_TW_MMMddHHmm, locale);
        } else {
            sFormatddMMM = new SimpleDateFormat(PATTERN_ddMMM, locale);
            sFormatMMMddyyyy = new SimpleDateFormat(PATTERN_MMMddyyyy, locale);
            sFormatEEEMMMdd = new SimpleDateFormat(PATTERN_EEEMMMdd, locale);
            sFormatMMMyyyy = new SimpleDateFormat(PATTERN_MMMyyyy, locale);
            sFormatEEEddMMMyyHHmm = new SimpleDateFormat(PATTERN_EEEddMMMyyHHmm, locale);
            sFormatEEEMMMddyyyy = new SimpleDateFormat(PATTERN_EEEMMMddyyyy, locale);
            sFormatMMMddHHmm = new SimpleDateFormat(PATTERN_MMMddHHmm, locale);
        }
        sFormatHHmm.setTimeZone(TIMEZONE);
        sFormatddMMM.setTimeZone(TIMEZONE);
        sFormatMMMyyyy.setTimeZone(TIMEZONE);
        sFormatMMMddyyyy.setTimeZone(TIMEZONE);
        sFormatEEEMMMdd.setTimeZone(TIMEZONE);
        sFormatEEEMMMddyyyy.setTimeZone(TIMEZONE);
        sFormatEEEddMMMyyHHmm.setTimeZone(TIMEZONE);
        sFormatMMMddHHmm.setTimeZone(TIMEZONE);
    }

    /**
     * Like the other formatting methods, it is synchronized on the class because the shared
     * SimpleDateFormat keeps mutable state. It fails on a null formatter if onLanguageUpdate has
     * not run yet.
     */
    public static synchronized String dateToddMMM(Date date) {
        // Example: 30 Jan
        return sFormatddMMM.format(date);
    }

    public static synchronized String dateToMMMyyyy(Date date) {
        // Example:  Mar 2015
        return sFormatMMMyyyy.format(date);
    }

    public static synchronized String dateToMMMddyyyy(Date date) {
        // Example: 23 Mar 2015
        return sFormatMMMddyyyy.format(date);
    }

    public static synchronized String dateToEEEddMMM(Date date) {
        // Example: Wed, 31 Jan
        return sFormatEEEMMMdd.format(date);
    }

    public static synchronized String dateToEEEMMMddyyyy(Date date) {
        // Example: Mon, 31 Mar, 2014
        return sFormatEEEMMMddyyyy.format(date);
    }

    public static synchronized String dateToEEEddMMMyyyyHHmm(Date date) {
        // Example: Mon, 31 Mar 2014, 18:30
        return sFormatEEEddMMMyyHHmm.format(date);
    }

    public static synchronized String dateToMMMddHHmm(Date date) {
        // Example: Nov 02, 17:40
        return sFormatMMMddHHmm.format(date);
    }

    public static synchronized String dateToHHmm(Date date) {
        // Example: 23:15
        return sFormatHHmm.format(date);
    }

    /**
     * Appends the number of UTC calendar days from start to date when that number is positive:
     * start 22:00 on 1 Mar and date 01:15 on 2 Mar give "01:15 (+1)". When date falls on the same
     * day as start, or earlier, only the time is returned.
     */
    public static synchronized String dateToHHmm(Date date, Date start) {
        int days = daysBetween(start, date);
        String timeString = sFormatHHmm.format(date);
        if (days > 0) {
            return timeString + " (+" + days + ")";
        }
        return timeString;

    }

    /**
     * Counts calendar-day boundaries in UTC, ignoring time of day, by moving start forward one day
     * at a time until it reaches end's day and year. From 31 Dec 2014 23:00 to 1 Jan 2015 01:00
     * the year test passes once, giving 1. When start is on or after end's day the result is 0,
     * never negative. The loop runs once per day of the span.
     */
    public static int daysBetween(Date start, Date end) {
        Calendar startCal = GregorianCalendar.getInstance(TigerApplication.TIMEZONE_UTC);
        startCal.setTime(start);
        Calendar endCal = GregorianCalendar.getInstance(TigerApplication.TIMEZONE_UTC);
        endCal.setTime(end);
        int days = 0;
        while (startCal.get(Calendar.DAY_OF_YEAR) < endCal.get(Calendar.DAY_OF_YEAR) || startCal.get(Calendar.YEAR) < endCal.get(Calendar.YEAR)) {
            startCal.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    /**
     * Returns whole years elapsed, as for an age: the year difference drops by one when end's
     * month and day come before start's. From 15 Jun 2000 to 10 Jun 2020 gives 20 - 1 = 19, and to
     * 15 Jun 2020 gives 20.
     */
    public static int yearsBetween(Date start, Date end) {

        Calendar startCal = GregorianCalendar.getInstance(TigerApplication.TIMEZONE_UTC);
        startCal.setTime(start);

        Calendar endCal= GregorianCalendar.getInstance(TigerApplication.TIMEZONE_UTC);
        endCal.setTime(end);

        int yearDiff = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);

        if (startCal.get(Calendar.MONTH) > endCal.get(Calendar.MONTH) ||
                (startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) &&
                        startCal.get(Calendar.DAY_OF_MONTH) > endCal.get(Calendar.DAY_OF_MONTH))) {
            yearDiff--;
        }

        return yearDiff;
    }

    /**
     * Shifts calendar back by the station time zone's offset at date, turning a station-local wall
     * time into UTC. A +8 hour zone gives 28,800,000 ms, which is 480 minutes, so 480 minutes are
     * subtracted. With no station or no timeZoneId the calendar is left unchanged. An unknown id
     * yields GMT and so an offset of 0.
     */
    public static void offsetToUTC(Calendar calendar, Station station, Date date) {
        if (station != null && station.timeZoneId != null) {
            TimeZone tz = TimeZone.getTimeZone(station.timeZoneId);
            int offset = tz.getOffset(date.getTime());
            offset = (int) Math.floor(offset / 1000 / 60);
            calendar.add(Calendar.MINUTE, offset * -1);
        }
    }

}
