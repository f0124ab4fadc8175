package com.netease.vcloud.video.capture;

/** Stand-in for the NetEase vcloud video library's VideoCapturerFactory (not served): only the members these files call. */
public final class VideoCapturerFactory {
    public static CameraVideoCapturer createCameraCapturer(boolean frontCamera, CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                                           boolean textureOutput) {
        return new CameraVideoCapturer(eventsHandler);
    }
}
