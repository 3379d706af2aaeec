/*
 * Applies a passenger seat change for one segment in the background, then reloads the booking and
 * rebinds the given LocSegment to the reloaded segment. doInBackground may first send an unassign
 * request, then a sell request for the changed seats, then reloads booking state and calls
 * updateLocSegment, in that order. Failures are stored in the inherited exception fields and
 * dispatched in onPostExecute. On success a new shopping cart event goes out on the bus and the
 * optional listener is told. The LocSegment passed in is changed in place rather than copied.
 */
package com.pribenix.android.async.booking.addons;

import android.app.Activity;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.booking.helper.addon.AddonSeatHelper;
import com.pribenix.android.booking.helper.addon.BookingAddonsHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.NewShoppingCartEvent;
import com.pribenix.android.models.booking.LocSegment;

public class AssignSeatsTask extends ProgressTask<Void, Void, Void> {
	
    /**
     * Callback invoked from onPostExecute, only when neither exception field was set.
     */
    public interface OnSeatReassignedListener
    {
    	void onSeatReassigned();
    }
    
	private BookingService mBookingService;
	private BookingSession mSession;
	private LocSegment mLocSegment;

	private OnSeatReassignedListener mOnSeatReassignedListener;

	/**
	 * The cast means the IFlowActivity must also be an Activity, or construction throws
	 * ClassCastException.
	 */
	public AssignSeatsTask(IFlowActivity iFlowActivity,
			LocSegment locSegment, OnSeatReassignedListener listener) {
		super((Activity)iFlowActivity);
		mBookingService = iFlowActivity.getBookingService();
		mSession = iFlowActivity.getBookingSession();
		mLocSegment = locSegment;
		mOnSeatReassignedListener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		
        try 
        {            
        	// The unassign step runs only when the number of changed seats differs from the
        	// segment's seat count. For example, 1 changed of 2 seats runs it, while 2 of 2 skips
        	// it. A null request from the helper also skips the call.
        	if(mLocSegment.changedPaxSeats.size() != mLocSegment.segment.PaxSeats.length){
	            SellSeatRequest sellSeatRequest = AddonSeatHelper.buildUnassignSeatRequest(mLocSegment);
	            if(sellSeatRequest != null)
	            	mBookingService.unassignSeatsForSegment(mSession,sellSeatRequest);
        	}
        	
            // With no changed seats nothing is sold, but the booking is still reloaded and rebound
            // below.
            if(mLocSegment.changedPaxSeats.size() != 0)
            {
	            SellSeatRequest sellSeatRequest = AddonSeatHelper.buildSellSeatRequest(mLocSegment);
	            mBookingService.assignSeatForSegment(mSession, sellSeatRequest);
            }
            
            // The reload must come after the seat calls, so that updateLocSegment reads the
            // booking as it stands after the change.
            mBookingService.getBookingFromState(mSession);
            updateLocSegment(mSession.getBooking());
        } 
        catch (SoapFaultException e) 
        {
            mSoapFaultException = e;
        } 
        catch (Exception e) 
        {
            mException = e;
        }
		
		return null;
	}
	
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        // A SOAP fault takes precedence over a generic exception. The cart event and the listener
        // fire only when both are null.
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
			BusProvider.getInstance().post(new NewShoppingCartEvent());
			
			if (mOnSeatReassignedListener != null) {
				mOnSeatReassignedListener.onSeatReassigned();
			}
        }
    }	
    
    /**
     * Compares segment keys against every segment of every journey. When several match, the last
     * one wins. When none match, mLocSegment keeps its old segment and passengers.
     */
    private void updateLocSegment(Booking booking) {
		String segmentKey = BookingAddonsHelper.getSegmentKey(mLocSegment.segment);
		
		for( Journey journey1 : booking.getJourneys() )
		{
			for(Segment segment1 : journey1.Segments)
			{
				String key1 = BookingAddonsHelper.getSegmentKey(segment1);
				
				if(key1.equals(segmentKey))
				{
					mLocSegment.segment = segment1;
					mLocSegment.passengers = booking.getPassengers();

				}
			}
		}
	}
}
