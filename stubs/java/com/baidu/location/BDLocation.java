package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (one location fix), which no registry serves: the result
 * type and the coordinates.
 */
public class BDLocation {

    /** A fix from satellites. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the offline location data. */
    public static final int TypeOffLineLocation = 66;
    /** A fix from the network location service. */
    public static final int TypeNetWorkLocation = 161;
    /** The location service could not locate the device (without location permission, for one). */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
