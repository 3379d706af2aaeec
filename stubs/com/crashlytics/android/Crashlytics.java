/*
 * Stand-in for the Crashlytics crash-reporting SDK (not served): a non-fatal exception goes to the
 * log instead of the reporting service.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Non-fatal exception", throwable);
    }
}
