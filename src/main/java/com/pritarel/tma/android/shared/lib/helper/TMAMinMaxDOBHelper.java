/*
 * Computes the allowed date-of-birth range, as epoch milliseconds, for each passenger type from a
 * departure date and an optional return date. Each bound is either the start (00:00:00) or the end
 * (23:59:59) of a calendar day in the configured time zone, which is UTC unless changed.
 * populateFromBooking, or the Date constructor, fills the six bound fields. getMinDate and
 * getMaxDate then look up a pair of bounds by type code. setTimeZone and setPaxTypeText only take
 * effect if they are called before populateFromBooking or before those lookups.
 */
package com.pritarel.tma.android.shared.lib.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TMAMinMaxDOBHelper {

    /**
     * Bounds stay 0 until populateFromBooking or the Date constructor runs an init method.
     */
    private long adultMinDate;
    private long adultMaxDate;
    private long childMinDate;
    private long childMaxDate;
    private long infantMinDate;
    private long infantMaxDate;

    /**
     * Codes matched by getMinDate and getMaxDate; both adult codes share one pair of bounds, and
     * so do both child codes.
     */
    private String adultType1 = "ADT";
    private String adultType2 = "AVC";
    private String childType1 = "CHD";
    private String childType2 = "CVC";
    private String infantType = "INF";

    /**
     * Read only when an init method runs, so changing it afterwards leaves existing bounds
     * untouched.
     */
    private TimeZone mTimeZone;

    /**
     * Leaves every bound at 0 until populateFromBooking is called.
     */
    public TMAMinMaxDOBHelper() {
        mTimeZone = TimeZone.getTimeZone("UTC");
    }

    /**
     * No return date is given, so the child and infant minimums come from the departure date; the
     * zone is always UTC here, because setTimeZone can only be called after construction.
     */
    public TMAMinMaxDOBHelper(Date departureDate) {
        mTimeZone = TimeZone.getTimeZone("UTC");

        initAdultDates(departureDate);
        initChildDates(departureDate, null);
        initInfantDates(departureDate, null);
    }

    /**
     * Replaces all five codes at once; a null code never matches, because equals(null) returns
     * false.
     */
    public TMAMinMaxDOBHelper setPaxTypeText(String adultType1, String adultType2,
                              String childType1, String childType2, String infantType) {
        this.adultType1 = adultType1;
        this.adultType2 = adultType2;
        this.childType1 = childType1;
        this.childType2 = childType2;
        this.infantType = infantType;
        return this;
    }

    public TMAMinMaxDOBHelper setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
        return this;
    }

    /**
     * The first date is the departure; the second counts as a return only when the list holds
     * exactly two dates. A null or empty list leaves the earlier bounds unchanged.
     */
    public void populateFromBooking(List<Date> dates) {

        if (dates != null && dates.size() > 0) {

            Date departureDate = dates.get(0);

            Date returnDate = null;

            if (dates.size() == 2) {
                returnDate = dates.get(1);
            }

            initAdultDates(departureDate);
            initChildDates(departureDate, returnDate);
            initInfantDates(departureDate, returnDate);
        }
    }

    /**
     * For a departure on 15 June of year Y, an adult must be born between 00:00 on 15 June Y-130
     * and 23:59:59 on 15 June Y-12, so someone who turns 12 on departure day counts as an adult.
     */
    private void initAdultDates(Date departureDate) {
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.setTime(departureDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // The time of day is set before the year shift, so the bound marks the end of that earlier
        // day.
        calendar.add(Calendar.YEAR, -12);
        Date max = calendar.getTime();
        adultMaxDate = max.getTime();

        calendar.setTime(departureDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.YEAR, -130);
        Date min = calendar.getTime();
        adultMinDate = min.getTime();
    }

    private void initChildDates(Date departureDate, Date returnDate) {
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.setTime(departureDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.add(Calendar.YEAR, -2);
        Date max = calendar.getTime();
        childMaxDate = max.getTime();

        calendar.setTime(departureDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.YEAR, -12);
        // The extra day leaves out the 12th birthday, which adults take: for departure 15 June Y,
        // a child is born from 16 June Y-12 to 15 June Y-2.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date min = calendar.getTime();
        childMinDate = min.getTime();

        // With a return date, the minimum moves to the return date minus 12 years plus one day, so
        // the child is still under 12 on the return flight; the maximum still comes from
        // departure.
        if (returnDate != null) {
            Calendar rCalendar = Calendar.getInstance(mTimeZone);

            calendar.setTime(departureDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.add(Calendar.YEAR, -2);
            Date decMax = calendar.getTime();
            childMaxDate = decMax.getTime();

            rCalendar.setTime(returnDate);
            rCalendar.set(Calendar.HOUR_OF_DAY, 0);
            rCalendar.set(Calendar.MINUTE, 0);
            rCalendar.set(Calendar.SECOND, 0);
            rCalendar.add(Calendar.YEAR, -12);
            rCalendar.add(Calendar.DAY_OF_YEAR, 1);
            Date retMin = rCalendar.getTime();
            childMinDate = retMin.getTime();
        }
    }

    private void initInfantDates(Date departureDate, Date returnDate) {
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.setTime(departureDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // An infant must be born at least a day before departure: for departure 15 June Y, the
        // maximum is 23:59:59 on 14 June Y.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date max = calendar.getTime();
        infantMaxDate = max.getTime();

        calendar.setTime(departureDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.YEAR, -2);
        // The plus-one day gives the 2nd birthday to children, so for 15 June Y the infant minimum
        // is 16 June Y-2.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date min = calendar.getTime();
        infantMinDate = min.getTime();

        // With a return date, the infant minimum is taken from the return date, so the infant is
        // still under 2 on the return flight.
        if (returnDate != null) {
            Calendar rCalendar = Calendar.getInstance(mTimeZone);

            calendar.setTime(departureDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            Date decMax = calendar.getTime();
            infantMaxDate = decMax.getTime();

            rCalendar.setTime(returnDate);
            rCalendar.set(Calendar.HOUR_OF_DAY, 0);
            rCalendar.set(Calendar.MINUTE, 0);
            rCalendar.set(Calendar.SECOND, 0);
            rCalendar.add(Calendar.YEAR, -2);
            rCalendar.add(Calendar.DAY_OF_YEAR, 1);
            Date retMin = rCalendar.getTime();
            infantMinDate = retMin.getTime();
        }
    }

    /**
     * type must not be null, because type.equals would throw. Adult codes are checked first, so if
     * codes overlap the first match wins. An unknown code gives -1.
     */
    public long getMinDate(String type) {
        if (type.equals(adultType1) || type.equals(adultType2)) {
            return adultMinDate;
        } else if (type.equals(childType1) || type.equals(childType2)) {
            return childMinDate;
        } else if (type.equals(infantType)) {
            return infantMinDate;
        }
        return -1L;
    }

    public long getMaxDate(String type) {
        if (type.equals(adultType1) || type.equals(adultType2)) {
            return adultMaxDate;
        } else if (type.equals(childType1) || type.equals(childType2)) {
            return childMaxDate;
        } else if (type.equals(infantType)) {
            return infantMaxDate;
        }
        return -1L;
    }
}
