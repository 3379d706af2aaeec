/*
 * Refreshes SSR availability for the current booking, rebuilds session.locJourneys and the cart,
 * then moves to the ADDONS step. Unlike GetSSRAvailabilityForBookingTask, it does not reload
 * booking state, sell SSRs, assign seats or preselect anything. It works from the booking state
 * the session already holds. Failures are stored in the inherited fields and handled in
 * onPostExecute.
 */
package com.pribenix.android.async.booking.addons;

import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.booking.model.EBookingState;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.booking.BaseFlowFragment;

public class ReloadAddonStepTask extends ProgressTask<Void, Void, Void> {

	private BookingSession mSession;
	private BookingService mBookingService;
	private BaseFlowFragment mFlowFragment;

	public ReloadAddonStepTask(BaseFlowFragment flowFragments) {
		super(flowFragments.getActivity());
		mFlowFragment = flowFragments;
		mSession = mFlowFragment.getBookingSession();
		mBookingService = mFlowFragment.getBookingService();
	}

	@Override
	protected Void doInBackground(Void... params) {
		
        try 
        {        			
			SSRAvailabilityForBookingResponse avaResp = mBookingService.getSSRAvailabilityForBooking(mSession);
			// Replaces locJourneys wholesale, discarding any selections held in the previous list.
			mSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(avaResp, mSession); 
			
           mBookingService.newCartBookingAndCartHelper(mSession);
        } 
        catch (SoapFaultException e) 
        {
            mSoapFaultException = e;
            // An early return on failure skips super.doInBackground.
            return null;
        } 
        catch (Exception e) 
        {
            mException = e;
            return null;
        }
		
		return super.doInBackground(params);
	}

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        if(mSoapFaultException != null)
        {
        	handleSoapException();
        }
        else if(mException != null)
        {
        	handleException();
        }
        else
        {
			// Navigates with goToStep rather than showFragment.
			mFlowFragment.goToStep(EBookingState.ADDONS);
        }
    }
}
