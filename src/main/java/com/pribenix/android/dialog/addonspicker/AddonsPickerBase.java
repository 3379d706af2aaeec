/*
 * Dialog base for picking one addon SSR per passenger and category on a segment. show picks the
 * subclass by category, puts only the title in the arguments, and assigns segment, passenger,
 * category, listener and the toggle flag directly on the instance. onCreate asks the subclass for
 * rows through getSSRList. onActivityCreated then binds those rows and highlights the choice
 * stored on the segment. Each tap writes its choice back to the segment, and dismissal notifies
 * the listener. If the rows or the segment are null when the activity is created, the dialog
 * dismisses itself.
 */
package com.pribenix.android.dialog.addonspicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.dialog.BaseDialogFragmentFixedSize;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.util.List;

/**
 * Base class for addon pickers like baggage and meals.
 *
 */
public abstract class AddonsPickerBase extends BaseDialogFragmentFixedSize {

    public static final String ARG_TITLE_TEXT = "titleText";

    /**
     * Rows from getSSRList. This stays null when no segment was set, which makes onActivityCreated
     * dismiss the dialog.
     */
    protected List<LocSSR> mDataSet;

    protected OnAddonsPickedListener mListener;
    protected ListView mListView;
    protected AddonsPickerAdapter mAdapter;

    protected LocSegment mLocSegment;
    protected Passenger mPassenger;
    protected AddonCategory mCat;

    private String mTitleText;

    private boolean mAutoSellAllowed;
    /**
     * When true, tapping the row that is already selected clears the choice instead of storing it
     * again.
     */
    protected boolean mToggleAllowed;

    public static void show(FragmentManager manager, LocSegment locSegment, Passenger passenger, String title, AddonCategory cat, boolean canUnSelect, OnAddonsPickedListener listener) {
        AddonsPickerBase dialog;

        // Any category other than MEAL gets the baggage picker.
        switch (cat) {

            case LUGGAGE:
                dialog = new AddonsBaggagePicker();
                break;

            case MEAL:
                dialog = new AddonMealPicker();
                break;

            default:
                // TODO define a case if not meal or baggage
                dialog = new AddonsBaggagePicker();
        }

        Bundle args = new Bundle();
        args.putString(ARG_TITLE_TEXT, title);
        dialog.setArguments(args);

        // These fields are set on the instance before the dialog is shown. onCreate later reads
        // mLocSegment and mPassenger to build the rows.
        dialog.mLocSegment = locSegment;
        dialog.mPassenger = passenger;
        dialog.mListener = listener;
        dialog.mCat = cat;
        dialog.mToggleAllowed = canUnSelect;
        showBookingDialogFragment(manager, dialog);
    }

    @Override
    protected String getTitleText() {
        return mTitleText != null ? mTitleText : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleText = getArguments().getString(ARG_TITLE_TEXT);

        if (mLocSegment != null) {
            mDataSet = getSSRList(mPassenger);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.addons_dialog_baggagepicker, container, false);

        mListView = (ListView) v.findViewById(R.id.list_baggages);
        // Single-choice mode matches the segment's model of one stored SSR per passenger and
        // category.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setHeaderDividersEnabled(false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mDataSet != null && mLocSegment != null) {
            mAdapter = new AddonsPickerAdapter(getActivity(), mDataSet, mCat, mLocSegment);
            // The highlight is seeded from the segment after getSSRList has run in onCreate, so a
            // default the baggage picker stored there is shown as selected.
            LocSSR selectedLocSSR = mLocSegment.getSelectedLocSSR(mPassenger, mCat);
            if (selectedLocSSR != null) {
                mAdapter.setSelectedCode(selectedLocSSR.ssrCode);
            }
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

                    // Without a listener, taps are ignored and nothing is stored.
                    if (mListener != null) {
                        int index = position;
                        // With any header view present, the position is shifted down by one to
                        // index the adapter; e.g. a tap at position 3 reads item 2.
                        if (mListView.getHeaderViewsCount() > 0) {
                            index = position - 1;
                        }
                        LocSSR selectedSSR = mAdapter.getItem(index);
                        LocSSR currentSSR = mLocSegment.getSelectedLocSSR(mPassenger, mCat);

                        // Toggle case: with toggling allowed, tapping the row whose code equals
                        // the stored one removes the stored choice and clears the marker. Any
                        // other tap stores the tapped SSR and moves the marker to it.
                        if (mToggleAllowed && currentSSR != null && currentSSR.ssrCode.equals(selectedSSR.ssrCode)) {
                            mLocSegment.removeSelectedLocSSR(mPassenger, mCat);
                            mAdapter.setSelectedCode(null);
                            // Without this call, the visible rows would keep showing their old
                            // markers.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mLocSegment.putSelectedLocSSR(mPassenger, mCat, selectedSSR);
                            mAdapter.setSelectedCode(selectedSSR.ssrCode);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }
            });

        } else {
            dismissDialogFragment();
        }

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears only about dismissal, not individual taps. By then the click handler
        // has already written the choice to the segment.
        if (mListener != null) {
            mListener.onAddonsPicked();
        }
    }

    /**
     * Returns the selectable SSRs for the given passenger.
     *
     * @param passenger the passenger to list SSRs for
     * @return the SSRs shown in the picker
     */
    public abstract List<LocSSR> getSSRList(final Passenger passenger);

}
