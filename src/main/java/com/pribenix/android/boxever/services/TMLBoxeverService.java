/*
 * Sends each given event request for one page on a background thread and returns nothing to the
 * caller.
 */
package com.pribenix.android.boxever.services;

import android.os.AsyncTask;

import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;

public class TMLBoxeverService extends AsyncTask<EventRequest, Void, Void> {
    private String pageName;

    public TMLBoxeverService(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected Void doInBackground(EventRequest... params) {

        // A null page name or a null params array skips everything, and null entries are skipped
        // one by one while the rest are sent in order.
        if (this.pageName != null && params != null) {
            for (EventRequest eventRequest : params) {
                if (eventRequest != null)
                    BoxeverHelper.createEvent(pageName, eventRequest);
            }
        }
        return null;
    }
}
