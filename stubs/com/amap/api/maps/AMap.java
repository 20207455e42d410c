package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map controller (AMap's renderer needs its native library and tile servers).
 * It keeps the camera (centre and zoom, Web Mercator), the markers and the listeners; MapView
 * shows them. A tapped marker goes to the click listener, and unless that consumes it the info
 * window that the adapter builds is shown above the marker. While the location layer is on, the
 * location source is active and its first fix centres the camera.
 */
public final class AMap {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 19;
    private static final int TILE_SIZE = 256;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng center = new LatLng(39.90923, 116.397428);
    private float zoom = 13;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean centredOnFix;
    Location myLocation;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null || (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0)) {
                return;
            }
            myLocation = location;
            if (!centredOnFix) {
                centredOnFix = true;
                center = new LatLng(location.getLatitude(), location.getLongitude());
            }
            view.refresh();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            centredOnFix = false;
            locationSource.activate(locationListener);
        } else {
            locationSource.deactivate();
            myLocation = null;
            view.refresh();
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        if (myLocationEnabled && source != null) {
            centredOnFix = false;
            source.activate(locationListener);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.addMarker(marker);
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        view.removeMarkers();
    }

    public void moveCamera(CameraUpdate update) {
        update.apply(this);
    }

    LatLng getCenter() {
        return center;
    }

    float getZoom() {
        return zoom;
    }

    void setCamera(LatLng center, float zoom) {
        this.center = center;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.refresh();
    }

    void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(12, 8, 12, 8);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        view.showInfoWindow(marker, window);
    }

    private static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * TILE_SIZE * Math.pow(2, zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE * Math.pow(2, zoom);
    }

    /** The point on the view where the given position lies under the current camera. */
    Point toScreen(double latitude, double longitude) {
        return new Point((int) Math.round(worldX(longitude, zoom) - worldX(center.longitude, zoom) + view.getWidth() / 2.0),
                (int) Math.round(worldY(latitude, zoom) - worldY(center.latitude, zoom) + view.getHeight() / 2.0));
    }

    boolean fits(LatLngBounds bounds, float zoom, int padding) {
        double width = worldX(bounds.northeast.longitude, zoom) - worldX(bounds.southwest.longitude, zoom);
        double height = worldY(bounds.southwest.latitude, zoom) - worldY(bounds.northeast.latitude, zoom);
        return width <= view.getWidth() - 2 * padding && height <= view.getHeight() - 2 * padding;
    }
}
