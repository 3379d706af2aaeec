/*
 * Holds one day number of the month grid and whether it falls in the shown month; CalendarView
 * fills a 6x7 array.
 */
package com.pribenix.android.widgets.calendar;

public class CustomCalendar {
    public int day;
    public boolean thisMonth;

    public CustomCalendar(final int day, final boolean thisMonth) {
        this.day = day;
        this.thisMonth = thisMonth;
    }

    public CustomCalendar(final int day) {
        this(day, false);
    }

    @Override
    public String toString() {
        return day + " : " + (thisMonth ? "true" : "false");
    }
}
