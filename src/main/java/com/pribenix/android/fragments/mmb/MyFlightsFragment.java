/*
 * Lists stored bookings and lets the user look up another one by first name, last name and
 * reference. A CursorLoader on the booking table rebuilds the list, highest id first, on every
 * resume. Tapping a row refreshes that booking from the server when a network is available, or
 * opens the stored copy when not. Lookups and refreshes run as background tasks. Their listeners
 * either show an alert or start the booking activity with the returned row URI. The hosting
 * activity must be MainActivity, which supplies the booking service and session.
 */
package com.pribenix.android.fragments.mmb;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.async.myflights.GetBookingRefreshTask;
import com.pribenix.android.async.myflights.GetBookingTask;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.database.Tables;
import com.pribenix.android.dialog.TigerAlertDialog;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.models.json.Station;

import java.util.Date;

public class MyFlightsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        GetBookingTask.OnBookingReceivedListener {
	
	private static final int LOADER_ID_BOOKINGS = 9999;
	public static final String TAG = "MyFlightsFragment";
    private TextView mBtnRetrieve;
    private EditText mTxtFn;
    private EditText mTxtLn;
    private EditText mTxtReference;
    private LinearLayout mItineraryContainer;
    private TextView mContainerTitle;
    /**
     * The inflater is kept from onCreateView so that populateBooking can inflate list rows when
     * the loader delivers later.
     */
    private LayoutInflater mInflater;

