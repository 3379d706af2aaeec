/*
 * Draws one month as a grid of cells on an ImageView and lets the user pick a day by tapping.
 * initCalendarView sizes square cells from the screen width, builds a MonthDisplayHelper for the
 * current month plus an offset, creates the tap detector and fills a 7x7 grid. Row 0 holds weekday
 * titles and rows 1 to 6 hold day cells, each marked enabled, out of range, other-month or
 * highlighted. onMeasure and onDraw read that grid and the static sizes, which all instances
 * share. It must run before any touch or draw, since the detector and cells are created there. A
 * selectable tap stores the date, rebuilds the helper for that month and notifies the listener.
 */
package com.pribenix.android.widgets.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends ImageView {
    /**
     * Set in initCalendarView to two thirds of the cell width; it is also the absolute bottom edge
     * of every title cell.
     */
    private static int TITLE_HEIGHT = 0;

    private static int CELL_WIDTH = 0;
    private static int CELL_HEIGHT = 0;
    private static int CELL_MARGIN_TOP = 0;
    /**
     * Horizontal margin kept on both the left and the right, so the cell width subtracts it twice.
     */
    private static int CELL_MARGIN_LEFT = 20;


    private MonthDisplayHelper mHelper;
    private Calendar mSelectedDate;
    private Calendar mMinAllowedDate;
    private Calendar mMaxAllowedDate;

    private Paint mPaint;
    private int weekStartDay;
    /**
     * Row 0 is filled by initTitleCells and rows 1 to 6 by initCells, one row per row of
     * MonthDisplayHelper digits.
     */
    private CalendarCell[][] mCells = new CalendarCell[7][7];
    private CalendarCell mToday = null;

    private Context mContext;
    private GestureDetector mGestureDetector;
    private String[] mWeekName = null;

    private OnSelectedDateChangeListener mListener;

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other two constructors delegate here, so Sunday is the default until
        // setCalendarStartDate changes it.
        weekStartDay = Calendar.SUNDAY;
        init();
    }

    public CalendarView(Context context) {
        this(context, null);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        // Both bounds start at the current instant in UTC, so range checks also compare the time
        // of day.
        mMinAllowedDate = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        mMaxAllowedDate = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        // The upper bound ends up 15 months ahead of now; the lower bound is now.
        mMaxAllowedDate.add(Calendar.YEAR, 1);
        mMaxAllowedDate.add(Calendar.MONTH, 3);
        mContext = getContext();
    }

    // Set min allowed date
    public void setMinAllowedDate(final Calendar minAllowedDate) {
        mMinAllowedDate = minAllowedDate;
    }

    // Set max allowed date
    public void setMaxAllowedDate(final Calendar maxAllowedDate) {
        mMaxAllowedDate = maxAllowedDate;
    }

    // Set selected date
    public void setSelectedDate(final Calendar selectedDate) {
        mSelectedDate = selectedDate;
    }

    public Calendar getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * Only a positive monthoff moves the shown month forward, so zero or a negative value shows
     * the current month. The week start, selected date and bounds must already be set, because the
     * helper, names and cells are built here.
     */
    public void initCalendarView(final int monthoff) {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                for (final CalendarCell[] cell : mCells) {
                    for (final CalendarCell c : cell) {
                        // The first cell containing the tap ends the search, whether or not it is
                        // selectable.
                        if (c.hitTest((int) e.getX(), (int) e.getY())) {
                            if (c.getIsSelectable()) {
                                setChosenDate(c.getDate());
                            }
                            return true;
                        }
                    }
                }
                return true;
            }
        });
        final Calendar c = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        if (monthoff > 0) {
            c.add(Calendar.MONTH, monthoff);
        }

        // get the width of an onscreen element from the WindowManager
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        // Seven cells share the width left after both margins, rounded up; for 1080 px, (1080 -
        // 40) / 7 = 148.57, giving 149.
        CELL_WIDTH = CELL_HEIGHT = (int) Math.ceil(((double) size.x - CELL_MARGIN_LEFT * 2) / 7);
        // Integer division runs first: 149 / 3 = 49, then times 2 gives 98.
        TITLE_HEIGHT = CELL_WIDTH / 3 * 2;

        mHelper = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH), weekStartDay);

        // Cache name of dates of week
        if (weekStartDay == Calendar.MONDAY) {
            mWeekName = mContext.getResources().getStringArray(R.array.weekdays_mon);
        } else {
            mWeekName = mContext.getResources().getStringArray(R.array.weekdays_sun);
        }
        initCells();
    }

    private void initCells() {
        // MonthDisplayHelper always gives six rows of seven digits, with the leading and trailing
        // cells taken from the neighbouring months.
        final CustomCalendar[][] days = new CustomCalendar[6][7];
        for (int i = 0; i < days.length; i++) {
            final int[] digits = mHelper.getDigitsForRow(i);
            for (int j = 0; j < digits.length; j++) {
                if (mHelper.isWithinCurrentMonth(i, j)) {
                    days[i][j] = new CustomCalendar(digits[j], true /* thisMonth */);
                } else {
                    days[i][j] = new CustomCalendar(digits[j], false /* not thisMonth */);
                }
            }
        }
        Calendar cal;
        // The highlighted day is the selected date if it lies in the shown month. Otherwise it is
        // today if today lies there, and if neither does, cal stays null and nothing is
        // highlighted.
        if (mSelectedDate != null && mSelectedDate.get(Calendar.YEAR) == mHelper.getYear() && mSelectedDate.get(Calendar.MONTH) == mHelper.getMonth()) {
            cal = mSelectedDate;
        } else {
            // Unlike the other calendars here, this uses the default time zone.
            cal = Calendar.getInstance();
            mToday = null;
            // today is only marked when it lies in the displayed month
            if (mHelper.getYear() != cal.get(Calendar.YEAR) || mHelper.getMonth() != cal.get(Calendar.MONTH)) {
                cal = null;
            }
        }
        // drawing title
        final Rect currentDate = new Rect(CELL_MARGIN_LEFT, CELL_MARGIN_TOP, CELL_WIDTH + CELL_MARGIN_LEFT, CELL_HEIGHT + CELL_MARGIN_TOP);
        initTitleCells(currentDate);
        // Starts at 1 because row 0 holds titles, so the day row used is i - 1.
        for (int i = 1; i < mCells.length; i++) {
            for (int j = 0; j < mCells[i].length; j++) {
                final Calendar c = setCalendarDateForCell(mHelper.getYear(), mHelper.getMonth(), days[i - 1][j].day);
                if (days[i - 1][j].thisMonth) {
                    // Both bounds are inclusive; a day outside them is built as a disabled cell
                    // that still counts as in-month.
                    if (c.compareTo(mMinAllowedDate) >= 0 && c.compareTo(mMaxAllowedDate) <= 0) {
                        // Today is highlighted only when nothing is selected; otherwise the next
                        // branch highlights the selected day.
                        if (mSelectedDate == null && cal != null && days[i - 1][j].day == cal.get(Calendar.DAY_OF_MONTH) && mHelper.getMonth() == cal.get(Calendar.MONTH)) {
                            mToday = mCells[i][j];
                            // Each cell gets its own Rect copy, because currentDate keeps moving.
                            mCells[i][j] = new SelectedCell(mContext, c, Integer.toString(days[i - 1][j].day), new Rect(
                                    currentDate));
                        } else if (mSelectedDate != null && days[i - 1][j].day == mSelectedDate.get(Calendar.DAY_OF_MONTH)
                                && mHelper.getMonth() == mSelectedDate.get(Calendar.MONTH)
                                && mHelper.getYear() == mSelectedDate.get(Calendar.YEAR)) {
                            mToday = mCells[i][j];
                            mCells[i][j] = new SelectedCell(mContext, c, Integer.toString(days[i - 1][j].day), new Rect(
                                    currentDate));
                        } else {
                            mCells[i][j] = new MyCell(mContext, c, Integer.toString(days[i - 1][j].day), new Rect(currentDate),
                                    true, true);
                        }
                    } else {
                        mCells[i][j] = new MyCell(mContext, c, Integer.toString(days[i - 1][j].day), new Rect(currentDate), false,
                                true);
                    }
                } else {
                    mCells[i][j] = new MyCell(mContext, c, Integer.toString(days[i - 1][j].day), new Rect(currentDate), false,
                            false);
                }
                // Moves one cell to the right for the next column.
                currentDate.offset(CELL_WIDTH, 0);
            }
            // Moves down one row and resets the rectangle to the first column.
            currentDate.offset(0, CELL_HEIGHT);
            currentDate.left = CELL_MARGIN_LEFT;
            currentDate.right = CELL_MARGIN_LEFT + CELL_WIDTH;
        }
    }

    // Initializing day of week cells
    public void initTitleCells(final Rect currentDate) {
        for (int i = 0; i < mCells[0].length; i++) {
            // The top comes from currentDate, but the bottom is fixed at TITLE_HEIGHT, so title
            // cells are shorter than day cells.
            final Rect cellDate = new Rect(currentDate.left, currentDate.top, currentDate.right, TITLE_HEIGHT);
            mCells[0][i] = new TitleCell(mContext, mWeekName[i], cellDate);
            currentDate.offset(CELL_WIDTH, 0);
        }
        // After seven moves the rectangle sits past the last column, so it is moved below the
        // titles and returned to the first column.
        currentDate.offset(0, TITLE_HEIGHT);
        currentDate.left = CELL_MARGIN_LEFT;
        currentDate.right = CELL_MARGIN_LEFT + CELL_WIDTH;
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every event goes to the detector built in initCalendarView, and the view always consumes
        // it.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(final Canvas c) {
        super.onDraw(c);
        final int bgColor = mContext.getResources().getColor(R.color.window_bg);
        mPaint.setColor(bgColor);
        // Fills the left and right margins beside the title row with the window background colour.
        c.drawRect(0, 0, CELL_MARGIN_LEFT, TITLE_HEIGHT, mPaint);
        c.drawRect(c.getWidth() - CELL_MARGIN_LEFT, 0, c.getWidth(), TITLE_HEIGHT, mPaint);
        for (final CalendarCell[] cell : mCells) {
            for (final CalendarCell cc : cell) {
                cc.draw(c);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at six day rows plus the title row, whatever the parent offers; the
        // width is taken from the spec as exact.
        final int h = MeasureSpec.makeMeasureSpec(CELL_HEIGHT * 6 + CELL_MARGIN_TOP * 6 + TITLE_HEIGHT, MeasureSpec.EXACTLY);
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), h);
    }

    // Set date data for cells in calendar
    public Calendar setCalendarDateForCell(final int year, final int month, final int date) {
        final Calendar calendar = Calendar.getInstance(TigerApplication.TIMEZONE_UTC);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, date);
        return calendar;
    }

    /**
     * Takes effect only at the next initCalendarView, which picks both the helper's first column
     * and the weekday name list.
     */
    public void setCalendarStartDate(final int startDate) {
        this.weekStartDay = startDate;
    }

    public int getYear() {
        return mHelper.getYear();
    }

    public int getMonth() {
        return mHelper.getMonth();
    }

    // text cell
    private class MyCell extends CalendarCell {
        /**
         * Passes the enabled and in-month flags through, with the other two flags false.
         */
        public MyCell(final Context context, final Calendar calendar, final String sday, final Rect d, final boolean Enabled, final boolean thisMonth) {
            super(context, calendar, sday, d, Enabled, false, false, thisMonth);
        }
    }

    // Selected cell
    private class SelectedCell extends CalendarCell {
        /**
         * Always enabled and in-month, with the third flag set to mark the highlight.
         */
        public SelectedCell(final Context context, final Calendar calendar, final String sday, final Rect d) {
            super(context, calendar, sday, d, true, false, true, true);
        }
    }

    // Cell which displays day of week on top of calendar
    private class TitleCell extends CalendarCell {
        /**
         * Has no date, is neither enabled nor in-month, and sets the second flag, which only title
         * cells use.
         */
        public TitleCell(final Context context, final String sday, final Rect d) {
            super(context, null, sday, d, false, true, false, false);
        }
    }

    /**
     * Rebuilding the helper makes getYear and getMonth report the chosen date's month; the
     * listener receives it as a Date.
     */
    private void setChosenDate(final Calendar c) {
        mSelectedDate = c;
        mHelper = new MonthDisplayHelper(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH), weekStartDay);
        if (mListener != null) {
            mListener.onSelectedDateChanged(mSelectedDate.getTime());
        }
    }

    public void setOnSelectedDateChangeListener(final OnSelectedDateChangeListener listener) {
        mListener = listener;
    }

    public interface OnSelectedDateChangeListener {
        /**
         * Called upon change of the selected day
         *
         * @param date new selected date
         */
        void onSelectedDateChanged(Date date);
    }
}
