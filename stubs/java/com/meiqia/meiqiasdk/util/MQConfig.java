package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

/**
 * Stand-in for the Meiqia customer-service SDK (not served here, and Meiqia's servers can't be
 * reached): init gives this install a visitor id (kept across restarts) and reports it.
 */
public class MQConfig {
    public static void init(Context context, final String appKey, final OnInitCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("meiqia_stand_in", Context.MODE_PRIVATE);
        if (!sp.contains("client_id")) {
            sp.edit().putString("client_id", UUID.randomUUID().toString()).apply();
        }
        final String clientId = sp.getString("client_id", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    callback.onFailure(400, "appKey is empty");
                } else {
                    callback.onSuccess(clientId);
                }
            }
        });
    }
}
