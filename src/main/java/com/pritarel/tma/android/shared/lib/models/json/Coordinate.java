/*
 * Plain JSON model holding a latitude and longitude as doubles for a Station.
 */
package com.pritarel.tma.android.shared.lib.models.json;

public class Coordinate {
    public double latitude;
    public double longitude;
}
