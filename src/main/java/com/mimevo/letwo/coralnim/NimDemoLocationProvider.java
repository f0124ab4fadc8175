/*
 * Serves the chat's location requests. requestLocation takes one AMap fix and passes longitude,
 * latitude and address to the callback, in that order; openMap starts NavigationAmapActivity with
 * the place as extras.
 */
package com.mimevo.letwo.coralnim;

import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mimevo.letwo.coralnim.location.activity.NavigationAmapActivity;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * Locations for the chat: the current one from AMap, and the map of one through
 * NavigationAmapActivity.
 */
public class NimDemoLocationProvider implements LocationProvider {
    @Override
    public void requestLocation(Context context, final Callback callback) {
        // A new client for each request, built on the application context so it does not hold the
        // caller's context.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix, with the address, is all the callback needs.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is destroyed on its first answer, whether or not it succeeded, so
                // each request frees its own client.
                client.onDestroy();
                // Only error code 0 counts as success; on any failure the callback is not called
                // at all.
                if (location != null && location.getErrorCode() == 0 && callback != null) {
                    callback.onSuccess(location.getLongitude(), location.getLatitude(), location.getAddress());
                }
            }
        });
        client.startLocation();
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // The extra keys must match the ones NavigationAmapActivity reads.
        context.startActivity(new Intent(context, NavigationAmapActivity.class)
                .putExtra("longitude", longitude)
                .putExtra("latitude", latitude)
                .putExtra("address", address));
    }
}
