/*
 * Fetches the searches campaign off the main thread, then hands its list of searches to the
 * listener on the UI thread, but only when that list is present and not empty.
 */
package com.pribenix.android.boxever.services;

import android.os.AsyncTask;

import com.pribenix.android.boxever.campaign.BoxeverSearch;
import com.pribenix.android.boxever.campaign.CampaignResponse;
import com.pribenix.android.boxever.helper.BoxeverHelper;

import java.util.List;

public class TMLBoxeverRecentSearchTask extends AsyncTask<Void, Void, CampaignResponse> {
    private OnBoxeverRecentSearchCompleted mListener;

    public TMLBoxeverRecentSearchTask(OnBoxeverRecentSearchCompleted listener) {
        mListener = listener;
    }

    @Override
    protected CampaignResponse doInBackground(Void... params) {
        // Runs on a background thread, and its return value is passed to onPostExecute on the UI
        // thread.
        return BoxeverHelper.createCampaign("searches");
    }

    @Override
    protected void onPostExecute(CampaignResponse result) {
        super.onPostExecute(result);
        // Checks each link of the response chain in turn, so a missing part or an empty list ends
        // quietly without calling the listener.
        if (mListener != null && result != null && result.result != null && result.result.data != null && result.result.data.searches != null && result.result.data.searches.size() > 0) {
            mListener.onRecentSearchResult(result.result.data.searches);
        }
    }

    public interface OnBoxeverRecentSearchCompleted {
        void onRecentSearchResult(List<BoxeverSearch> searches);
    }
}
