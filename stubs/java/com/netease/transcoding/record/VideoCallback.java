package com.netease.transcoding.record;

/**
 * Stand-in for the NetEase short-video SDK's VideoCallback (not served): gets each camera frame
 * and returns the texture to show and record.
 */
public interface VideoCallback {
    int onVideoCapture(byte[] data, int length, int width, int height, int rotation);
}
