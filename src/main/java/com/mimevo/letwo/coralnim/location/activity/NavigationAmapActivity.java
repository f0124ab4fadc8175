/*
 * Reads the place from the intent extras in onCreate, shows the address and centres a 2D map on a
 * marker there. The toolbar's right-hand action calls navigate, which builds a geo: URI and opens
 * it with a map app if one is installed, or shows a toast if none is. The MapView has its own
 * lifecycle, so each activity callback is forwarded to it after the super call.
 */
package com.mimevo.letwo.coralnim.location.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.mimevo.letwo.R;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.view.CustomToolBar;

/**
 * Shows one place on the map: a marker at the "latitude"/"longitude" extras titled by "address".
 * 导航 hands the place to a map app on the phone for the route.
 */
public class NavigationAmapActivity extends BaseActivity {
    private MapView anaMap;
    private double latitude, longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_amap);
        Intent intent = getIntent();
        // A missing extra defaults to 0, which puts the marker at latitude 0, longitude 0.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        // Can be null when no address was passed; it then serves as the text, the marker title and
        // the label in the geo: query.
        address = intent.getStringExtra("address");
        CustomToolBar customToolBar = new CustomToolBar(this, (Toolbar) findViewById(R.id.toolbar));
        customToolBar.setToolbarTitle("位置");
        customToolBar.setLeftBack();
        // The right-hand toolbar text is the only way into navigate.
        customToolBar.setRightText("导航", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate();
            }
        });
        ((TextView) findViewById(R.id.ana_address_tv)).setText(address);

        anaMap = findViewById(R.id.ana_map);
        // The MapView must receive onCreate with the saved state before getMap.
        anaMap.onCreate(savedInstanceState);
        AMap aMap = anaMap.getMap();
        LatLng latLng = new LatLng(latitude, longitude);
        // Moves the camera without animation, straight to zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        // showInfoWindow opens the marker's title bubble at once instead of waiting for a tap.
        aMap.addMarker(new MarkerOptions().position(latLng).title(address)).showInfoWindow();
    }

    private void navigate() {
        // For latitude 30.5, longitude 114.3 and address "A B", this gives
        // geo:30.5,114.3?q=30.5,114.3(A%20B); the encoded address becomes the label of the point.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the URI; calling
        // startActivity then would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes and pauses together with the activity.
        anaMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        anaMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle it later gets back in onCreate.
        anaMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the map's resources once the activity is destroyed.
        anaMap.onDestroy();
    }
}
