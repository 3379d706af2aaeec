/*
 * Shows a dialog in which the user picks a departure or arrival station, and reports the pick to a
 * target fragment. The static show method stores the from station, selected code, filter and
 * location straight on the fragment's fields, which feed onCreateLoader and its background loader.
 * Each change to the filter text restarts the loader. onLoadFinished hands the sorted,
 * header-annotated list to StationAdapter and scrolls to the selected station once, on the first
 * load. A tap on a station row calls the target's OnStationSelectedListener and closes the dialog.
 */
package com.pribenix.android.dialog.stationpicker;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.dialog.BaseDialogFragment;
import com.pribenix.android.models.json.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StationDialogFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<List<Station>>, View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "StationDialogFragment";

    public static final String ARG_SELECTED_STATION = "selectedStation";
    public static final String ARG_FROM_STATION_CODE = "fromStationCode";
    public static final String ARG_FILTER = "filter";
    public static final String ARG_LOCATION = "location";

    private ListView mListView;
    private StationAdapter mAdapter;

    private String mSelectedStationCode;
    private String mFromStation;
    private String mFilter;
    private Location mLocation;
    private boolean mFirstLoad;

    public static StationDialogFragment newInstance() {
        return new StationDialogFragment();
    }

    /**
     * Reuses an already shown instance with the same tag: removing and re-adding it in one
     * transaction puts it back with the new values. The target fragment must implement
     * OnStationSelectedListener, as onItemClick casts it.
     */
    public static void show(Bundle args, FragmentManager fm, Fragment target, int requestCode) {
        StationDialogFragment f = (StationDialogFragment) fm.findFragmentByTag(TAG);
        FragmentTransaction ft = fm.beginTransaction();
        if (f == null) {
            f = StationDialogFragment.newInstance();
        } else {
            ft.remove(f);
        }

        f.mFromStation = args.getString(ARG_FROM_STATION_CODE);
        f.mSelectedStationCode = args.getString(ARG_SELECTED_STATION);
        f.mFilter = args.getString(ARG_FILTER);
        f.mLocation = (Location) args.getParcelable(ARG_LOCATION);
        f.setTargetFragment(target, requestCode);

        ft.add(f, TAG);
        // Unlike commit, this does not throw if the host state has already been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        // No from station means the user is choosing where to leave from.
        return TextUtils.isEmpty(mFromStation) ? getString(R.string.v001_text_departure_airport) : getString(R.string.v001_text_arrival_airport);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_stations, container, false);
        ((EditText) v.findViewById(R.id.txt_filter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFilter = s.toString();
                // Restarting discards the old loader, so onCreateLoader builds a new one that
                // reads the updated mFilter.
                getLoaderManager().restartLoader(0, null, StationDialogFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No-op
            }
        });
        mListView = (ListView) v.findViewById(R.id.list);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mAdapter = new StationAdapter(getActivity());
        mAdapter.setSelectedStationCode(mSelectedStationCode);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Marks the next result as the first, so onLoadFinished scrolls to the selected station
        // only once and not after each filter change.
        mFirstLoad = true;
        getLoaderManager().restartLoader(0, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<List<Station>> onCreateLoader(int id, Bundle args) {
        Station fromStation = null;
        if (!TextUtils.isEmpty(mFromStation)) {
            fromStation = StationDAO.getStation(mFromStation);
        }
        return new StationListLoader(getActivity(), fromStation, mFilter, mLocation);
    }

    @Override
    public void onLoadFinished(Loader<List<Station>> loader,
            List<Station> data) {
        super.setFixedSize();
        // Same condition as the loader's mShowingLocations, so distances are shown exactly when
        // the loader has put a nearby section at the top. It is set before setData so the redraw
        // sees it.
        mAdapter.setShowingDistanceForFirstItems(TextUtils.isEmpty(mFromStation) && TextUtils.isEmpty(mFilter) && mLocation != null);
        mAdapter.setData(data);
        if (mFirstLoad) {
            if (!TextUtils.isEmpty(mSelectedStationCode)) {
                selectStation(mSelectedStationCode);
            }
            mFirstLoad = false;
        }
    }

    private void selectStation(String stationCode) {
        // Scroll down to make selected station to top of list
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Station d = mAdapter.getItem(i);
            if (d != null && stationCode.equals(d.code)) {
                mListView.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Station>> loader) {
        // With no data, the adapter shows only its invisible padding rows.
        mAdapter.setData(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public static class StationListLoader extends AsyncTaskLoader<List<Station>> {
        private Context mContext;
        private List<Station> mData;
        private String mFilter;
        private Station mFromStation;
        private boolean mShowingLocations;
        private Location mLocation;

        public StationListLoader(Context context, Station from, String filter, Location location) {
            super(context);
            mContext = context;
            mFromStation = from;
            // Lower-cased once here so the per-station match in loadInBackground is
            // case-insensitive; null becomes empty, meaning no filter.
            mFilter = filter != null ? filter.toLowerCase() : "";
            mLocation = location;
            // Nearby distances apply only to the unfiltered departure list, and only when a
            // location was passed in.
            mShowingLocations = mFromStation == null && TextUtils.isEmpty(mFilter) && mLocation != null;
        }

        @Override
        public List<Station> loadInBackground() {
            List<Station> markets = null;
            if (mFromStation == null) {
                // With no from station this takes all stations; otherwise it takes the markets
                // reachable from the from station.
                markets = StationDAO.getStations();
            } else {
                markets = StationDAO.getAvailableMarkets(mFromStation);
            }

            List<Station> nearbyList = null;

            // Filter markets
            if (!TextUtils.isEmpty(mFilter)) {
                mData = new ArrayList<Station>();
                for (Station m : markets) {
                    // Keeps a station when its name or code contains the filter; without a from
                    // station it must also have at least one market.
                    if ((mFromStation != null || (m.markets != null && m.markets.length() > 0)) &&
                            (StationDAO.getName(m).toLowerCase().contains(mFilter) ||
                            m.code.toLowerCase().contains(mFilter))) {
                        mData.add(m);
                    }
                }
            } else {
                mData = new ArrayList<Station>(markets.size());
                // Distances are measured from the application's current location; mLocation only
                // decides whether they are computed.
                Location current = ((TigerApplication) getContext().getApplicationContext()).getLocation();
                for (Station m: markets) {
                    if (mFromStation == null && (m.markets == null || m.markets.length() <= 0)) continue;
                    float results[] = new float[3];
                    if (mShowingLocations) {
                        // Location.distanceBetween writes the distance in metres to results[0],
                        // and it is truncated to whole metres.
                        Location.distanceBetween(
                                Double.parseDouble(m.lat),
                                Double.parseDouble(m.lng),
                                current.getLatitude(),
                                current.getLongitude(),
                                results);
                        m.distance = (int) results[0];
                    }
                    mData.add(m);
                }

                // Sort a copy of the data by distance if necessary
                if (mShowingLocations) {
                    nearbyList = new ArrayList<Station>(mData);
                    Collections.sort(nearbyList, new Comparator<Station>() {
                        @Override
                        public int compare(Station lhs, Station rhs) {
                            // Ascending distance, so the nearest stations come first.
                            return lhs.distance - rhs.distance;
                        }
                    });
                }
            }

            // Sort so SG is at index 0
            Collections.sort(mData, new Comparator<Station>() {
                @Override
                public int compare(Station lhs, Station rhs) {
                    // Only the plain unfiltered list, with no nearby section, puts stations with
                    // country code SG first.
                    if (!mShowingLocations && TextUtils.isEmpty(mFilter)) {
                        if (lhs.countryCode.equals("SG")) return -1;
                        if (rhs.countryCode.equals("SG")) return 1;
                    }

                    // rhs is compared with lhs, so countries run in reverse order of name; within
                    // a country, stations run in ascending name order.
                    int result = CountryDAO.getName(rhs.countryCode).compareTo(CountryDAO.getName(lhs.countryCode));
                    if (result == 0) {
                        result = StationDAO.getName(lhs).compareTo(StationDAO.getName(rhs));
                    }
                    return result;
                }
            });

            // Add country headers
            int count = mData.size();
            // Walks from the end backwards so that inserting a header at i + 1 never moves the
            // rows still to be checked. For countries A, A, B, a B header goes in before the B
            // row, then an A header goes in at 0, giving A-header, A, A, B-header, B.
            if (mData.size() > 0) {
                Station region = mData.get(count - 1);
                for (int i = count - 2; i >= 0; i--) {
                    Station data = mData.get(i);
                    if (!region.countryCode.equals(data.countryCode)) {
                        addHeaderForCountry(i + 1, CountryDAO.getName(region.countryCode));
                    }
                    region = data;
                }
                addHeaderForCountry(0, CountryDAO.getName(region.countryCode));
            }

            // Add nearby section for stations
            if (nearbyList != null) {
                // Inserts the three nearest at 0 in reverse order, which leaves them nearest first
                // at positions 1 to 3 once the header is added; these are the rows StationAdapter
                // shows distances for. The same Station objects also appear again under their
                // country headers.
                for (int i = 2; i >= 0; i--) {
                    mData.add(0, nearbyList.get(i));
                }

                addHeaderForCountry(0, mContext.getResources().getString(R.string.v000_text_closest_to_your_location));
            }

            return mData;
        }

        private void addHeaderForCountry(int position, String title) {
            // A header is a Station with a null code, which StationAdapter and onItemClick treat
            // as not a station; the title goes in countryCode.
            Station d = new Station();
            d.countryCode = title;
            d.code = null;
            mData.add(position, d);
        }

        @Override
        protected void onStartLoading() {
            // Delivers the last built list again without reloading; onReset clears it so the next
            // start loads afresh.
            if (mData != null) {
                // Use cached data
                deliverResult(mData);
            } else {
                // We have no data, force a load
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            // Attempt to cancel the current load task if possible.
            cancelLoad();
            super.onStopLoading();
        }

        @Override protected void onReset() {
            onStopLoading();
            mData = null;
            super.onReset();
        }
    }

    public interface OnStationSelectedListener {
        void onStationSelected(Station station, int requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        Station station = mAdapter.getItem(position);
        // Headers have a null code and padding rows give null, so neither is reported.
        if (station != null && !TextUtils.isEmpty(station.code)) {
            ((OnStationSelectedListener) getTargetFragment()).onStationSelected(station, getTargetRequestCode());
            // Any exception thrown by dismiss is ignored; the selection has already been reported.
            try {
                dismiss();
            } catch (Exception e) {}
        }
    }
}
