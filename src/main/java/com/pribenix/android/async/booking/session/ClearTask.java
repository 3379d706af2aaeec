/*
 * Refreshes the session's booking by looking it up again through the booking service with its own
 * record locator, off the UI thread, then calls an optional listener on the UI thread. Failures
 * are stored in the error fields inherited from ProgressTask rather than thrown, and the listener
 * fires whether or not the lookup failed.
 */
package com.pribenix.android.async.booking.session;

import android.app.Activity;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

public class ClearTask extends ProgressTask<Void, Void, Void> {

    private BookingService mBookingService;

    private BookingSession mBookingSession;

    private OnClearTaskCompleted mListener;

    public ClearTask(IFlowActivity activity, OnClearTaskCompleted listener) {
        super((Activity) activity);

        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();

        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The record locator is read from the booking the session already holds, so the
            // session needs a booking before execute; without one the dereference throws and ends
            // up in mException.
            mBookingService.getBookingByRecordLocator(mBookingSession, null, null, mBookingSession.getBooking().getRecordLocator());
        } catch (SoapFaultException  fault) {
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

        if (mSoapFaultException != null) {
            // TODO: Tell the user
        } else if (mException != null) {
            // TODO: Tell the user
        }

        // The listener is called after a failure too, so it cannot tell success from error.
        if (mListener != null) {
            mListener.clearCompleted();
        }
    }

    public static interface OnClearTaskCompleted {
        public void clearCompleted();
    }
}
