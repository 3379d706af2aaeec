package com.pritarel.android.shared.interfaces;

import android.location.Location;

/**
 * Simple interface for making location data available in Application scope
 */
public interface LocationApplication {

    /**
     * Get current location stored in Application base class
     */
    public Location getLocation();

    /**
     * Set location in application base class
     *
     * @param location Location to persist in application base class
     */
    public void setLocation(Location location);

}
