/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): the map is drawn by Google
 * Play services on a phone, which nothing here has.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
