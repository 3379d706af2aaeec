/*
 * Reloads the booking from the service-side state into the session. On success it asks the
 * attached activity to start its session handler. The constructor sets the activity link, and
 * detach can clear it; after that, the result is dropped without touching the UI. Errors are
 * passed to the base class's handlers.
 */
package com.pribenix.android.async.booking.session;

import android.app.Activity;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

public class RefreshSessionTask extends ProgressTask<Void, Void, Void> {

    private Activity mActivity;

    private BookingService mBookingService;

    private BookingSession mBookingSession;

    public RefreshSessionTask(IFlowActivity activity) {
        super((Activity) activity);

        // Attaching here means a new task reports to the activity that created it until detach is
        // called.
        attach((Activity) activity);

        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            mBookingService.getBookingFromState(mBookingSession);
        } catch (SoapFaultException fault) {
            mSoapFaultException = fault;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (mActivity != null) {
            if(mSoapFaultException != null) {
                handleSoapException();
            } else if (mException != null) {
                handleException();
            } else {
                ((IFlowActivity) mActivity).startSessionHandler();
            }
        }
    }

    public void attach(Activity activity) {
        mActivity = activity;
    }

    /**
     * Call this when the activity goes away, so onPostExecute skips all UI work.
     */
    public void detach() {
        mActivity = null;
    }
}
