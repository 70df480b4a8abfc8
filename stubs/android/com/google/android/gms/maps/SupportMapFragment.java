/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps). The real map is drawn by
 * Google Play services, which nothing here has: this fragment shows a plain view, and its
 * GoogleMap turns touches on that view into map positions from the camera's target and zoom.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFE8E4D8);
        map = new GoogleMap(view);
        return view;
    }

    /** Like the real map, the callback comes later on the main thread, once the map is there. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // If the view isn't made by the time this post runs, the callback gets null; Google's
        // fragment waits until the map is ready.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
