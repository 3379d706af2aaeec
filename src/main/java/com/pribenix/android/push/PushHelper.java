/*
 * Handles GCM push registration and builds the request bodies the backend receives.
 * registerForPush checks the opt-in flag and Play Services, and starts RegistrationIntentService
 * only when no usable token is stored. That service fetches a token through
 * getTokenFromInstanceID, posts buildRegisterBody, then calls storeRegistrationId on success or
 * clearRegistrationId otherwise. The stored token is tied to the app versionCode, so a token saved
 * under another version reads as absent and registration runs again after an update. All state
 * lives in the application SharedPreferences under pushRegId, regAppVersion and pushOpted.
 */
package com.pribenix.android.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.helpers.Helpers;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.utils.installation.Installation;

import java.io.IOException;
import java.util.TimeZone;

public class PushHelper {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static RequestBody buildUnsubscribeBody(Context context) {
		String deviceId = getDeviceId(context);

		// The body holds only the installation id, the same value buildRegisterBody sends as
		// deviceId, e.g. {"deviceId" : "<id>"}.
		String unsubscribeJson = "{" +
				"\"" + "deviceId" + "\"" + " : " + "\"" + deviceId + "\"" +
				"}";

		Logger.d("UnsubscribeTask", "GCM - " + unsubscribeJson);

		return RequestBody.create(JSON, unsubscribeJson);
	}

	public static RequestBody buildRegisterBody(Context context, String registrationId) {

		String deviceId = getDeviceId(context);
		String email = "";
		String language = Helpers.getLanguageCodeForBackend();
		int platform = 2;
		// Raw offset in hours, truncated toward zero and excluding daylight saving: UTC+05:30
		// gives 19800000 / 3600000 = 5.5, sent as 5; UTC-03:30 gives -3.
		int timezone = Double.valueOf(TimeZone.getDefault().getRawOffset() / 3600000D).intValue();
		int version = getAppVersion(context);

		// Every value, numbers included, is written as a JSON string (e.g. "platform" : "2").
		// email and both preferred station fields are always empty strings.
		String registerJson = "{" +
				"\"" + "deviceId" + "\"" + " : " + "\"" + deviceId + "\"" + "," +
				"\"" + "email" + "\"" + " : " + "\"" + email + "\"" + "," +
				"\"" + "language" + "\"" + " : " + "\"" + language + "\"" + "," +
				"\"" + "platform" + "\"" + " : " + "\"" + platform + "\"" + "," +
				"\"" + "timezone" + "\"" + " : " + "\"" + timezone + "\"" + "," +
				"\"" + "token" + "\"" + " : " + "\"" + registrationId + "\"" + "," +
				"\"" + "version" + "\"" + " : " + "\"" + version + "\"" + "," +
				"\"" + "preferredArrivalStations" + "\"" + " : " + "\"" + "\"" + "," +
				"\"" + "preferredDepartureStations" + "\"" + " : " + "\"" + "\"" +
				"}";

		Logger.d("RegisterTask", registerJson);
		return RequestBody.create(JSON, registerJson);
	}

	/**
	 * Gets the current deviceId uuid.
	 * @return deviceId uid.
	 */
	private static String getDeviceId(Context context) {
		// Both request bodies use this id, so register and unsubscribe refer to the same device.
		return Installation.id(context);
	}

	/**
	 * Stores the registration id and app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration id
	 */
	public static void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = TigerApplication.getApplicationPreferences();
		int appVersion = getAppVersion(context);
		Logger.d("RegisterTask", "GCM - Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		// The token and the version it was obtained under are saved together; getRegistrationId
		// compares that version against the current one.
		editor.putString("pushRegId", regId);
		editor.putInt("regAppVersion", appVersion);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following getRegistrationId already sees the new values.
		editor.apply();
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// versionCode, not versionName, is what ties a stored token to a build.
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * @param context application's context
	 * @return Application's registration ID, or null if the app version changed since it was stored.
	 */
	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = TigerApplication.getApplicationPreferences();
		String registrationId = prefs.getString("pushRegId", "");
		// If nothing was ever stored, the version reads as -1. That does not match the real
		// version, so the method returns null rather than "".
		int registeredVersion = prefs.getInt("regAppVersion", -1);
		if (registeredVersion != getAppVersion(context)) {
			// App version changed.
			Logger.d("GCM", "App version changed.");
			// null, not "", signals a stale token. If the versions match but pushRegId is missing,
			// the method returns "".
			registrationId = null;
		} else {
			Logger.d("GCM", "Found RegistrationId = " + registrationId);
		}
		return registrationId;
	}

	public static void clearRegistrationId() {
		final SharedPreferences prefs = TigerApplication.getApplicationPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("pushRegId");
		editor.remove("regAppVersion");
		Logger.d("GCM", "Clean RegistrationId & AppVersion");
		editor.apply();
	}

	public static void registerForPush(Activity context) {
		if(doesUserWantPushes()) {
			// Check device for Play Services APK. If check succeeds, proceed with GCM registration.
			if (checkPlayServices(context)) {
				String regid = getRegistrationId(context);
				// isEmpty covers both a null result (stale or never stored) and "" (version
				// matches but no token), so either case starts a new registration.
				if (TextUtils.isEmpty(regid)) {
					Intent intent = new Intent(context, RegistrationIntentService.class);
					context.startService(intent);
				} else {
					Logger.d("GCM", "Already registered. DeviceId = " + getDeviceId(context));
				}
			} else {
				Logger.d("GCM", "No valid Google Play Services APK found.");
			}
		}
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK.
	 *
	 * @param context Application's context
	 * @return true/false
	 */
	public static boolean checkPlayServices(Context context) {
		// Any result other than SUCCESS, such as missing or outdated Play Services, counts as
		// unavailable, and registration is skipped.
		return (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
				== ConnectionResult.SUCCESS);
	}

	public static boolean doesUserWantPushes() {
		final SharedPreferences prefs = TigerApplication.getApplicationPreferences();
		// On the first call the preference is written as true, so users are opted in by default.
		// Only an explicitly stored false disables pushes.
		if(!prefs.contains("pushOpted")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("pushOpted", true);
			editor.apply();
		}
		return prefs.getBoolean("pushOpted", true);
	}

	public static String getTokenFromInstanceID(Context context) throws IOException {
		InstanceID instanceID = InstanceID.getInstance(context);
		// The call blocks and may throw IOException, so it runs on RegistrationIntentService's
		// worker thread inside its try block.
		return instanceID.getToken(SENDER_ID, "GCM", null);
	}

}
