/*
 * Shows recent searches in a dialog list and turns a tapped search into a deal request to the main
 * activity. onActivityCreated attaches a RecentSearchAdapter and starts the recent-search task on
 * the thread pool. The task reports back through onRecentSearchResult, which hands the list to the
 * adapter. onItemClick rebuilds the search parameters into a Bundle, passes it to
 * MainActivity.showDeal, and then dismisses the dialog.
 */
package com.pribenix.android.dialog.recentsearchpicker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pribenix.android.R;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.boxever.campaign.BoxeverSearch;
import com.pribenix.android.boxever.services.TMLBoxeverRecentSearchTask;
import com.pribenix.android.dialog.BaseDialogFragment;

import java.util.List;

public class RecentSearchDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, TMLBoxeverRecentSearchTask.OnBoxeverRecentSearchCompleted{

    /**
     * Tag under which show() looks for an instance of this dialog that is already attached.
     */
    public final static String TAG = "RecentSearchDialogFragment";


    private ListView mListView;
    private RecentSearchAdapter mAdapter;

    public static RecentSearchDialogFragment newInstance(){

        return new RecentSearchDialogFragment();
    }

    public static void show(FragmentManager fm){

        // An instance found under TAG is removed and the same object is added back in one
        // transaction, so only one copy is attached under this tag.
        RecentSearchDialogFragment prev = (RecentSearchDialogFragment) fm.findFragmentByTag(TAG);
        FragmentTransaction ft = fm.beginTransaction();

        if (prev == null){
            prev = newInstance();
        }else{
            ft.remove(prev);
        }
        ft.add(prev, TAG);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, at the cost of the change being lost if that saved state is later
        // restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.recent_search_title) ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_recent_search, container,false);

        mListView = (ListView)rootView.findViewById(R.id.recent_search_list);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is set before the load starts so that the result callback finds mAdapter
        // ready; until data arrives the list shows five invisible padding rows.
        mAdapter = new RecentSearchAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        loadRecentSearches();
        super.onActivityCreated(savedInstanceState);
    }

    private void loadRecentSearches(){
        TMLBoxeverRecentSearchTask task = new TMLBoxeverRecentSearchTask(this);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRecentSearchResult(List<BoxeverSearch> result) {

        // skip the update once the activity is gone
        if( getActivity() == null
                || getActivity().isFinishing()
                || mAdapter == null){
            return;
        }

        mAdapter.setData(result);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Padding rows return null here, so tapping one does nothing.
        BoxeverSearch item = mAdapter.getItem(i);
        if( item != null){
            Bundle bundle = new Bundle();


            // Stations are passed only as a pair; a search missing either end sends neither of
            // them.
            if(item.origin != null && item.destination != null) {
                bundle.putString("depstation", item.origin );
                bundle.putString("arrstation", item.destination );
            }
            if (item.flight_type != null) {
                bundle.putBoolean("roundtrip", "RT".equals(item.flight_type));
            }
            if(item.date != null) {
                bundle.putLong("depdate", item.date.getTime());
            }
            if("RT".equals(item.flight_type) && item.return_date != null) {
                bundle.putLong("returndate", item.return_date.getTime());
            }
            if (item.pax != null){
                // Each dash-separated count is parsed on its own, so a non-numeric slot is printed
                // and skipped while the others are still put, and slots past the third are
                // ignored; for example, "1-x-0" gives numadults 1 and numinfants 0.
                String[] pax = item.pax.split("-");
                for (int j = 0; j < pax.length; j++) {
                    try {
                        int _pax = Integer.parseInt(pax[j]);

                        switch (j){
                            case 0:
                                bundle.putInt("numadults", _pax);
                                break;
                            case 1:
                                bundle.putInt("numchildren", _pax);
                                break;
                            case 2:
                                bundle.putInt("numinfants",_pax);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            ((MainActivity)getActivity()).showDeal(bundle);
            // Any exception from dismiss is caught and printed, so it does not escape the click
            // handler after showDeal has already run.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
