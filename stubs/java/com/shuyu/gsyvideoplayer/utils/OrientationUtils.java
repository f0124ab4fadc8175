package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (shuyu; not served): the app only declares one
 * and releases it if set; it never makes one, so there is no rotation listener to release.
 */
public class OrientationUtils {
    public void releaseListener() {
    }
}
