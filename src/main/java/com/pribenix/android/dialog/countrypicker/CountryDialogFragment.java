/*
 * Shows a searchable country list in a fixed-size dialog and passes the tapped country to a
 * listener. show stores the preselected code and the listener on a new instance and hands it to
 * showBookingDialogFragment. onCreateView wires the search field. onActivityCreated loads
 * countries from CountryDAO, builds the CountryAdapter, marks and scrolls to the preselected
 * country, and handles taps. Every change in the search field re-runs the adapter's filter.
 */
package com.pribenix.android.dialog.countrypicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pribenix.android.R;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.models.json.Country;

import java.util.List;

public class CountryDialogFragment extends BaseDialogFragmentFixedSize {

    public final static int LIST_TYPE_COUNTRY = 1;
    public static final String ARG_SELECTED_CODE = "selectedCode";
    private EditText mFilterText;
    private ListView mListView;
    private CountryAdapter mAdapter;

    /**
     * Set by show directly on the instance rather than through arguments; null when the bundle
     * holds no selected code.
     */
    private String mSelectedCode;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change refilters. The filter runs asynchronously and publishes its result
            // into the adapter.
            mAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public static CountryDialogFragment newInstance() {
        return new CountryDialogFragment();
    }

    public interface OnCountryPickedListener {
        public void onCountryPicked(Country country);
    }

    private OnCountryPickedListener mListener;

    public static void show(final Bundle data, final FragmentManager fragmentManager, OnCountryPickedListener listener) {
        show(data, fragmentManager, LIST_TYPE_COUNTRY, listener);
    }

    public static void show(final Bundle data, final FragmentManager fragmentManager, int type, OnCountryPickedListener listener) {
        CountryDialogFragment dialog = CountryDialogFragment.newInstance();
        // data must be non-null; a missing selectedCode key leaves nothing preselected.
        dialog.mSelectedCode = data.getString(ARG_SELECTED_CODE);
        dialog.mListener = listener;

        showBookingDialogFragment(fragmentManager, dialog);
    }

    protected String getTitleText() {
        return getString(R.string.country_picker_select_country);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_stations, container, false);
        mFilterText = (EditText) rootView.findViewById(R.id.txt_filter);
        mFilterText.addTextChangedListener(mTextWatcher);
        mFilterText.setHint(R.string.v000_placeholder_search_country);
        mListView = (ListView) rootView.findViewById(R.id.list);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built here, after onCreateView has created mListView and mFilterText,
        // which this method and the click handler depend on.
        List<Country> data = CountryDAO.getCountries();
        mAdapter = new CountryAdapter(getActivity(), data);
        mAdapter.setSelectedCode(mSelectedCode);
        mListView.setAdapter(mAdapter);
        // Selection runs after setAdapter so the list has rows to scroll to.
        setSelection(mSelectedCode);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Header rows are disabled, so a click position here always points at a real
                    // country.
                    Country country = mAdapter.getItem(position);
                    mListener.onCountryPicked(country);
                }

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any keyboard the search field opened before the dialog goes away.
                imm.hideSoftInputFromWindow(mFilterText.getWindowToken(), 0);

                try {
                    dismiss();
                } catch (Exception ex) {
                    // A failing dismiss is logged and ignored; the listener has already received
                    // the pick by then.
                    ex.printStackTrace();
                }
            }
        });
    }

    private void setSelection(String selectedCode) {
        if (selectedCode != null) {
            // Takes the first row whose code matches, and header rows never match because their
            // code is null. When the nearest section is shown, the nearest country sits at
            // position 1 and is found before its entry in the full list.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                String countryCode = mAdapter.getItem(i).code;
                if (selectedCode.equals(countryCode)) {
                    // Scroll to the selected item, placing it two row heights below the top
                    View view = mAdapter.getView(2, null, mListView);
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int height = view.getMeasuredHeight();
                    mListView.setSelectionFromTop(i, height * 2);
                    break;
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // The watcher is detached first so the search field no longer drives the filter while the
        // dialog closes.
        mFilterText.removeTextChangedListener(mTextWatcher);
        super.dismiss();
    }
}
