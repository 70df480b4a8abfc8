/*
 * Stand-in for Google Maps' Marker (play-services-maps): a marker on the stand-in map, which
 * draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final boolean draggable;
    private LatLng position;

    /** Made by GoogleMap.addMarker; map is the map's list of markers, which remove() leaves. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Called by the stand-in map while the marker is dragged. */
    public void setPosition(LatLng position) {
        // A null position is taken here; Google's Marker throws on it.
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Nothing is drawn, so the title and its info window are not shown. */
    public void setTitle(String title) {
    }

    public void showInfoWindow() {
    }

    public void remove() {
        map.remove(this);
    }
}
