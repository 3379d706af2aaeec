/*
 * Lists all destinations in a sticky-header list sorted by country name, loading destination data
 * first when DestinationDAO is empty. onActivityCreated either starts a LoadJsonDataTask with this
 * fragment as its listener, or calls asyncCallBack directly when data is already present.
 * asyncCallBack is where the adapter is created, so row handling depends on it having run. Tapping
 * a row opens DetailsActivity for that station and waits for a result. The extras of an OK result
 * go to MainActivity.showDeal.
 */
package com.pribenix.android.fragments.destinations;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pritarel.android.shared.async.LoadJsonDataTask;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.fragments.destinations.adapters.DestinationsListItemAdapter;
import com.pribenix.android.models.json.Destination;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DestinationListFragment extends Fragment implements AdapterView.OnItemClickListener, AsyncJsonCallbackListener {
    private DestinationsListItemAdapter mAdapter;
    private StickyListHeadersListView mHeaderItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_destination_guides_tab_destination, container, false);

        mHeaderItems = (StickyListHeadersListView) view.findViewById(R.id.more_destinations_listview);
        mHeaderItems.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nothing is loaded or shown when the host activity is gone or already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {

            if (DestinationDAO.isEmpty()) {
                // Need to make asynctask call to load destination data
                LoadJsonDataTask task = new LoadJsonDataTask();
                task.setListener(this);
                // The task runs on the shared thread pool with DestinationDAO as the loadable.
                // Because this fragment is its listener, asyncCallBack is the completion path.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoadableDAO[]{new DestinationDAO()});
            } else {
                asyncCallBack();
            }
        }
    }

    @Override
    public void asyncCallBack() {
        // If the DAO is still empty after loading, no adapter is set and the list stays blank.
        if (!DestinationDAO.isEmpty()) {
            ArrayList<Destination> deals = new ArrayList<Destination>(DestinationDAO.getAllItems().values());
            // Ordering uses only the country name. Collections.sort is stable, so destinations in
            // the same country keep the iteration order of the DAO's map.
            Collections.sort(deals, new Comparator<Destination>() {
                @Override
                public int compare(Destination lhs, Destination rhs) {
                    // A collator is created for every comparison. TERTIARY strength keeps case and
                    // accent differences, so names that differ only in case do not compare equal.
                    Collator collator = Collator.getInstance();
                    collator.setStrength(Collator.TERTIARY);
                    return collator.compare(CountryDAO.getName(lhs.countryCode), CountryDAO.getName(rhs.countryCode));
                }
            });

            mAdapter = new DestinationsListItemAdapter(getActivity(), deals);
            mHeaderItems.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // A position whose adapter item is null opens nothing.
        if (mAdapter.getItem(pos) != null) {
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            intent.putExtra("detailsChoice", 1);
            intent.putExtra("stationcode", mAdapter.getItem(pos).stationCode);
            // Request code 0 is used, but onActivityResult does not check it.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled, for example the "depstation" extra that
        // DestinationDetailsFragment sets when booking. Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            ((MainActivity)getActivity()).showDeal(intent.getExtras());
        }
        super.onActivityResult(reqCode, resultCode, intent);
    }
}
