package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Stand-in for AMap's map view (see AMap): a plain background with a grid, the location dot, each
 * marker as its image anchored at its bottom centre (the marker is the image view's tag) and the
 * info window above its marker. Tapping the background hides the info window.
 */
public class MapView extends FrameLayout {
    private static final String CAMERA_KEY = "amap_camera";
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEA, 0xEF, 0xE2));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInfoWindow();
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
        if (camera != null) {
            map.setCamera(new LatLng(camera[0], camera[1]), (float) camera[2]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA_KEY, new double[] {map.getCenter().latitude, map.getCenter().longitude, map.getZoom()});
    }

    /**
     * This and onPause are empty, unlike AMap's MapView, where they resume and pause the map's
     * rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void addMarker(final Marker marker) {
        ImageView image = new ImageView(getContext());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        if (icon == null) {
            image.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
            image.setMinimumWidth(16);
            image.setMinimumHeight(24);
        } else {
            image.setImageBitmap(icon);
        }
        image.setTag(marker);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerTapped(marker);
            }
        });
        addView(image, infoWindow == null ? getChildCount() : getChildCount() - 1,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeMarkers() {
        hideInfoWindow();
        removeAllViews();
    }

    void showInfoWindow(Marker marker, View window) {
        hideInfoWindow();
        infoWindow = window;
        infoMarker = marker;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }
    }

    void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int markerHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                Marker marker = (Marker) child.getTag();
                Point p = map.toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
                if (marker == infoMarker) {
                    markerHeight = h;
                }
            }
        }
        if (infoWindow != null) {
            Point p = map.toScreen(infoMarker.getPosition().latitude, infoMarker.getPosition().longitude);
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int bottom2 = p.y - markerHeight;
            infoWindow.layout(p.x - w / 2, bottom2 - h, p.x - w / 2 + w, bottom2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xD6, 0xDD, 0xCB));
        for (int x = 0; x < getWidth(); x += 64) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = 0; y < getHeight(); y += 64) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        if (map.myLocation != null) {
            Point p = map.toScreen(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 10, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 7, paint);
        }
    }
}
