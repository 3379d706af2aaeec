/*
 * Shows one saved booking. On resume it reads a content URI from the fragment arguments and
 * queries it through a CursorLoader. It reads the stored file path from the single matching row
 * and loads the booking from that file on a background task. A loaded booking is stored in the
 * inherited field and drawn by the inherited confirmation view. A missing row, or a booking with
 * no journeys or no record locator, deletes the stored row and leaves the activity.
 */
package com.pribenix.android.fragments.mmb;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.pritarel.navitaire.booking.Booking;
import com.pribenix.android.R;
import com.pribenix.android.async.myflights.LoadBookingFromFileTask;
import com.pribenix.android.database.TableBookingHelper;
import com.pribenix.android.fragments.booking.confirmation.ConfirmationFragment;

public class ItineraryFragment extends ConfirmationFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        LoadBookingFromFileTask.OnBookingLoaded {

    public static final String TAG = "ItineraryFragment";
    public static final int LOADER_MY_FLIGHT_DETAILS = 2;
    public static final String BUNDLE_KEY_URI = "itinerary.uri";
    private Uri mUri;

    @Override
    public void onResume() {
        super.onResume();
        // The inherited done button is hidden on this screen.
        if(mBtnDone != null && mBtnDone.getVisibility() == View.VISIBLE)
            mBtnDone.setVisibility(View.GONE);
        mUri = getArguments().getParcelable(BUNDLE_KEY_URI);
        if(mUri != null)
            getLoaderManager().restartLoader(LOADER_MY_FLIGHT_DETAILS, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getActivity(), mUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only exactly one row counts as a valid saved booking; zero rows or several both lead to
        // deletion.
        if(cursor == null || cursor.getCount() != 1 || !cursor.moveToFirst())
            exitAndDelete();
        else {
            String path = cursor.getString(cursor.getColumnIndex("xmlPath"));
            // The file is read off the main thread, and the result returns through
            // onBookingLoaded.
            new LoadBookingFromFileTask(getActivity(), path, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v015_text_itinerary);
    }

    @Override
    public void onBookingLoaded(Booking booking) {
        if(booking == null || booking.getJourneys() == null || booking.getJourneys().size() == 0 || TextUtils.isEmpty(booking.getRecordLocator()))
            exitAndDelete();
        else {
            // populateView reads mBooking, so it must be set before the call.
            mBooking = booking;
            populateView();
        }
    }

    @Override
    protected void buttonDoneClicked() {
        getFragmentManager().popBackStack(); //exits
    }

    public void exitAndDelete() {
        // The check skips the call when the fragment is detached or the activity is already
        // finishing, so a late callback neither deletes nor navigates.
        if(mUri != null && getActivity() != null && !getActivity().isFinishing()) { //booking invalid => delete
            TableBookingHelper.deleteBooking(getActivity(), mUri);
            getActivity().onBackPressed(); // destroys mmb activity
        }
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_itinerary;
    }
}
