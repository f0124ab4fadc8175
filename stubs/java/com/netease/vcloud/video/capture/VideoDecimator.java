package com.netease.vcloud.video.capture;

import android.os.SystemClock;

/**
 * Stand-in for the NetEase vcloud video library's VideoDecimator (not served): measures the
 * incoming frame interval and drops the share of frames above the target frame rate. Only the
 * members these files call.
 */
public class VideoDecimator {
    private int targetFrameRate;
    private long lastFrameMs;
    private float frameIntervalMs;
    private float credit;

    public void setTargetFrameRate(int frameRate) {
        targetFrameRate = frameRate;
    }

    public void updateIncomingFrame() {
        long now = SystemClock.elapsedRealtime();
        if (lastFrameMs != 0) {
            long interval = now - lastFrameMs;
            frameIntervalMs = frameIntervalMs == 0 ? interval : 0.9f * frameIntervalMs + 0.1f * interval;
        }
        lastFrameMs = now;
    }

    public boolean dropFrame() {
        if (targetFrameRate <= 0 || frameIntervalMs <= 0) {
            return false;
        }
        // Each frame earns the share of a kept frame that the target rate allows, at most one.
        credit += Math.min(1f, frameIntervalMs * targetFrameRate / 1000f);
        if (credit < 1f) {
            return true;
        }
        credit -= 1f;
        return false;
    }
}
