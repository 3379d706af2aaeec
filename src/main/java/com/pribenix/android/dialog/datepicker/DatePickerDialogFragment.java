/*
 * Shows a date-picker dialog and reports the chosen date to a listener. One of the static show
 * overloads builds the fragment: the year, month, day and hide-day flag go into the arguments
 * bundle, while the title and listener are set straight on the instance. onCreate reads the
 * arguments back, and onCreateView builds the picker and applies any max and min bounds. The
 * listener gets no call on each change; it is called with the picker's current values each time
 * the fragment stops.
 */
package com.pribenix.android.dialog.datepicker;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;

public class DatePickerDialogFragment extends BaseDialogFragmentFixedSize implements
    DatePicker.OnDateChangedListener
{
  /**
   * Bundle keys for the initial date and the hide-day flag; onSaveInstanceState writes the current
   * picker values under the same first three keys.
   */
  public static final String ARG_YEAR = "year";
  public static final String ARG_MONTH = "monthOfYear";
  public static final String ARG_DAY = "dayOfMonth";
  public static final String ARG_HIDEDAY = "hideDay";

  private DatePicker mDatePicker;

  private int mYear;
  private int mMonthOfYear;
  private int mDayOfMonth;
  private boolean mHideDay;
  private String mTitle;
  /**
   * Bounds in epoch milliseconds as DatePicker expects; null means no bound is applied when the
   * view is built.
   */
  private Long mMinDate;
  private Long mMaxDate;

  private OnDateSetListener mListener;

  public static DatePickerDialogFragment show(FragmentManager fm, int year, int monthOfYear, int dayOfMonth, boolean hideDay, OnDateSetListener listener) {
    return show(fm, year, monthOfYear, dayOfMonth, hideDay, "", listener);
  }

  public static DatePickerDialogFragment show(FragmentManager fm, int year, int monthOfYear, int dayOfMonth, OnDateSetListener listener) {
    return show(fm, year, monthOfYear, dayOfMonth, false, "", listener);
  }

  /**
   * An empty title leaves mTitle null, so onCreate falls back to the default string resource. The
   * title and listener are plain fields and are not stored in the arguments bundle.
   */
  public static DatePickerDialogFragment show(FragmentManager fm, int year, int monthOfYear, int dayOfMonth, boolean hideDay, String title, OnDateSetListener listener) {
    DatePickerDialogFragment dialog = new DatePickerDialogFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_YEAR, year);
    args.putInt(ARG_MONTH, monthOfYear);
    args.putInt(ARG_DAY, dayOfMonth);
    args.putBoolean(ARG_HIDEDAY, hideDay);
    dialog.setArguments(args);
    if (!title.equals("")) {
      dialog.mTitle = title;
    }
    dialog.mListener = listener;
    showBookingDialogFragment(fm, dialog);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after show has set mTitle, so a caller's title wins over the default.
    if (mTitle == null) {
      mTitle = getString(R.string.date_of_birth_picker_select_date_of_birth);
    }

    Bundle args = getArguments();
    if (args != null) {
      mYear = args.getInt(ARG_YEAR);
      mMonthOfYear = args.getInt(ARG_MONTH);
      mDayOfMonth = args.getInt(ARG_DAY);
      mHideDay = args.getBoolean(ARG_HIDEDAY);
    }
  }

  @Override
  protected String getTitleText() {
    return mTitle;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view;
    // The hide-day flag only chooses the layout, which is expected to hide the day column; the
    // picker is still given the full year, month and day.
    if (mHideDay) {
      view =
          inflater.inflate(R.layout.dialog_datepicker_noday, container,
              false);
    } else {
      view =
          inflater.inflate(R.layout.dialog_datepicker, container, false);
    }

    mDatePicker = (DatePicker)view.findViewById(R.id.datePicker);
    // Registers this fragment as the change listener so onDateChanged receives each edit.
    mDatePicker.init(mYear, mMonthOfYear, mDayOfMonth, this);
    if (mMaxDate != null) {
      mDatePicker.setMaxDate(mMaxDate);
      Log.v("mDatePicker", "max date = " + mMaxDate.toString());
    } else {
      Log.v("mDatePicker", "maxdate = null");
    }
    // The min bound is set only when it lies strictly before the picker's current max. For
    // example, with max 1000 ms and min 2000 ms the min is skipped and the picker keeps its own
    // lower limit.
    if (mMinDate != null && mDatePicker.getMaxDate() > mMinDate) {
      mDatePicker.setMinDate(mMinDate);
    }
    return view;
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // Re-initialises the picker with the values it just reported and keeps this fragment as its
    // listener.
    mDatePicker.init(year, monthOfYear, dayOfMonth, this);
  }

  private void tryNotifyDateSet() {
    if (mListener != null) {
      // Clearing focus first commits any value still being typed into a picker field, so the
      // getters return what the user sees.
      mDatePicker.clearFocus();
      mListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }
  }

  @Override
  public void onStop() {
    // Every stop delivers the date, so the listener fires on dismissal and also when the host goes
    // to the background. The month passed on is DatePicker's zero-based month.
    tryNotifyDateSet();
    super.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt(ARG_YEAR, mDatePicker.getYear());
    outState.putInt(ARG_MONTH, mDatePicker.getMonth());
    outState.putInt(ARG_DAY, mDatePicker.getDayOfMonth());
    super.onSaveInstanceState(outState);
  }

  /**
   * A null argument is ignored and leaves any earlier bound in place. Calling this before the view
   * exists only stores the value, and onCreateView applies it later.
   */
  public void setMaxDate(Long date) {
    if (date != null) {
      mMaxDate = date;
      if (mDatePicker != null) {
        mDatePicker.setMaxDate(date);
      }
    }
  }

  /**
   * Unlike the check in onCreateView, this applies the min bound to an existing picker without
   * comparing it to the max.
   */
  public void setMinDate(Long date) {
    if (date != null) {
      mMinDate = date;
      if (mDatePicker != null) {
        mDatePicker.setMinDate(date);
      }
    }
  }

  public void setOnDateSetListener(OnDateSetListener listener) {
    mListener = listener;
  }

  public static interface OnDateSetListener {
    void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
  }
}
