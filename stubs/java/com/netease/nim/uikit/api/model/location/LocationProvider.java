package com.netease.nim.uikit.api.model.location;

import android.content.Context;

/** Stand-in for the NetEase IM UI kit (a source module never published): where the kit gets a location to send and shows one. */
public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
