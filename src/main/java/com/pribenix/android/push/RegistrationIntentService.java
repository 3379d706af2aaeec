/*
 * Runs one push registration per intent on IntentService's worker thread: it fetches an Instance
 * ID token, posts it to the middleware, then records the result through PushHelper. It is started
 * by PushHelper.registerForPush and MyInstanceIDListenerService.onTokenRefresh.
 */
package com.pribenix.android.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.pribenix.android.TigerApplication;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.helpers.Logger;

import javax.inject.Inject;

public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";

	@Inject MiddlewareService mMiddlewareService;

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Dependencies are injected after creation, not in the constructor.
		initDaggerGraph();
	}

	private void initDaggerGraph() {
		TigerApplication application = (TigerApplication) getApplication();
		// This must run before onHandleIntent, which reads mMiddlewareService.
		application.getApplicationGraph().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// TAG is a string literal, so this lock is shared by every instance in the process.
			synchronized (TAG) {
				// If multiple refresh operations occur simultaneously,
				// ensure that they are processed sequentially.
				String token = PushHelper.getTokenFromInstanceID(getApplicationContext());
				Logger.d(TAG, "Registration Token: " + token);

				// A missing middleware service is treated as a failed registration.
				boolean success = mMiddlewareService != null ? mMiddlewareService.registerPush(PushHelper.buildRegisterBody(getApplicationContext(), token)) : false;
				if (success) {
					PushHelper.storeRegistrationId(getApplicationContext(), token);
				} else {
					// Clearing the stored token after a failure makes the next registerForPush try
					// again. An exception thrown earlier, for example by getToken, leaves the
					// stored values as they were.
					PushHelper.clearRegistrationId();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "GCM - Failed to complete token refresh", e);
		}
	}
}
