/*
 * Fetches one middleware message by its id, in the backend language code, and passes the message
 * or null to a listener after the task finishes. The service is taken from the activity at
 * construction, and the activity is also handed to ProgressTask.
 */
package com.pribenix.android.async.message;

import com.pritarel.tma.middleware.message.MessageWrap;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.async.ProgressTask;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.helpers.Helpers;

/**
 * This class takes care of retrieving a single message 
 * from the server if you have its messageID.
 *
 */
public class GetSingleMessageTask extends ProgressTask<Void, Void, MessageWrap> {

	private MiddlewareService mMiddlewareService;
	private OnMessageRetrievedListener mListener;
	private String mMessageId;
	
	public GetSingleMessageTask(DetailsActivity activity, OnMessageRetrievedListener listener, String messageId) {
		super(activity);
		
		mMiddlewareService = activity.getMiddlewareService();
		mListener = listener;
		mMessageId = messageId;
	}
	
	@Override
	protected MessageWrap doInBackground(Void... params) {
		MessageWrap message = null;
		// Both the service and the id are required. If either is null, no request is made and the
		// result is null.
		if(mMiddlewareService != null && mMessageId != null) {
			String languageCode = Helpers.getLanguageCodeForBackend();
			message = mMiddlewareService.getSingleMessage(mMessageId, languageCode);
		}
		
		return message;
	}
	
	@Override
	protected void onPostExecute(MessageWrap result) {
		super.onPostExecute(result);
		
		if(mListener != null) {
			// The callback is named in the plural but always gets a single MessageWrap, which is
			// null when nothing was fetched.
			mListener.onMessagesRetrieved(result);
		}
	}
	
	public interface OnMessageRetrievedListener {
		public void onMessagesRetrieved(MessageWrap message);
	}

}
