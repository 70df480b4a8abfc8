/*
 * Stand-in for Google Maps' MarkerOptions (play-services-maps): what a new marker is to be.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    boolean draggable;

    public MarkerOptions position(LatLng latLng) {
        // A null position is taken here; Google's MarkerOptions throws on it.
        position = latLng;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** Nothing is drawn, so the title is not kept. */
    public MarkerOptions title(String title) {
        return this;
    }
}
