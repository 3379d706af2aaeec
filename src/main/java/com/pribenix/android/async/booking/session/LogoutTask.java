/*
 * Logs the booking session out through the booking service on a background thread. Back on the UI
 * thread, it discards the session and clears its booking. A service failure is only recorded in
 * the inherited error fields, and the local cleanup still runs afterwards.
 */
package com.pribenix.android.async.booking.session;

import android.app.Activity;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

public class LogoutTask extends ProgressTask<Void, Void, Void> {

    private BookingService mBookingService;

    private BookingSession mBookingSession;

    public LogoutTask(IFlowActivity activity) {
        super((Activity) activity);

        mBookingService = activity.getBookingService();
        mBookingSession = activity.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            mBookingService.logout(mBookingSession);
        } catch(SoapFaultException fault) {
            mSoapFaultException = fault;
            return null;
        } catch(Exception e) {
            mException = e;
            return null;
        }

        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if(mSoapFaultException != null) {
            // TODO: NavitaireService error
        } else if(mException != null) {
            // TODO: Network error handling
        }

        // The local session is torn down whether or not the remote logout succeeded, so a failed
        // logout still leaves no local session or booking behind.
        if(mBookingSession != null) {
            mBookingSession.discardSession();
            mBookingSession.cleanBooking();
        }
    }
}
