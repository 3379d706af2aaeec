/*
 * Sells the chosen flights. It builds a SellRequest from the selection form and the search form
 * held in the session, and after the sell it reloads the booking from state. On success it shows
 * the PASSENGER fragment and sends a "SelectFlight" Boxever event built from the reloaded session
 * booking. SOAP faults and other exceptions are stored in the inherited ProgressTask fields, and
 * they are handled in place of navigation.
 */
package com.pribenix.android.async.booking.selectflight;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.booking.form.SellFlightForm;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.boxever.services.TMLBoxeverService;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

public class SellFlightTask extends ProgressTask<Void, Void, Void> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private BaseFlowFragment mFlowFragment;
    private SellFlightForm mSelectForm;
    private SearchFlightForm mSearchForm;

    public SellFlightTask(BaseFlowFragment fragment, SellFlightForm form) {
        super(fragment.getActivity());

        mFlowFragment = fragment;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
        mSelectForm = form;
        // Captured at construction. This is the form that SearchFlightTask stores in the session
        // after a successful search.
        mSearchForm = mBookingSession.searchFlightForm;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            SellRequest request = BookingSelectFlightHelper.buildSellFlightRequest(mSelectForm, mSearchForm);
            // The sell must run before getBookingFromState, so the reloaded booking holds the sold
            // flights that sendBoxeverEvent later reads.
            mBookingService.sell(mBookingSession, request);

            // Always a good idea to update the state, so the rest of the application doesn't have to
            mBookingService.getBookingFromState(mBookingSession);
        } catch (SoapFaultException sfe) {
            // Faults are caught before the generic Exception so they reach handleSoapException
            // rather than handleException.
            mSoapFaultException = sfe;
        } catch (Exception e) {
            mException = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            // Navigation happens only with no stored error and no cancel, and it happens before
            // the tracking event, so a tracking failure cannot block it.
            mFlowFragment.showFragment(EBookingState.PASSENGER, true);
            sendBoxeverEvent();
        }
        super.onPostExecute(result);
    }

    private void sendBoxeverEvent() {
        // A failure while building the request is printed and dropped, and no event is sent. The
        // send runs on the thread pool executor without waiting for a result.
        if (mSelectForm != null && mBookingSession != null) {
            EventRequest request = null;
            try {
                request = BoxeverHelper.trackSelectFlightEvent("SelectFlight", mBookingSession.getBooking());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (request != null) {
                TMLBoxeverService boxeverService = new TMLBoxeverService("SelectFlight");
                boxeverService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            }
        }
    }
}
