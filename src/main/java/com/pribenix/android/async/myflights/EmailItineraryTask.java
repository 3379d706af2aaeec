/*
 * Asks the booking service to email the itinerary of one booking, named by its record locator,
 * using the flow's booking session. It then reports success or failure to a listener on the UI
 * thread.
 */
package com.pribenix.android.async.myflights;

import android.app.Activity;

import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

/**
 * This class takes care of emailing a booking's itinerary
 *
 */
public class EmailItineraryTask extends ProgressTask<Void,Void,Object> {

	private EmailItineraryListener mListener;
	private String mRecordLocator;
	
	//<editor-fold desc="***** context dependent members *****">
	private BookingService mBookingService;
	private BookingSession mBookingSession;
	//</editor-fold>
	
	public EmailItineraryTask(IFlowActivity activity, String recordLocator, EmailItineraryListener listener) {
		// The IFlowActivity passed in must also be an Activity, or this cast throws
		// ClassCastException.
		super((Activity) activity);
		
		mBookingService = activity.getBookingService();
		mBookingSession = activity.getBookingSession();
		mRecordLocator = recordLocator;
		mListener = listener;
	}
	
	@Override
	protected Object doInBackground(Void... params) {
		// The result is only a marker. A non-null object means SendItinerary returned without
		// throwing, and null means it failed.
		Object result = null;
		try {
			mBookingService.SendItinerary(mBookingSession, mRecordLocator);
			result = new Object();
		} catch(Exception e) {
			// The exception is printed and swallowed. The null result left behind makes
			// onPostExecute call the error callback.
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		if(mListener != null) {
			// With no listener set, the outcome is silently dropped.
			if(result == null) {
				mListener.onEmailItineraryError();
			} else {
				mListener.onEmailItineraryComplete();
			}
		}
	}
	
	public interface EmailItineraryListener {
		public void onEmailItineraryComplete();
		public void onEmailItineraryError();
	}

}
