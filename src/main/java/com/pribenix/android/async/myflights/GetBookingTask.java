/*
 * Fetches a booking by first name, last name and record locator, then checks each segment's
 * carrier. It also checks that the given name appears on the booking. Only a booking that passes
 * both checks is saved to the local booking table, and the listener gets a Wrapper or null.
 */
package com.pribenix.android.async.myflights;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.database.TableBookingHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.models.json.Carrier;

/**
 * This class takes care of retrieving a booking from the Navitaire JService by using a
 * first name, last name, and reference.
 * 
 *
 */
public class GetBookingTask extends ProgressTask<Void, Void, GetBookingTask.Wrapper> {
	
	private BookingService mBookingService;
	private MMBSession mBookingSession;
	private Context mContext;

	private OnBookingReceivedListener mListener;
	
	private String mFn;
	private String mLn;
	private String mRef;
	
	public GetBookingTask(Activity activity, BookingService bookingService, MMBSession bookingSession, String fn, String ln, String ref) {
		super(activity);
		
		mBookingService = bookingService;
		mBookingSession = bookingSession;
		mFn = fn;
		mLn = ln;
		mRef = ref;
		mContext = activity;
	}
	
	@Override
	protected Wrapper doInBackground(Void... params) {
		try {
			// All three values go to the service, but the booking that comes back is still checked
			// against the names below.
			Booking booking = mBookingService.getBookingByRecordLocator(mBookingSession, mFn, mLn, mRef);
			
			if(booking == null) {
				return null;
			}
			
			for(Journey j : booking.getJourneys()) {
				for(Segment s : j.Segments) {
					
					Carrier carrier = CarrierDAO.getCarrier(s.FlightDesignator_2.getCarrierCode());
					
					// Carrier code "IT" returns code 1 at once, without a Uri and without saving.
					// Any other carrier that is unknown or has allowSellFlight false gives null,
					// which callers cannot tell apart from a failed lookup.
					if(s.FlightDesignator_2.getCarrierCode().equalsIgnoreCase("IT")) {
						return new Wrapper(null, 1);
					} else {
						if(carrier == null || !carrier.allowSellFlight)
							return null;
					}
				}
			}
			
			// The booking must have a record locator that is not empty, and the entered name must
			// match a contact or a passenger. Otherwise the result falls through to null.
			if(booking != null 
					&& !TextUtils.isEmpty(booking.getRecordLocator())
					&& bookingIsInName(booking, mFn, mLn)) {
				Uri uri = TableBookingHelper.insertOrUpdateBooking(mContext, booking);
				return new Wrapper(uri, 0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Wrapper wrapper) {
		super.onPostExecute(wrapper);
		
		if(mListener != null)
			mListener.OnBookingReceived(wrapper);
	}
	
	public void setOnBookingReceivedListener(OnBookingReceivedListener listener) {
		mListener = listener;
	}

	public interface OnBookingReceivedListener {
		public void OnBookingReceived(Wrapper wrapper);
	}
	
	/**
	 * Booking contacts are checked before passengers, and the first name pair that matches ends
	 * the search with true.
	 */
	private boolean bookingIsInName(Booking booking, String fname, String lname) {
		
		for(BookingContact contact : booking.getBookingContacts()) {
			for(BookingName name : contact.getNames()) {
				if(checkName(name, fname, lname)) {
					return true;
				}
			}
		}
		
		for(Passenger passenger : booking.getPassengers()) {
			for(BookingName name : passenger.getNames()) {
				if(checkName(name, fname, lname)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Names that are empty never match. The comparison ignores case through toLowerCase, so
	 * "anna"/"SMITH" matches "Anna"/"Smith". A null fname or lname throws here, and doInBackground
	 * turns that into a null result.
	 */
	private boolean checkName(BookingName name, String fname, String lname) {
		return !TextUtils.isEmpty(name.getFirstName()) 
				&& !TextUtils.isEmpty(name.getLastName()) 
				&& name.getFirstName().toLowerCase().equals(fname.toLowerCase()) 
				&& name.getLastName().toLowerCase().equals(lname.toLowerCase());
	}
	
	/**
	 * Result of a lookup. On success uri is the saved row and errorCode is 0. For an "IT" segment
	 * uri is null and errorCode is 1. Other failures give no Wrapper at all.
	 */
	public static class Wrapper {
		public Uri uri;
		public int errorCode;
		
		public Wrapper(Uri uri, int errorCode) {
			this.uri = uri;
			this.errorCode = errorCode;
		}
	}

}
