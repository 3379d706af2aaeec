/*
 * Requests a campaign named after the page on a background thread and passes only the first
 * urgency item to the listener on the UI thread.
 */
package com.pribenix.android.boxever.services;

import android.os.AsyncTask;

import com.pribenix.android.boxever.campaign.BoxeverUrgency;
import com.pribenix.android.boxever.campaign.CampaignResponse;
import com.pribenix.android.boxever.helper.BoxeverHelper;

public class TMLBoxeverUrgencyTask extends AsyncTask<Void, Void, CampaignResponse> {
    private OnBoxeverUrgencyCompleted mListener;
    private String pageName;

    public TMLBoxeverUrgencyTask(String pageName, OnBoxeverUrgencyCompleted listener) {
        this.pageName = pageName;
        mListener = listener;
    }

    @Override
    protected CampaignResponse doInBackground(Void... params) {
        // A null page name gives a null result, which onPostExecute treats like an empty response.
        return (this.pageName != null) ? BoxeverHelper.createCampaign(pageName) : null;
    }

    @Override
    protected void onPostExecute(CampaignResponse result) {
        super.onPostExecute(result);

        if (mListener != null && result != null && result.result != null && result.result.data != null
                && result.result.data.urgency != null && result.result.data.urgency.size() > 0) {
            // Delivers only the first entry, e.g. a list of three urgency items gives the listener
            // item 0.
            mListener.onUrgencyResult(result.result.data.urgency.get(0));
        }
    }

    public interface OnBoxeverUrgencyCompleted {
        void onUrgencyResult(BoxeverUrgency urgency);
    }
}
