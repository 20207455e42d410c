package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu's map SDK (not served by a package registry): a point in Baidu's
 * coordinates (BD-09).
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
