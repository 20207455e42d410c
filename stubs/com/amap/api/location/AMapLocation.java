package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result: an Android Location with the error code and the address
 * parts that AMapLocationClient found for it (0 is success).
 */
public class AMapLocation extends Location {
    /** The fix or its address could not be had (no location provider fix, geocoder failed). */
    static final int ERROR_CODE_FAILURE_LOCATION = 4;
    /** The app lacks the location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String city = "";
    private String district = "";
    private String address = "";

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    void setAddress(String city, String district, String address) {
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
