// Stand-in for Google Maps (play-services-maps), whose renderer runs in the Google Play services
// host that no machine here has: a plain map that calls onMapReady and draws what it is given.
package com.google.android.gms.maps.model;

import android.os.Parcel;

/**
 * A map tile image (width, height and its encoded bytes) as the tile-provider binder contract
 * in model/internal sends it.
 */
public final class Tile {
    public static final Creator CREATOR = new Creator();

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeByteArray(data);
    }

    /**
     * Reads a tile back in the order writeToParcel wrote it.
     */
    public static final class Creator {
        public Tile createFromParcel(Parcel in) {
            return new Tile(in.readInt(), in.readInt(), in.createByteArray());
        }
    }
}
