package com.netease.transcoding.gles;

/**
 * Stand-in for the NetEase short-video SDK's EglHelper (not served; GL rendering is a plain
 * stand-in here): makes no EGL context or surface. Only the members these files call.
 */
public class EglHelper {
    public static EglHelper create() {
        return new EglHelper();
    }

    public void createSurface(int width, int height) {
    }

    public void makeCurrent() {
    }
}
