package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's location source: the map activates it while its location layer is on, and
 * the source hands each fix to the listener, which shows it on the map.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
