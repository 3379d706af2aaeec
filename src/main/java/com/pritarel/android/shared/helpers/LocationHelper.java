/*
 * Registers itself with the LocationManager at construction for every enabled provider, first
 * pushing each provider's last known fix. It then stores each new fix in the application object,
 * which must implement LocationApplication. Callbacks run on the main thread, and
 * unregisterLocationUpdates stops them.
 */
package com.pritarel.android.shared.helpers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.pritarel.android.shared.interfaces.LocationApplication;

/**
 * LocationHelper
 * Keeps the application's location (see LocationApplication) up to date from every enabled
 * provider, starting with the last known fix, until unregisterLocationUpdates is called. Without
 * the location permission nothing is stored.
 */
public class LocationHelper implements LocationListener {
    private static final String TAG = "LocationHelper";
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 100;

    private final LocationApplication mApplication;
    private final LocationManager mLocationManager;

    public LocationHelper(Activity activity) {
        // The cast throws ClassCastException if the application class does not implement
        // LocationApplication.
        mApplication = (LocationApplication) activity.getApplication();
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only providers enabled now are registered; onProviderEnabled is empty, so a provider
            // enabled later is not picked up.
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    // Each provider's last fix is stored in turn, so the last provider's fix
                    // stands, whatever its age.
                    onLocationChanged(last);
                }
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "No location permission", e);
        }
    }

    public void unregisterLocationUpdates() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mApplication.setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
