/*
 * Asks the middleware service in the background to unsubscribe this device from push and reports
 * the outcome to an optional listener. The stored registration ID is cleared only when the server
 * confirms. A missing service or any exception gives false.
 */
package com.pribenix.android.async.push;

import android.app.Activity;
import android.content.Context;

import com.pribenix.android.activities.IMiddlewareServiceActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.push.PushHelper;

public class UnRegisterPushTask extends ProgressTask<Void,Void,Boolean> {

    private Context mContext;
    private MiddlewareService mMiddlewareService;
    private OnPushActionCompleteListener mListener;


    /**
     * The activity must also be an Activity for the casts to work; the service is taken from it
     * once, at construction.
     */
    public UnRegisterPushTask(IMiddlewareServiceActivity activity, OnPushActionCompleteListener listener) {
        super((Activity)activity);
        mContext = (Activity)activity;
        mMiddlewareService = activity.getMiddlewareService();
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {


            // Stays false when the activity gave no service, so no request is sent and the stored
            // ID is kept.
            boolean result = false;
            if (mMiddlewareService != null) {
                result =mMiddlewareService.unSubscribePush(PushHelper.buildUnsubscribeBody(mContext));
            }
            // Only a confirmed unsubscribe clears the local ID; on failure it is left as it was.
            if(result) {
                PushHelper.clearRegistrationId();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The listener is optional and runs on the main thread after the background work.
        if(mListener != null) {
            mListener.onPushActionComplete(result);
        }
    }

}
