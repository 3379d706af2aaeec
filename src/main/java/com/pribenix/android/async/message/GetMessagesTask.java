/*
 * Fetches the full middleware message list in the language code the backend expects. The work runs
 * off the UI thread and the list, or null, goes to a listener on the UI thread.
 */
package com.pribenix.android.async.message;

import android.os.AsyncTask;

import com.pritarel.tma.middleware.message.MessageWrap;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.helpers.Helpers;

import java.util.List;

/**
 * This class takes care of retrieving all the messages 
 * from middleware.  All messages are displayed on the details screen.
 *
 */
public class GetMessagesTask extends AsyncTask<Void, Void, List<MessageWrap>> {

	private MiddlewareService mService;
	private OnMessagesRetrievedListener mListener;
	
	public GetMessagesTask(DetailsActivity activity, OnMessagesRetrievedListener listener) {
		// The service is captured once when the task is built. If the activity has none,
		// doInBackground skips the call and returns null.
		mService = activity.getMiddlewareService();
		mListener = listener;
	}
	
	@Override
	protected List<MessageWrap> doInBackground(Void... params) {
		
		List<MessageWrap> list = null;
		if(mService != null) {
			// The language code is read on the background thread each time the task runs.
			String languageCode = Helpers.getLanguageCodeForBackend();
			list = mService.getMessageList(languageCode);
		}
		
		return list;
	}
	
	@Override
	protected void onPostExecute(List<MessageWrap> result) {
		super.onPostExecute(result);
		
		if(mListener != null) {
			// The listener gets null both when there was no service and when getMessageList itself
			// returned null, so it must handle null.
			mListener.onMessagesRetrieved(result);
		}
	}
	
	public interface OnMessagesRetrievedListener {
		public void onMessagesRetrieved(List<MessageWrap> messages);
	}

}
