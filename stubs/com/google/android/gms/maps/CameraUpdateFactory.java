// Stand-in for Google Maps (play-services-maps), whose renderer runs in the Google Play services
// host that no machine here has: a plain map that calls onMapReady and draws what it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
