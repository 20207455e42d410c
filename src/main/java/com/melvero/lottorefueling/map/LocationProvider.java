/*
 * Keeps the current location in memory and writes every new fix to AppPreferences. Reads fall back
 * to the stored history location until a fix is set.
 */
package com.melvero.lottorefueling.map;

import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.map.bean.WzLoc;

/**
 * The current location. Each new fix is kept as the history location too, so a later start has
 * the last known one before its own fix arrives.
 */
public class LocationProvider {
    private WzLoc location;

    /**
     * The last fix, else the stored history location, else null.
     */
    public WzLoc getLocation() {
        if (location == null) {
            // Filled lazily; if the preferences hold nothing, this stays null and the lookup runs
            // again on the next call.
            location = AppPreferences.getInstance().getHistoryLoc();
        }
        return location;
    }

    public void setLocation(int locType, String lat, String lon, String cityName, String district, String addr) {
        location = new WzLoc(locType, lat, lon, cityName, district, addr);
        AppPreferences.getInstance().saveHistoryLoc(location);
    }
}
