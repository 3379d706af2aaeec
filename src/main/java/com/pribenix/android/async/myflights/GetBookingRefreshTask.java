/*
 * Fetches an existing booking again by record locator alone, without names, and checks the carrier
 * of every segment. A booking that passes is saved into the local booking table. The listener then
 * gets a Wrapper holding its Uri with code 0, a Wrapper with no Uri and code 1, or null.
 */
package com.pribenix.android.async.myflights;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.database.TableBookingHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.models.json.Carrier;

public class GetBookingRefreshTask extends ProgressTask<Void, Void, GetBookingTask.Wrapper> {
	
	private BookingService mBookingService;
	private MMBSession mBookingSession;
	private Context mContext;

	private OnBookingRefreshedListener mListener;
	
	private String mRef;
	
	public GetBookingRefreshTask(Activity activity, BookingService bookingService, MMBSession bookingSession, String ref) {
		super(activity);
		
		mBookingService = bookingService;
		mBookingSession = bookingSession;
		mRef = ref;
		mContext = activity;
	}
	
	@Override
	protected GetBookingTask.Wrapper doInBackground(Void... params) {
		    
		try {
			// First and last name are passed as null, so this lookup relies only on the record
			// locator.
			Booking booking = mBookingService.getBookingByRecordLocator(mBookingSession, null, null, mRef);
			
			if(booking == null) {
				return null;
			}
			
			for(Journey j : booking.getJourneys()) {
				for(Segment s : j.Segments) {
					
					Carrier carrier = CarrierDAO.getCarrier(s.FlightDesignator_2.getCarrierCode());
					
					// A segment with carrier code "IT" ends the task at once with code 1, before
					// anything is saved. Take segments [allowed carrier, "IT"]: the first passes
					// and the second returns code 1. Any other segment whose carrier is unknown or
					// has allowSellFlight false makes the result null.
					if(s.FlightDesignator_2.getCarrierCode().equalsIgnoreCase("IT")) {
						return new GetBookingTask.Wrapper(null, 1);
					} else {
						if(carrier == null || !carrier.allowSellFlight)
							return null;
					}
				}
			}
			
			if(booking != null) {
				// The booking is saved only after every segment passed the carrier check, and the
				// returned Uri points at its row.
				Uri uri = TableBookingHelper.insertOrUpdateBooking(mContext, booking);
				return new GetBookingTask.Wrapper(uri, 0);
			}
			
		} catch (Exception e) {
			// Any failure, including from the service or the database helper, is printed and ends
			// in a null result.
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(GetBookingTask.Wrapper wrapper) {
		super.onPostExecute(wrapper);
		
		if(mListener != null)
			mListener.OnBookingRefreshed(wrapper);
	}
	
	/**
	 * The listener has to be set through this method. If none is set, the result is dropped.
	 */
	public void setOnBookingRefreshedListener(OnBookingRefreshedListener listener) {
		mListener = listener;
	}
	
	public interface OnBookingRefreshedListener {
		public void OnBookingRefreshed(GetBookingTask.Wrapper wrapper);
	}

}
