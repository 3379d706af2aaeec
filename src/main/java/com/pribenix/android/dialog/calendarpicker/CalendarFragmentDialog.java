/*
 * Lets the user pick a date from a pager of month calendars and reports the choice to a target
 * fragment. show attaches a fresh dialog whose optional arguments hold the preselected date and
 * the earliest allowed date as epoch milliseconds. onCreate turns these into UTC calendars and
 * counts how many months the preselected date lies from the current month. A page index is treated
 * as a month offset from today's month, so onActivityCreated jumps to that offset and updateTitle
 * labels today's month plus the index. A picked date goes to the target fragment's
 * OnDateSelectedListener, and then the dialog closes.
 */
package com.pribenix.android.dialog.calendarpicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dialog.BaseDialogFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.widgets.calendar.CalendarView;

import java.util.Calendar;
import java.util.Date;

public class CalendarFragmentDialog extends BaseDialogFragment implements View.OnClickListener, CalendarView.OnSelectedDateChangeListener {
    public static final String TAG = "CalendarFragmentDialog";
    /**
     * Bundle key for the preselected date in epoch milliseconds; 0 or an absent key means no
     * preselection.
     */
    public static final String ARG_DATA = "calendarDate";
    /**
     * Bundle key for the earliest selectable date in epoch milliseconds; 0 or an absent key means
     * no lower limit.
     */
    public static final String ARG_MIN_DATA = "calendarMinDate";

    private View mLeftArrow, mRightArrow;
    private TextView mTxtTitle;

    private ViewPager mCalendarViewPager;
    private CalendarViewPagerAdapter mPagerAdapter;

    /**
     * mTodayCalendar is a scratch calendar, reset to mTodayDate (today at midnight UTC) before
     * each use. mSelectedDate and mMinAllowedDate stay null when their arguments are missing.
     */
    private Calendar mTodayCalendar, mSelectedDate, mMinAllowedDate;
    /**
     * Month offset of the preselected date from today's month, which is also the pager page to
     * open; it stays 0 when there is no preselection.
     */
    private int mDiffMonth;
    private Date mTodayDate;

    public static void show(FragmentManager fm, Fragment fragment, int requestCode, Bundle args) {
        CalendarFragmentDialog dialog = (CalendarFragmentDialog) fm.findFragmentByTag(TAG);
        final FragmentTransaction ft = fm.beginTransaction();
        if (dialog != null) {
            ft.remove(dialog);
        }

        // create and show the dialog.
        dialog = new CalendarFragmentDialog();
        if (args != null)
            dialog.setArguments(args);

        // The target fragment must implement OnDateSelectedListener, because onSelectedDateChanged
        // casts it without a check.
        dialog.setTargetFragment(fragment, requestCode);
        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Truncates now to midnight UTC so that month arithmetic and the title both start from the
        // beginning of today.
        mTodayCalendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        mTodayCalendar.set(Calendar.MILLISECOND, 0);
        mTodayCalendar.set(Calendar.SECOND, 0);
        mTodayCalendar.set(Calendar.MINUTE, 0);
        mTodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mTodayDate = mTodayCalendar.getTime();

        Bundle bundle = getArguments();
        if (bundle != null) {
            long data = bundle.getLong(ARG_DATA, 0);
            if (data != 0) {
                mSelectedDate = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                mSelectedDate.setTimeInMillis(data);
                mTodayCalendar.setTime(mTodayDate);
                // Counts whole months between the two months and ignores days. For example, today
                // in month 10 of year Y and a selection in month 1 of year Y+1 give (1 * 12) + 1 -
                // 10 = 3.
                mDiffMonth = (mSelectedDate.get(Calendar.YEAR) - mTodayCalendar.get(Calendar.YEAR)) * 12 + mSelectedDate.get(Calendar.MONTH) - mTodayCalendar.get(Calendar.MONTH);
            }

            long minData = bundle.getLong(ARG_MIN_DATA, 0);
            if (minData != 0) {
                mMinAllowedDate = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
                mMinAllowedDate.setTimeInMillis(minData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar, container, false);

        // The layout's title bar is hidden; the month label and the two arrows act as the header
        // instead.
        view.findViewById(R.id.dialog_titlebar).setVisibility(View.GONE);

        mLeftArrow = view.findViewById(R.id.calendar_month_left);
        mLeftArrow.setOnClickListener(this);
        mRightArrow = view.findViewById(R.id.calendar_month_right);
        mRightArrow.setOnClickListener(this);

        mTxtTitle = (TextView) view.findViewById(R.id.calendar_month_txt);

        mCalendarViewPager = (ViewPager) view.findViewById(R.id.calendar_viewpager);
        // The adapter receives the preselected and minimum dates, either of which may be null. It
        // also receives this dialog as the listener to which every month page reports a pick.
        mPagerAdapter = new CalendarViewPagerAdapter(getActivity(), mSelectedDate, mMinAllowedDate, this);
        mCalendarViewPager.setAdapter(mPagerAdapter);
        mCalendarViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the month label and arrow states in step with swipes as well as with arrow
                // taps.
                updateTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The title for page 0 is set first. When an offset exists, setCurrentItem moves the pager
        // and its onPageSelected callback retitles for that month.
        updateTitle(0);
        if (mDiffMonth != 0) {
            mCalendarViewPager.setCurrentItem(mDiffMonth);
        }
    }

    /**
     * Forwards the pick together with the request code given to show, then closes. An exception
     * from dismiss, such as one raised after state has been saved, is swallowed so the pick still
     * counts.
     */
    @Override
    public void onSelectedDateChanged(Date date) {
        ((OnDateSelectedListener) getTargetFragment()).onDateSelected(date, getTargetRequestCode());

        try {
            dismiss();
        } catch (Exception ex) {
            // dismiss failures are ignored
        }
    }

    private void updateTitle(int i) {
        // The month is rebuilt from today rather than from the previous page, so page i always
        // shows today's month plus i.
        mTodayCalendar.setTime(mTodayDate);
        mTodayCalendar.add(Calendar.MONTH, i);
        String str = DateTimeHelper.dateToMMMyyyy(mTodayCalendar.getTime());
        if (str.length() > 1) {
            // Only the first character of the formatted month is upper-cased. Results shorter than
            // two characters clear the label instead.
            str = Character.toUpperCase(str.charAt(0)) + (str.length() > 1 ? str.substring(1) : "");
            mTxtTitle.setText(str);
        } else {
            mTxtTitle.setText("");
        }
        // The left arrow is off on the first page and the right arrow is off on the last. With 16
        // pages, page 15 gives 15 < 15, which is false.
        mLeftArrow.setEnabled(i != 0);
        mRightArrow.setEnabled(i < mPagerAdapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        int currItem = mCalendarViewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.calendar_month_left:
                // Each arrow moves one page; the check keeps the left arrow from going below page
                // 0.
                if (currItem > 0) mCalendarViewPager.setCurrentItem(currItem - 1);
                break;
            case R.id.calendar_month_right:
                if (currItem < mPagerAdapter.getCount())
                    mCalendarViewPager.setCurrentItem(currItem + 1);
                break;
        }

    }

    /**
     * Implemented by the target fragment. requestCode is the value passed to show, so one fragment
     * can tell several pickers apart.
     */
    public interface OnDateSelectedListener {
        public void onDateSelected(Date date, int requestCode);
    }
}
