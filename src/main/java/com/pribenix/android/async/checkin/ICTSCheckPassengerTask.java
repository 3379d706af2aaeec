/*
 * Runs a passenger document check against the ICTS service without a progress dialog. It opens a
 * session, looks up the document type ID for passports, and then checks the booking's passengers
 * on the journey's first segment. A missing session ID, a missing document type, or any exception
 * yields false. A non-null listener receives the result on the UI thread.
 */
package com.pribenix.android.async.checkin;

import android.os.AsyncTask;

import com.pritarel.navitaire.booking.Journey;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.dependencies.services.ICTSService;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.icts.ICTSHelper;

public class ICTSCheckPassengerTask extends AsyncTask<Void, Void, Boolean> {
	
	public static interface OnICTSResultListener {
		public void onICTSResult(boolean result);
	}
	
	private Journey mJourney;
	
	private MMBActivity mActivity;
	
	private OnICTSResultListener mListener;
	
	public ICTSCheckPassengerTask(MMBActivity activity, Journey journey, OnICTSResultListener listener) {
		mActivity = activity;
		mJourney = journey;
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		
		boolean result = false;

		try {
			ICTSService service = mActivity.getICTSService();

			// Open a session
			String sessionId = ICTSHelper
					.getSessionResult(service.getSession(ICTSHelper.buildGetSession()));

			Logger.d("GetSession result: " + sessionId);

			// If errors
			if (null == sessionId)
				return false;

			// Get the correct documentTypeID for passport
			Integer documentTypeID = ICTSHelper
					.getDocumentTypeIDForPassport(service
							.getDocumentTypes(ICTSHelper.buildGetDocumentTypes(sessionId)));

			Logger.d("GetDocumentTypes result: Passport documentTypeID = "
					+ documentTypeID);

			if (documentTypeID == null)
				return false;

			// Only the journey's first segment is sent, together with all passengers of the
			// session's booking rather than just the selected ones.
			result = ICTSHelper
					.getCheckPassengerResult(service
							.checkPassengers(
									ICTSHelper.buildCheckPassengers(sessionId,
											documentTypeID.intValue(), mJourney.Segments[0],
											mActivity.getBookingSession()
													.getBooking()
													.getPassengers())));
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}
	
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        
        if(mListener != null) {
        	mListener.onICTSResult(result);
        }
    }
}
