package com.pribenix.android.async.booking.searchflight;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.form.SearchFlightForm;
import com.pribenix.android.boxever.event.EventRequest;
import com.pribenix.android.boxever.helper.BoxeverHelper;
import com.pribenix.android.boxever.services.TMLBoxeverService;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

/**
 * Starts a new booking: clears the old flow, logs on, applies the promo code and passenger counts,
 * then stores the search form in the session.
 */
public class SearchFlightTask extends ProgressTask<Void, Void, Void> {
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private SearchFlightForm mForm;
    private BaseFlowFragment mFlowFragment;

    public SearchFlightTask(BaseFlowFragment fragment, SearchFlightForm form) {
        super(fragment.getActivity());

        mFlowFragment = fragment;
        mForm = form;
        mBookingService = fragment.getBookingService();
        mBookingSession = fragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // we need to clean up every data when a new booking is made
            mFlowFragment.cleanFlow();

            // Logon to the booking service
            mBookingService.logon(mBookingSession);
            // Cancellation is checked once, after logon; if cancelled, the session keeps no form
            // and onPostExecute does not advance.
            if (!isCancelled()) {
                if (!TextUtils.isEmpty(mForm.promoCode)) {
                    boolean isPromoCodeApplied = mBookingService.applyPromotionCode(mBookingSession.getSignature(), mForm.promoCode);
                    // if promo code is not valid, we don't want this promo to get sent to the session/store
                    if (!isPromoCodeApplied) {
                        // Blanked instead of nulled so later TextUtils.isEmpty checks treat it as
                        // no code.
                        mForm.promoCode = "";
                    }
                }
                mBookingService.updatePassengers(mBookingSession.getSignature(), mForm.numAdults,
                        mForm.numChildren, mForm.numInfants);

                // Always a good idea to update the state, so the rest of the application doesn't have to
                mBookingService.getBookingFromState(mBookingSession);

                // Send the search to the session (It is the business handler)
                mBookingSession.searchFlightForm = mForm;
            }
        } catch (SoapFaultException sfe) {
            mSoapFaultException = sfe;
        } catch (Exception e) {
            mException = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Errors take priority over moving on; the base onPostExecute runs last in every case.
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            // Start session handler from now on
            ((IFlowActivity) mFlowFragment.getActivity()).startSessionHandler();

            // Make sure we can call the activity to move forward
            mFlowFragment.goNextStep();

            // Send boxever event
            sendBoxeverEvent();
        }
        super.onPostExecute(result);
    }

    private void sendBoxeverEvent() {
        if (mForm != null) {
            EventRequest request = null;
            try {
                // Tracking is best effort: a failure building the event is logged and the search
                // still goes ahead.
                request = BoxeverHelper.trackSearchFlightEvent("SearchJourney", mForm.depStation, mForm.arrStation,
                        mForm.isRoundTrip, mForm.depDate, mForm.returnDate, mForm.currencyCode,
                        mForm.numAdults, mForm.numChildren, mForm.numInfants);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (request != null) {
                TMLBoxeverService boxeverService = new TMLBoxeverService("SearchJourney");
                boxeverService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            }
        }
    }
}