    /**
     * Task used to retrieve a booking by first name, last name and reference
     */
    private GetBookingTask mTask;

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v012_text_my_flights);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_flights_main, container, false);
        mInflater = inflater;
        mTxtFn = (EditText)v.findViewById(R.id.txt_myflights_fn);
        mTxtLn = (EditText)v.findViewById(R.id.txt_myflights_ln);
        mTxtReference = (EditText)v.findViewById(R.id.txt_myflights_reference);
        mBtnRetrieve = (TextView)v.findViewById(R.id.btn_myflights_retrieve);
        mItineraryContainer = (LinearLayout)v.findViewById(R.id.myflights_retrieved_bookings_container);
        mContainerTitle = (TextView)v.findViewById(R.id.myflights_retrieved_title);
        initForms();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initForms() {
        // Any editor action on the reference field, such as Enter or the keyboard's done key,
        // starts the lookup. Returning true consumes the event.
        mTxtReference.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                retrieveFlights();
                return true;
            }
        });
        mBtnRetrieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrieveFlights();
            }
        });
    }

    @Override
    public void onResume() {
        // The loader restarts on every resume, so the list reflects the current table after
        // returning from the booking activity.
        getLoaderManager().restartLoader(LOADER_ID_BOOKINGS, null, this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // cancel(false) does not interrupt a running request. It only marks the task cancelled, so
        // AsyncTask skips onPostExecute and the listener is not called. Row refresh tasks are not
        // kept in a field and are not cancelled here.
        if(mTask != null && !AsyncTask.Status.FINISHED.equals(mTask.getStatus()))
            mTask.cancel(false);
        super.onPause();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getActivity(), Tables.Booking.CONTENT_URI, null, null, null, "_ID DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The list is hidden and emptied before it is rebuilt. An empty table or null cursor
        // therefore leaves both views hidden, and a second delivery of the cursor does not
        // duplicate rows.
        mContainerTitle.setVisibility(View.INVISIBLE);
        mItineraryContainer.setVisibility(View.INVISIBLE);
        mItineraryContainer.removeAllViews();
        if(cursor != null) {
            if(cursor.getCount() > 0 && cursor.moveToFirst()) {
                // Column indexes are looked up once, outside the loop.
                final int columnIndexId = cursor.getColumnIndex("_id");
                final int columnIndexFrom = cursor.getColumnIndex("fromStation");
                final int columnIndexTo = cursor.getColumnIndex("toStation");
                final int columnIndexDate = cursor.getColumnIndex("departureDate");
                final int columnIndexRecordLocator = cursor.getColumnIndex("recordLocator");
                long id;
                String from;
                String to;
                long date;
                String recordLocator;
                do {
                    id = cursor.getLong(columnIndexId);
                    from = cursor.getString(columnIndexFrom);
                    to = cursor.getString(columnIndexTo);
                    date = cursor.getLong(columnIndexDate);
                    recordLocator = cursor.getString(columnIndexRecordLocator);
                    // Each row's URI is the table URI with the row id appended; for example, id 7
                    // gives CONTENT_URI/7. That is the URI ItineraryFragment later queries as a
                    // single row.
                    populateBooking(Uri.withAppendedPath(Tables.Booking.CONTENT_URI, String.valueOf(id)),
                            from, to, new Date(date), recordLocator);
                } while(cursor.moveToNext());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    private void populateBooking(final Uri uri, String from, String to, Date date, final String recordLocator) {
        // Rows can arrive after the fragment detaches. In that case they are dropped rather than
        // inflated against a finishing activity.
        if(getActivity() == null || getActivity().isFinishing())
            return;
        // The first row added makes the title and the container visible. Later rows find them
        // already visible.
        if(mContainerTitle.getVisibility() != View.VISIBLE)
            mContainerTitle.setVisibility(View.VISIBLE);
        if(mItineraryContainer.getVisibility() != View.VISIBLE)
            mItineraryContainer.setVisibility(View.VISIBLE);
        View item = mInflater.inflate(R.layout.my_flights_list_item, mItineraryContainer, false);
        TextView title = (TextView)item.findViewById(R.id.my_flights_item_title);
        TextView subtitle = (TextView)item.findViewById(R.id.my_flights_item_date);
        Station fromStation = StationDAO.getStation(from);
        Station toStation = StationDAO.getStation(to);
        // If either station code is not found, the title keeps whatever text the row layout
        // defines.
        if(fromStation != null && toStation != null)
            title.setText(String.format("%s - %s", StationDAO.getName(fromStation), StationDAO.getName(toStation)));
        subtitle.setText(String.format("%s - %s", recordLocator, DateTimeHelper.dateToEEEddMMMyyyyHHmm(date)));
        // The click handler reads the record locator back from this tag. A row whose locator is
        // null therefore does nothing when tapped.
        item.setTag(recordLocator);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() != null) {
                    // With a network, the booking is refreshed from the server and opened from the
                    // refreshed URI. Without one, the stored row URI is opened directly.
                    if(Helpers.isNetworkAvailable()) {
                        MyFlightsFragment.this.syncWithRemoteBooking((String) v.getTag());
                    } else if(uri != null) {
                        openMMBActivity(uri);
                    }
                }
            }
        });
        mItineraryContainer.addView(item);
    }

    private void syncWithRemoteBooking(String recordLocator) {
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        MainActivity parent = (MainActivity)getActivity();
        GetBookingRefreshTask task = new GetBookingRefreshTask(getActivity(), parent.getBookingService(), parent.getMMBSession(), recordLocator);
        task.setOnBookingRefreshedListener(new GetBookingRefreshTask.OnBookingRefreshedListener() {
            @Override
            public void OnBookingRefreshed(GetBookingTask.Wrapper wrapper) {
                // A reply that arrives after the user left this screen shows nothing.
                if(getActivity() == null)
                    return;
                // A null wrapper means the booking could not be found.
                if(wrapper == null) {
                    new TigerAlertDialog(getActivity(), getString(R.string.v000_text_application_title),
                            getString(R.string.v012_text_itinerary_does_not_exist),
                            getString(R.string.v000_button_title_ok), null).show();
                } else {
                    // A null URI with error code 1 shows its own alert. Any other code shows
                    // nothing.
                    if (wrapper.uri == null) {
                        if (wrapper.errorCode == 1)
                            new TigerAlertDialog(getActivity(), getString(R.string.v000_text_application_title),
                                    getString(R.string.v012_text_error_mmb_tiger_taiwan),
                                    getString(R.string.v000_button_title_ok), null).show();
                    } else
                        openMMBActivity(wrapper.uri);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void retrieveFlights() {
        String fn = mTxtFn.getText().toString().trim();
        String ln = mTxtLn.getText().toString().trim();
        String reference = mTxtReference.getText().toString().trim();
        // Each field is trimmed first, so input made only of spaces counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(fn) || TextUtils.isEmpty(ln) || TextUtils.isEmpty(reference)) {
            new TigerAlertDialog(getActivity(), getString(R.string.v000_text_application_title),
                                getString(R.string.v012_text_itinerary_not_valid),
                                getString(R.string.v000_button_title_ok), null).show();
        } else {
            MainActivity parent = (MainActivity) getActivity();
            // The task is kept in mTask so that onPause can cancel it. Starting a new lookup
            // replaces the reference to any earlier task.
            mTask = new GetBookingTask(getActivity(), parent.getBookingService(), parent.getMMBSession(), fn, ln, reference);
            mTask.setOnBookingReceivedListener(this);
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void OnBookingReceived(final GetBookingTask.Wrapper wrapper) {
        if(wrapper == null) {
            new TigerAlertDialog(getActivity(), getString(R.string.v000_text_application_title),
                    getString(R.string.v012_text_itinerary_does_not_exist),
                    getString(R.string.v000_button_title_ok), null).show();
        } else {
            // The same cases are handled as in the row refresh listener, except that this path has
            // no getActivity check.
            if (wrapper.uri == null) {
                if (wrapper.errorCode == 1)
                    new TigerAlertDialog(getActivity(), getString(R.string.v000_text_application_title),
                            getString(R.string.v012_text_error_mmb_tiger_taiwan),
                            getString(R.string.v000_button_title_ok), null).show();
            } else {
                // The fields are cleared only on success, so after a failed lookup the user can
                // correct the entry and retry.
                clearFields();
                openMMBActivity(wrapper.uri);
            }
        }
    }

    private void openMMBActivity(final Uri uri) {
        // No activity is started from a detached fragment or a finishing host.
        if(getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), MMBActivity.class);
            // The URI is passed under ItineraryFragment's argument key, which that fragment reads
            // on resume.
            intent.putExtra(ItineraryFragment.BUNDLE_KEY_URI, uri);
            startActivityForResult(intent, 1);
        }
    }

    private void clearFields() {
        mTxtReference.setText("");
        mTxtFn.setText("");
        mTxtLn.setText("");
    }

    @Override
    public int getGAScreenName() {
        return R.string.ga_myflightsfragment;
    }
}
