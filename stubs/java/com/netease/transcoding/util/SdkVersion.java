package com.netease.transcoding.util;

import android.os.Build;

/** Stand-in for the NetEase short-video SDK's SdkVersion (not served): only the members these files call. */
public final class SdkVersion {
    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
