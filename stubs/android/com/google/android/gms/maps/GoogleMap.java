/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps), with only the members MapActivity
 * calls. Nothing is drawn; the camera, the markers and the listeners behave: a long press on the
 * map's view gives the long-click listener the position under the finger (Web Mercator, 256 dp
 * tiles, from the camera's target and zoom), and a touch that starts on a draggable marker drags
 * it.
 */
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MARKER_TOUCH_DP = 24;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMapLongClickListener longClickListener;
    private OnMarkerDragListener dragListener;
    private float touchX, touchY;
    private Marker dragged;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    GoogleMap(View view) {
        this.view = view;
        view.setOnTouchListener(this::onTouch);
        view.setOnLongClickListener(v -> {
            if (longClickListener == null)
                return false;
            longClickListener.onMapLongClick(fromScreen(touchX, touchY));
            return true;
        });
    }

    /** Nothing is drawn, so the map type changes nothing. */
    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * The camera moves at once and onFinish runs before this returns, whatever durationMs is;
     * Google's map animates and calls onFinish only when the animation ends.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        target = update.target;
        zoom = update.zoom;
        if (callback != null)
            callback.onFinish();
    }

    /** There is no device location here to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        dragListener = listener;
    }

    private boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag begins on the touch down itself, unlike Google's map, where a marker is
                // dragged only after a long press on it.
                dragged = markerAt(touchX, touchY);
                if (dragged != null && dragListener != null)
                    dragListener.onMarkerDragStart(dragged);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null)
                    break;
                dragged.setPosition(fromScreen(touchX, touchY));
                if (dragListener != null)
                    dragListener.onMarkerDrag(dragged);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && dragListener != null)
                    dragListener.onMarkerDragEnd(dragged);
                boolean wasDrag = dragged != null;
                dragged = null;
                return wasDrag;
        }
        return dragged != null;
    }

    private Marker markerAt(float x, float y) {
        float reach = MARKER_TOUCH_DP * view.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            double[] p = toScreen(marker.getPosition());
            if (marker.isDraggable() && Math.hypot(p[0] - x, p[1] - y) <= reach)
                return marker;
        }
        return null;
    }

    /** Pixels across the whole world at the camera's zoom. */
    private double worldPixels() {
        return 256 * Math.pow(2, zoom) * view.getResources().getDisplayMetrics().density;
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }

    private double[] toScreen(LatLng point) {
        double world = worldPixels();
        return new double[]{
                view.getWidth() / 2.0 + (point.longitude - target.longitude) / 360 * world,
                view.getHeight() / 2.0 - (mercatorY(point.latitude) - mercatorY(target.latitude)) * world};
    }

    private LatLng fromScreen(float x, float y) {
        double world = worldPixels();
        double longitude = target.longitude + (x - view.getWidth() / 2.0) / world * 360;
        double y0 = mercatorY(target.latitude) - (y - view.getHeight() / 2.0) / world;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y0 * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }
}
