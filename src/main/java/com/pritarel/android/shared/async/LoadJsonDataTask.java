package com.pritarel.android.shared.async;

import android.os.AsyncTask;

import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;

/**
 * LoadJsonDataTask
 * Loads the given DAOs off the main thread, then tells the listener, if one is set
 */
public class LoadJsonDataTask extends AsyncTask<LoadableDAO, Void, Void> {

    private AsyncJsonCallbackListener mListener;

    public void setListener(AsyncJsonCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected Void doInBackground(LoadableDAO... daos) {
        // DAOs load one after another on one background thread; an exception from loadData stops
        // the rest, and no callback comes.
        for (LoadableDAO dao : daos) {
            dao.loadData();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread.
        if (mListener != null) {
            mListener.asyncCallBack();
        }
    }
}
