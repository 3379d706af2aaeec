/*
 * Cancels all journeys of the session's booking through the BookingService in the background, then
 * resets insurance state, reloads the booking and builds a new cart. On success it returns the
 * flow to flight selection. SOAP faults and other exceptions are stored in the inherited fields
 * and are routed in onPostExecute to the matching handler, with SOAP faults checked first.
 */
package com.pribenix.android.async.booking.passengers;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

public class CancelJourneyTask extends ProgressTask<Void, Void, Void> {

    private BaseFlowFragment mFlowFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;

    public CancelJourneyTask(BaseFlowFragment flowFragment) {
        super(flowFragment.getActivity());

        mFlowFragment = flowFragment;
        mBookingService = mFlowFragment.getBookingService();
        mBookingSession = mFlowFragment.getBookingSession();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // With no session, no call is made and no error is recorded, so onPostExecute still
            // takes the success branch.
            if (mBookingSession != null) {
                mBookingService.cancelJourneys(mBookingSession.getSignature(), mBookingSession.getBooking().getJourneys());
                // The insurance choices are cleared only after cancelJourneys returns; if that
                // call throws, they stay as they were.
                mBookingSession.isInsuranceSelected = false;
                mBookingSession.insuranceAvailability = null;

                // Reload the booking and create a new cart booking and helper from that booking
                mBookingService.getBookingFromState(mBookingSession);
                // This must follow the reload so that the new cart is built from the reloaded
                // booking rather than from the earlier one.
                mBookingService.newCartBookingAndCartHelper(mBookingSession);
            }
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
        } catch (Exception e) {
            mException = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else if (!isCancelled()) {
            // Success change to next flow
            mFlowFragment.showFragment(EBookingState.SELECT_FLIGHT, true);
        }

        super.onPostExecute(aVoid);
    }
}
