package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for AMap's camera changes: zoom one level in or out, or frame a bounds. */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            @Override
            void apply(AMap map) {
                map.setCamera(map.getCenter(), map.getZoom() + 1);
            }
        };
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            @Override
            void apply(AMap map) {
                map.setCamera(map.getCenter(), map.getZoom() - 1);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            void apply(AMap map) {
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                float zoom = AMap.MAX_ZOOM;
                while (zoom > AMap.MIN_ZOOM && !map.fits(bounds, zoom, padding)) {
                    zoom--;
                }
                map.setCamera(center, zoom);
            }
        };
    }
}
