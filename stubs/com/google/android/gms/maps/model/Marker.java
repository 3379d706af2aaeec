// Stand-in for Google Maps (play-services-maps), whose renderer runs in the Google Play services
// host that no machine here has: a plain map that calls onMapReady and draws what it is given.
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map; markers are told apart by identity.
 */
public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
