// Stand-in for Google Maps (play-services-maps), whose renderer runs in the Google Play services
// host that no machine here has: a plain map that calls onMapReady and draws what it is given.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    /**
     * The stand-in map needs no set-up.
     */
    public static void initialize(Context context) {
    }
}
