package com.netease.vcloud.video.capture;

/** Stand-in for the NetEase vcloud video library's CaptureConfig (not served): the size of a captured frame. */
public class CaptureConfig {
    public int width;
    public int height;
}
