package com.pribenix.android.push;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Reacts to token rotation by rerunning the full registration through RegistrationIntentService.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

	/**
	 * Called if InstanceID token is updated.
	 */
	@Override
	public void onTokenRefresh() {
		// Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}
}
