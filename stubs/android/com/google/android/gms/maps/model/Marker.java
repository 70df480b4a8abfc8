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
    private String title;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; map is the map's list of markers, which remove() leaves. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        draggable = options.draggable;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Called by the stand-in map while the marker is dragged. */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        map.remove(this);
    }
}
