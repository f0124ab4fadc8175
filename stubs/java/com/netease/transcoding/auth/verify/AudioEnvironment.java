package com.netease.transcoding.auth.verify;

import android.content.Context;

/**
 * Stand-in for the NetEase short-video SDK's app-key check (not served; its licence server can't
 * be had here): it always refuses, so verified stays false. Only the members these files call.
 */
public final class AudioEnvironment {
    public static final AudioEnvironment instance = new AudioEnvironment();

    public volatile boolean verified;

    public void init(Context context) {
    }

    public boolean checkAppKey(String appKey) {
        verified = false;
        return false;
    }
}
