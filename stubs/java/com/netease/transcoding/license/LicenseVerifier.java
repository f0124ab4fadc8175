package com.netease.transcoding.license;

import android.content.Context;

/**
 * Stand-in for the NetEase short-video SDK's licence check (not served; its licence server can't
 * be had here): it always refuses, so verified stays false. Only the members these files call.
 */
public final class LicenseVerifier {
    public enum AudioEnvironment {
        INSTANCE;

        public volatile boolean verified;

        public void init(Context context) {
        }

        public boolean verify(String key) {
            verified = false;
            return false;
        }
    }
}
