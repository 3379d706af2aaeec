/*
 * Prepares the MMBSession for the check-in flow. It loads SSR availability for the booking, parses
 * it into the session's journey list, records the SSRs and seats the booking starts with, and sets
 * up a new cart. On success, the UI thread shows the check-in flow fragment; on error, the base
 * class handlers run and the flow is not opened.
 */
package com.pribenix.android.async.checkin;

import android.app.Activity;

import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.booking.model.MMBFlowType;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.MMBSession;

public class PreloadCheckinFlowTask extends ProgressTask<Void, Void, Void> {
    
    private IFlowActivity mActivity;
    
    private MMBSession mSession;
    
    private BookingService mBookingService;
    
    public PreloadCheckinFlowTask(IFlowActivity activity) {
        super((Activity) activity);
        
        mActivity = activity;
        mSession = (MMBSession) activity.getBookingSession();
        mBookingService = activity.getBookingService();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            
            // Clearing the previous originals first stops values from an earlier run from
            // surviving if this run fails partway.
            mSession.originSelectedSSRs = null;
            mSession.originSelectedSeats = null;

            SSRAvailabilityForBookingResponse response = mBookingService.getSSRAvailabilityForBooking(mSession);
            mSession.locJourneys = BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(response, mSession);
            
            // This must follow the parse above, since it reads the locJourneys just assigned.
            mSession.setOriginSelectedSSRKeys(mSession.locJourneys);
            mSession.setOriginSelectedSeats(mSession.getBooking());
            // The cart is created last, after the starting SSRs and seats have been recorded.
            mBookingService.newCartBookingAndCartHelper(mSession);
                        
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

        if (mSoapFaultException != null) {
            handleSoapException();
        } else if (mException != null) {
            handleException();
        } else {
            ((MMBActivity) mActivity).showMMBFlowFragment(MMBFlowType.CHECK_IN);
        }
    }
}
