/*
 * Formats and parses dates with shared static SimpleDateFormat instances and does day arithmetic
 * on UTC calendars. onLanguageUpdate must run before any dateTo or dateFromFull call, because it
 * creates every formatter and refreshes the weekday names. updateDefault creates the numeric
 * patterns and updateCustom creates the patterns whose layout changes for Chinese. setInitToday
 * fixes a reference midnight that getPosFromDate and getDateFromPos use to map dates to whole-day
 * positions and back. getToday, getOtherDay and getDateFromPos all use one shared UTC Calendar, so
 * each call overwrites what the others returned.
 */
package com.pritarel.tma.android.shared.lib.helper;

import com.pritarel.tma.android.shared.lib.constant.TMAConstants;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TMADateTimeHelper {
    /**
     * Indexed 0 for Sunday through 6 for Saturday. onLanguageUpdate replaces the starting English
     * values with the locale's short names.
     */
    public static String[] WEEKDAY_SHORT_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Z is a numeric offset, and since the formatter is set to UTC the output ends like
     * T14:05:00.000+0000.
     */
    private static final String PATTERN_Full = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static final String PATTERN_HHmm = "HH:mm";
    private static final String PATTERN_EEEddMMMyyHHmm = "EEE, dd MMM yyyy, HH:mm";
    private static final String PATTERN_TW_EEEddMMMyyHHmm = "EEE, yyyy年MM月dd日, HH:mm";

    private static final String PATTERN_MMMddHHmm = "MMM dd, HH:mm";
    private static final String PATTERN_TW_MMMddHHmm = "MM月dd日, HH:mm";

    private static final String PATTERN_yyyyMMdd = "yyyyMMdd";
    private static final String PATTERN_ddMMyyyy = "dd/MM/yyyy";
    private static final String PATTERN_yyyy_MM_dd = "yyyy-MM-dd";

    private static final String PATTERN_EEEMMMdd = "EEE dd/MM";


    private static final String PATTERN_MMMyyyy = "MMM yyyy";

    private static final String PATTERN_ddMMM = "dd MMM";

    private static final String PATTERN_EEEMMMddyyyy = "EEE, dd MMM yyyy";
    private static final String PATTERN_MMMddyyyy = "dd MMM yyyy";
    private static final String PATTERN_TW_MMMddyyyy = "yyyy年MM月dd日";
    private static final String PATTERN_TW_MMMyyyy = "yyyy年MM月";
    private static final String PATTERN_TW_ddMMM = "MM月dd日";
    private static final String PATTERN_TW_EEEMMMddyyyy = "yyyy年MM月dd日 EEE";

    /**
     * These are null until updateDefault or updateCustom runs, so calling a dateTo method first
     * throws NullPointerException. SimpleDateFormat is not synchronized, so use from several
     * threads at once needs outside locking.
     */
    private static SimpleDateFormat sFormatFull;
    private static SimpleDateFormat sFormatHHmm;
    private static SimpleDateFormat sFormatEEEddMMMyyHHmm;
    private static SimpleDateFormat sFormatMMMddHHmm;
    private static SimpleDateFormat sFormatyyyyMMdd;
    private static SimpleDateFormat sFormatddMMyyyy;
    private static SimpleDateFormat sFormatyyyy_MM_dd;

    private static SimpleDateFormat sFormatEEEMMMdd;


    private static SimpleDateFormat sFormatMMMyyyy;

    private static SimpleDateFormat sFormatMMMddyyyy;
    private static SimpleDateFormat sFormatddMMM;

    private static SimpleDateFormat sFormatEEEMMMddyyyy;

    private static Date sInitToday;

    /**
     * This single mutable instance is returned by getToday and getOtherDay. Read getTime() from it
     * before the next call replaces its value.
     */
    private static Calendar sCalendar = Calendar.getInstance(TMAConstants.TIMEZONE_UTC);

    public static void onLanguageUpdate(Locale locale) {
        TMADateTimeHelper.updateDefault(locale);
        TMADateTimeHelper.updateCustom(locale);
        TMADateTimeHelper.WEEKDAY_SHORT_NAMES = getWeekDays(locale);
    }

    public static void updateDefault(Locale locale) {
        sFormatFull = new SimpleDateFormat(PATTERN_Full, locale);

        sFormatHHmm = new SimpleDateFormat(PATTERN_HHmm, locale);
        sFormatyyyyMMdd = new SimpleDateFormat(PATTERN_yyyyMMdd, locale);
        sFormatddMMyyyy = new SimpleDateFormat(PATTERN_ddMMyyyy, locale);
        sFormatyyyy_MM_dd = new SimpleDateFormat(PATTERN_yyyy_MM_dd, locale);

        // Each formatter is fixed to UTC, so 23:30 UTC prints as 23:30 whatever the device time
        // zone is.
        sFormatFull.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatHHmm.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatyyyyMMdd.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatddMMyyyy.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatyyyy_MM_dd.setTimeZone(TMAConstants.TIMEZONE_UTC);
    }

    public static void updateCustom(Locale locale) {
        // This pattern is the same for every language; only the formatters in the branch below
        // change with the language.
        sFormatEEEMMMdd = new SimpleDateFormat(PATTERN_EEEMMMdd, locale);

        /** Chinese **/
        if (locale.getLanguage().equals("zh")) {
            // Any locale whose language is zh, whatever its country, gets year-month-day layouts
            // written with Chinese unit characters.
            sFormatddMMM = new SimpleDateFormat(PATTERN_TW_ddMMM, locale);
            sFormatMMMddyyyy = new SimpleDateFormat(PATTERN_TW_MMMddyyyy, locale);
            sFormatMMMyyyy = new SimpleDateFormat(PATTERN_TW_MMMyyyy, locale);
            sFormatEEEddMMMyyHHmm = new SimpleDateFormat(PATTERN_TW_EEEddMMMyyHHmm, locale);
            sFormatEEEMMMddyyyy = new SimpleDateFormat(PATTERN_TW_EEEMMMddyyyy, locale);
            sFormatMMMddHHmm = new SimpleDateFormat(PATTERN_TW_MMMddHHmm, locale);
        }
        /** Default **/
        else {
            sFormatddMMM = new SimpleDateFormat(PATTERN_ddMMM, locale);
            sFormatMMMddyyyy = new SimpleDateFormat(PATTERN_MMMddyyyy, locale);
            sFormatMMMyyyy = new SimpleDateFormat(PATTERN_MMMyyyy, locale);
            sFormatEEEddMMMyyHHmm = new SimpleDateFormat(PATTERN_EEEddMMMyyHHmm, locale);
            sFormatEEEMMMddyyyy = new SimpleDateFormat(PATTERN_EEEMMMddyyyy, locale);
            sFormatMMMddHHmm = new SimpleDateFormat(PATTERN_MMMddHHmm, locale);
        }

        // The time zone is set after the branch, so both pattern sets get it.
        sFormatddMMM.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatMMMyyyy.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatMMMddyyyy.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatEEEMMMdd.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatEEEMMMddyyyy.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatEEEddMMMyyHHmm.setTimeZone(TMAConstants.TIMEZONE_UTC);
        sFormatMMMddHHmm.setTimeZone(TMAConstants.TIMEZONE_UTC);
    }

    private static String[] getWeekDays(Locale locale) {
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) through Calendar.SATURDAY (7) and
        // leaves slot 0 unused. The loop therefore shifts each entry down by one to give a 0-based
        // array that starts on Sunday.
        String[] days = new DateFormatSymbols(locale).getShortWeekdays();
        String[] result = new String[7];
        for (int i = 1; i < days.length; i++) {
            result[i - 1] = days[i];
        }
        return result;
    }

    public static Date dateFromFull(String value) throws ParseException {
        // Input that does not match the full pattern throws ParseException. Month and day names
        // play no part, but the locale still comes from the last onLanguageUpdate.
        return sFormatFull.parse(value);
    }

    public static String dateToFull(Date value) {
        return sFormatFull.format(value);
    }

    public static String dateToHHmm(Date value) {
        return sFormatHHmm.format(value);
    }

    public static String dateToyyyyMMdd(Date value) {
        return sFormatyyyyMMdd.format(value);
    }

    public static String dateToddMMyyyy(Date value) {
        return sFormatddMMyyyy.format(value);
    }

    public static String dateToyyyy_MM_dd(Date value) {
        return sFormatyyyy_MM_dd.format(value);
    }

    public static String dateToddMMM(Date value) {
        return sFormatddMMM.format(value);
    }

    public static String dateToMMMyyyy(Date value) { return sFormatMMMyyyy.format(value);}
    public static String dateToMMMddyyyy(Date value) {
        return sFormatMMMddyyyy.format(value);
    }

    public static String dateToEEEddMMM(Date value) {
        // Output follows "EEE dd/MM", a weekday name followed by day and month, such as Mon 04/03
        // in English.
        return sFormatEEEMMMdd.format(value);
    }

    public static String dateToEEEMMMddyyyy(Date value) {
        return sFormatEEEMMMddyyyy.format(value);
    }

    public static String dateToEEEddMMMyyyyHHmm(Date value) {
        return sFormatEEEddMMMyyHHmm.format(value);
    }

    public static String dateToMMMddHHmm(Date value) {
        return sFormatMMMddHHmm.format(value);
    }

    /**
     * Truncates the current instant to midnight UTC, so 15:42:10.123 becomes 00:00:00.000 of the
     * same UTC day. The returned object is the shared calendar.
     */
    public static Calendar getToday() {
        Date date = new Date();
        sCalendar.setTime(date);
        sCalendar.set(Calendar.MILLISECOND, 0);
        sCalendar.set(Calendar.SECOND, 0);
        sCalendar.set(Calendar.MINUTE, 0);
        sCalendar.set(Calendar.HOUR_OF_DAY, 0);
        return sCalendar;
    }

    public static Calendar getOtherDay(Date value) {
        sCalendar.setTime(value);
        sCalendar.set(Calendar.MILLISECOND, 0);
        sCalendar.set(Calendar.SECOND, 0);
        sCalendar.set(Calendar.MINUTE, 0);
        sCalendar.set(Calendar.HOUR_OF_DAY, 0);
        return sCalendar;
    }

    /**
     * This must run before getPosFromDate or getDateFromPos. getTime() gives a separate Date, so
     * later changes to the shared calendar do not move the stored reference.
     */
    public static void setInitToday() {
        sInitToday = getToday().getTime();
    }

    public static Date getInitToday() {
        return sInitToday;
    }

    public static int getPosFromDate(Date value) {
        Date other = getOtherDay(value).getTime();
        // Both values are UTC midnights, so the difference is a whole number of days of 86400000
        // ms each. For example, 15:00 three days after the reference gives 3, and any time on the
        // day before gives -1.
        return (int) (Long.valueOf(other.getTime() - sInitToday.getTime())/86400000);
    }

    public static Date getDateFromPos(int pos, int init) {
        // Adds pos minus init days to the reference midnight, so pos 5 with init 2 gives the
        // reference plus 3 days. A negative difference moves backwards.
        sCalendar.setTime(sInitToday);
        sCalendar.add(Calendar.DATE, pos-init);
        return sCalendar.getTime();
    }

    public static int getAge(Date birthDate) {
        int age = 0;
        // Uses default-time-zone calendars, unlike the UTC helpers in this class. A null or future
        // birth date gives 0.
        if (birthDate != null) {
            Calendar today = Calendar.getInstance();
            Calendar birthDateCal = Calendar.getInstance();
            birthDateCal.setTime(birthDate);
            if (birthDateCal.after(today)) {
                return age;
            } else {
                // Example: born on the 15th of a month and checked on the 10th of the same month
                // 34 years later gives 34 here, which drops to 33 below.
                age = today.get(Calendar.YEAR) - birthDateCal.get(Calendar.YEAR);
                // Not yet had this year's birthday: one year less
                if ((today.get(Calendar.MONTH) < birthDateCal.get(Calendar.MONTH))) {
                    age--;
                } else if ((today.get(Calendar.MONTH) == birthDateCal.get(Calendar.MONTH)) && (today.get(Calendar.DATE) < birthDateCal.get(Calendar.DATE))) {
                    age--;
                }
                return age;
            }
        }
        return age;
    }

    /**
     * Counts UTC calendar-day boundaries by moving begin forward one day at a time, ignoring the
     * time of day. So 23:00 to 01:00 on the next day gives 1, and two times on the same UTC day
     * give 0.
     */
    public static int daysBetween(Date begin, Date end) {
        Calendar beginCal = GregorianCalendar.getInstance(TMAConstants.TIMEZONE_UTC);
        beginCal.setTime(begin);

        Calendar endCal = GregorianCalendar.getInstance(TMAConstants.TIMEZONE_UTC);
        endCal.setTime(end);

        int totalDays = 0;
        // The year test keeps the loop going across a year end. From the last day of one year to
        // the first day of the next, day-of-year falls but the year is still smaller, so one step
        // is taken and the result is 1.
        while (beginCal.get(Calendar.DAY_OF_YEAR) < endCal.get(Calendar.DAY_OF_YEAR) || beginCal.get(Calendar.YEAR) < endCal.get(Calendar.YEAR)) {
            beginCal.add(Calendar.DAY_OF_MONTH, 1);
            totalDays++;
        }
        return totalDays;
    }

    /**
     * Appends the UTC day offset from baseOn. Departure at 22:00 with arrival at 01:00 on the next
     * UTC day gives "01:00 (+1)", and a same-day arrival gives only the time.
     */
    public static String dateToHHmm(Date value, Date baseOn) {
        String result =  sFormatHHmm.format(value);
        int daysBetween = daysBetween(baseOn, value);
        if(daysBetween > 0) {
            result += ( " (+" + daysBetween + ")" );
        }
        return result;
    }

    /**
     * Counts days inclusively after truncating both ends to UTC midnight. The same day gives 1,
     * and the first to the third of a month gives 3. If begin is after end, the loop never runs
     * and the result is still 1.
     */
    public static int daysBetweenWithNormalizes(Date begin, Date end) {
        int totalDays = 0;
        Calendar beginCal = GregorianCalendar.getInstance(TMAConstants.TIMEZONE_UTC);
        beginCal.setTime(begin);
        beginCal.set(Calendar.MILLISECOND, 0);
        beginCal.set(Calendar.SECOND, 0);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.HOUR_OF_DAY, 0);

        Calendar endCal = GregorianCalendar.getInstance(TMAConstants.TIMEZONE_UTC);
        endCal.setTime(end);
        endCal.set(Calendar.MILLISECOND, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        Date endDate = endCal.getTime();

        while (beginCal.getTime().before(endDate)) {
            beginCal.add(Calendar.DAY_OF_MONTH, 1);
            totalDays++;
        }
        // This final increment counts the last day as well, which makes the range inclusive at
        // both ends.
        totalDays++;
        return totalDays;
    }
}
