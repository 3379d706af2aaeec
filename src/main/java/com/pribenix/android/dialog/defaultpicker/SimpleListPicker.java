/*
 * Shows a single-choice list of code/name pairs, with an optional text filter, and reports the
 * tapped item. A show overload stores the title, selected code, filter settings and sort flag in
 * the arguments, and sets the data list and listener directly on the instance. onCreate reads the
 * arguments, onCreateView sets up the filter box and list, and onActivityCreated sorts if asked,
 * attaches a SimplePickerAdapter and scrolls to the selected code. Typing in the filter box passes
 * the text to the adapter's filter. A tap calls the listener and dismisses the dialog.
 */
package com.pribenix.android.dialog.defaultpicker;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.models.CodeName;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimpleListPicker extends BaseDialogFragmentFixedSize {

  /**
   * Argument keys; the value stored under ARG_SHOULD_BE_SORTED is the key name "needsSorting".
   */
  public static final String ARG_SHOULD_BE_SORTED = "needsSorting";
  public static final String ARG_HAS_FILTER = "hasFilter";
  public static final String ARG_FILTER_HINT = "filterHint";
  public static final String ARG_TITLE_TEXT = "titleText";
  public static final String ARG_SELECTED_CODE = "selectedCode";

  /**
   * Set only by show and not kept in the arguments, so an instance created any other way has a
   * null list and dismisses itself in onActivityCreated.
   */
  private List<CodeName> mDataSet;
  private SimplePickerAdapter mAdapter;
  private ListView mListView;
  private EditText mFilterText;
  private boolean isFilter;
  private String mFilterHint;
  private String mSelectedCode;
  private String mTitleText;
  private boolean mShouldBeSorted;
  private OnPickedListener mListener;

  public static void show(final FragmentManager fm, final List<CodeName> dataSet,
      final String titleText, final String selectedCode, OnPickedListener listener) {

    show(fm, dataSet, titleText, selectedCode, false, "", listener, false);
  }

  public static void show(final FragmentManager fm, final List<CodeName> dataSet,
      final String titleText, final String selectedCode, boolean hasFilter, String filterHint,
      OnPickedListener listener) {

    show(fm, dataSet, titleText, selectedCode, hasFilter, filterHint, listener, false);
  }

  /**
   * Filter and sort default to off in the shorter overloads, and they pass an empty string as the
   * filter hint.
   */
  public static void show(final FragmentManager fm, final List<CodeName> dataSet,
      final String titleText, final String selectedCode, boolean hasFilter, String filterHint,
      OnPickedListener listener, boolean shouldBeSorted) {

    SimpleListPicker dialog = new SimpleListPicker();
    Bundle args = new Bundle();
    args.putString(ARG_TITLE_TEXT, titleText);
    args.putString(ARG_SELECTED_CODE, selectedCode);
    args.putBoolean(ARG_HAS_FILTER, hasFilter);
    args.putString(ARG_FILTER_HINT, filterHint);
    args.putBoolean(ARG_SHOULD_BE_SORTED, shouldBeSorted);
    dialog.setArguments(args);
    dialog.mListener = listener;
    dialog.mDataSet = dataSet;
    showBookingDialogFragment(fm, dialog);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    mSelectedCode = args.getString(ARG_SELECTED_CODE);
    mTitleText = args.getString(ARG_TITLE_TEXT);
    isFilter = args.getBoolean(ARG_HAS_FILTER);
    mFilterHint = args.getString(ARG_FILTER_HINT);
    mShouldBeSorted = args.getBoolean(ARG_SHOULD_BE_SORTED);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_simple_picker, container, false);
    mFilterText = (EditText) rootView.findViewById(R.id.txt_filter);
    // Without a filter the box is hidden but still kept, because dismiss removes the watcher from
    // it.
    if (isFilter) {
      mFilterText.setHint(mFilterHint);
      mFilterText.addTextChangedListener(mTextWatcher);
    } else {
      mFilterText.setVisibility(View.GONE);
    }
    mListView = (ListView) rootView.findViewById(R.id.simple_picker_list);
    // Single choice mode lets the list track one checked row. The visible mark comes from the
    // adapter's selected code.
    mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mDataSet != null) {
      // Sorting happens before the adapter copies the list, so the adapter's unfiltered and
      // working lists both start sorted.
      if (mShouldBeSorted) {
        sortSet();
      }
      mAdapter = new SimplePickerAdapter(getActivity(), mDataSet);
      mAdapter.setSelectedCode(mSelectedCode);
      mListView.setAdapter(mAdapter);
      setSelection(mSelectedCode);
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if (mListener != null) {
            // The position indexes the adapter's current list, which after filtering is the
            // filtered subset, so the reported item is the one the user tapped.
            CodeName cn = mAdapter.getItem(position);
            mListener.onPicked(cn.code, cn.name);
          }
          // Any exception thrown while dismissing is printed and not rethrown, so the click
          // handler returns normally after the listener has run.
          try {
            dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } else {
      // With no data there is nothing to pick, so the dialog closes at once.
      dismiss();
    }
  }

  /**
   * Sorts mDataSet in place, which is the same list object the caller passed to show. SECONDARY
   * strength treats case differences as equal but keeps accents apart, so "apple" and "Apple"
   * compare equal while "e" and "é" do not. A new Collator is built for each comparison.
   */
  private void sortSet() {
    Collections.sort(mDataSet, new Comparator<CodeName>() {
      @Override
      public int compare(CodeName lhs, CodeName rhs) {
        Collator c = Collator.getInstance();
        c.setStrength(Collator.SECONDARY);
        return c.compare(lhs.name, rhs.name);
      }
    });
  }

  /**
   * Only the first item whose code matches is used; a null code selects nothing. With more than
   * four items, the row at position 2 is measured to get a row height, and the match is placed two
   * rows below the top. For example, with 48 px rows and a match at index 10, item 10 sits 96 px
   * down with items 8 and 9 visible above it.
   */
  private void setSelection(String code) {
    if (code != null) {
      for (int i = 0; i < mAdapter.getCount(); ++i) {
        if (code.equals(mAdapter.getItem(i).code)) {
          if (mAdapter.getCount() > 4) {
            View v = mAdapter.getView(2, null, mListView);
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int labelHeight = v.getMeasuredHeight();
            mListView.setSelectionFromTop(i, 2 * labelHeight);
          } else {
            mListView.setSelection(i);
          }
          break;
        }
      }
    }
  }

  @Override
  protected String getTitleText() {
    return mTitleText;
  }

  @Override
  public void dismiss() {
    // Removes the watcher before closing so later text events do not reach the adapter.
    mFilterText.removeTextChangedListener(mTextWatcher);
    super.dismiss();
  }

  private TextWatcher mTextWatcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Runs the adapter's filter with the full current text on every edit; an empty text restores
      // the unfiltered list.
      mAdapter.getFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  public interface OnPickedListener {
    public void onPicked(String code, String name);
  }


}
