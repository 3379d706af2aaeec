/*
 * Backs the date picker's pager by building a new month calendar for each page on demand. Each
 * page receives the same selected date, minimum date and pick listener. The page object is the
 * view itself, so adding, removing and matching pages all work on that view.
 */
package com.pribenix.android.dialog.calendarpicker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribenix.android.widgets.calendar.CalendarView;

import java.util.Calendar;

/**
 * CalendarViewPagerAdapter to show 16 CalendarViews, one per month
 */
public class CalendarViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * These references are shared by every page. When the selected or minimum date is null, pages
     * are built without it.
     */
    private Calendar mSelectedDate, mMinAllowedDate;
    private CalendarView.OnSelectedDateChangeListener mListener;

    /**
     * Constructor
     *
     * @param context       the context
     * @param calendarDate  the default date
     * @param minAllowedDate  the minimum allowed date
     * @param listener      the listener
     */
    public CalendarViewPagerAdapter(Context context, Calendar calendarDate, Calendar minAllowedDate, CalendarView.OnSelectedDateChangeListener listener) {
        mContext = context;
        mSelectedDate = calendarDate;
        mMinAllowedDate = minAllowedDate;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Fixed page count. The dialog treats each position as a month offset from today's month,
        // so pages 0 to 15 span sixteen months.
        return 16;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Initialize the calendar
        CalendarView calendarView = new CalendarView(mContext);
        calendarView.setCalendarStartDate(1);
        if(mSelectedDate != null) {
            calendarView.setSelectedDate(mSelectedDate);
        }
        if(mMinAllowedDate != null) {
            calendarView.setMinAllowedDate(mMinAllowedDate);
        }
        if(mListener != null) {
            calendarView.setOnSelectedDateChangeListener(mListener);
        }

        // The page position is passed in after the optional setters have been applied.
        calendarView.initCalendarView(position);

        container.addView(calendarView,0);
        return calendarView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned as their own views, so an identity comparison is enough to match
        // them.
        return view == object;
    }

}
