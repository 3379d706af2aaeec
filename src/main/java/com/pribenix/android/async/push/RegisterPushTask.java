/*
 * Gets a push registration token in the background, sends it to the middleware service and keeps
 * or clears the stored registration ID based on the reply. The caller supplies the service through
 * the activity and gets the outcome through the listener after the task finishes. Any exception
 * counts as failure.
 */
package com.pribenix.android.async.push;

import android.app.Activity;
import android.content.Context;

import com.pribenix.android.activities.IMiddlewareServiceActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.push.PushHelper;

public class RegisterPushTask extends ProgressTask<Void,Void,Boolean> {

    private Context mContext;
    private MiddlewareService mMiddlewareService;
    private OnPushActionCompleteListener mListener;


    /**
     * The activity must also be an Activity, or the casts throw ClassCastException; the service is
     * read once here and reused in the background.
     */
    public RegisterPushTask(IMiddlewareServiceActivity activity, OnPushActionCompleteListener listener) {
        super((Activity)activity);
        mContext = (Activity)activity;
        mMiddlewareService = activity.getMiddlewareService();
        mListener = listener;
    }

    /**
     * No service is set here, so doInBackground still fetches a token but always returns false and
     * clears the stored registration ID.
     */
    public RegisterPushTask(Activity activity, OnPushActionCompleteListener listener) {
        super(activity);
        mContext = activity;
        mListener = listener;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The token is fetched before the service check, so it is fetched even when no service
            // is set.
            String newToken = PushHelper.getTokenFromInstanceID(mContext);
            Logger.d("GCM","Registration Token: " + newToken);

            // Stays false when there is no service, so a task without one takes the failure
            // branch.
            boolean result = false;
            if (mMiddlewareService != null) {
                result =mMiddlewareService.registerPush(PushHelper.buildRegisterBody(mContext, newToken));
            }
            // The token is stored only once the server accepts it; any refusal clears the stored
            // ID, so a stale token is never kept after a failed registration.
            if(result) {
                PushHelper.storeRegistrationId(mContext, newToken);
                return true;
            } else {
                PushHelper.clearRegistrationId();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushHelper.clearRegistrationId();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The listener is optional; the result is never null because doInBackground only returns
        // true or false.
        if(mListener != null) {
            mListener.onPushActionComplete(result);
        }
    }

}
