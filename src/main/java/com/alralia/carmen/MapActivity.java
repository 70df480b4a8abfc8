/*
 * Shows a customer's stored GPS point on a Google map as a draggable marker, lets the user move
 * it, and sends the new coordinates to the server. onCreate reads the customer name, id and a
 * "lat,lng" string from the launching intent and asks for the map; onMapReady then places the
 * marker from that string, or at a fixed default point when the string is empty. Long-press and
 * the end of a drag both reposition the marker and call getGpsAddress, which reverse-geocodes the
 * point into the marker's title. The send button asks for confirmation, then setGps posts the
 * marker's current position for the customer id on a background thread.
 */
package com.alralia.carmen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    /**
     * The single marker on the map. It is replaced on long-press and read by setGps and
     * getGpsAddress, and it stays null until onMapReady assigns it.
     */
    private Marker marker;
    /**
     * Values from the intent extras. gps is read in onMapReady as "latitude,longitude" by
     * splitting on the comma.
     */
    String cust, idCust, gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        cust = intent.getStringExtra("cust");
        idCust = intent.getStringExtra("idCust");
        gps = intent.getStringExtra("gps");

        Button btn_Send=findViewById(R.id.btn_Send);
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive answer sends the coordinates; any other answer leaves the server
                // unchanged.
                Global.myDialog(MapActivity.this,"Внимание", "Наистина ли искате да промените координатите?", new Global.OnDialogResult() {
                    @Override
                    public void OnDialogResult(boolean response) {
                        if(response) {
                            setGps();
                        }
                    }
                });
            }
        });
        getSupportActionBar().setTitle("GPS за id "+idCust);
        getSupportActionBar().setSubtitle(cust);
    }

    /**
     * Builds "lat,lng" from the marker on the calling thread before the worker starts. For
     * example, a marker at 42.7, 23.3 gives "42.7,23.3". The worker posts it as setGPS together
     * with IdCust.
     */
    private void setGps() {
        Global.WaitDlg waitDlg = new Global.WaitDlg(this);
        String gp=marker.getPosition().latitude+","+marker.getPosition().longitude;
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                param.put("IdCust",idCust);
                String retStr = Internet.getDataFromURL(Global.getSERVER_URL(), Internet.postPars("setGPS", gp,param));
                // A reply counts as success when it does not contain "error" in any letter case.
                if (!retStr.toLowerCase().contains("error")) {
                    MapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitDlg.hide();
                            Global.messageBox(MapActivity.this, "Info", retStr);
                        }
                    });
                } else {
                    waitDlg.hide();
                    Global.messageBox(MapActivity.this, "Грешка: ", retStr);
                }
            }
        }).start();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        LatLng latLng;
        // An empty extra falls back to a fixed default point. A non-empty one must hold two
        // comma-separated doubles; for example, "42.5,23.1" becomes (42.5, 23.1).
        if(gps.isEmpty()){
            latLng = new LatLng(42.697685, 23.321836);
        }else{
            String[] coordinates = gps.split(",");
            latLng = new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
        }
        // Draggable, so the user can move the point without long-pressing.
        marker = mMap.addMarker(new MarkerOptions().position(latLng).draggable(true).title("Acme"));
        getGpsAddress();
        // Zooms to level 15 around the point over 1000 ms.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15),1000,null);

        // Without both fine and coarse location permission it only shows a notice and returns. In
        // that case the my-location layer, the long-press handler and the drag handler below are
        // never set.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Global.messageBox(this,"permission","ACCESS_FINE_LOCATION");
            return;
        }
        mMap.setMyLocationEnabled(true);

        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                // The old marker is removed first so the map keeps one marker. The new one has no
                // title until getGpsAddress sets it.
                marker.remove();
                marker=mMap.addMarker(new MarkerOptions().position(point).draggable(true));
                getGpsAddress();
            }
        });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }
            @Override
            public void onMarkerDrag(Marker marker) {
            }
            @Override
            public void onMarkerDragEnd(Marker marker) {
                // getGpsAddress reads the field, which is this same marker because the map holds
                // only that one.
                getGpsAddress();
            }
        });
    }

    /**
     * Reverse-geocodes the marker position with a Geocoder using a Locale built from "BG", asking
     * for at most one result. The title becomes the first address line plus the coordinates, e.g.
     * "<address> 42.7,23.3". If the lookup throws or finds nothing, the title is a leading space
     * followed by the coordinates. The same text is also shown in a message box on every call.
     */
    private void getGpsAddress() {
        Geocoder gcd = new Geocoder(this, new Locale("BG"));
        String adr="";
        try {
            List<Address> addresses = gcd.getFromLocation(marker.getPosition().latitude,
                    marker.getPosition().longitude, 1);
            if (addresses != null && !addresses.isEmpty())adr=addresses.get(0).getAddressLine(0);
        }catch (Exception ex){
            //ignore..
        }
        String info=adr+" "+marker.getPosition().latitude+","+marker.getPosition().longitude;
        marker.setTitle(info);
        marker.showInfoWindow();
        Global.messageBox(this,"Info",info);
    }

}
