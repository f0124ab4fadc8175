package com.netease.vcloud.video.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * Stand-in for the NetEase vcloud video library's camera capturer (not served): a capture device
 * with no camera behind it. startCapture reports that capture did not start and tells the events
 * handler the camera can't be opened; no frame is ever delivered. Only the members these files
 * call.
 */
public class CameraVideoCapturer {
    public interface CameraEventsHandler {
        void onCameraError(String description);

        void onCameraOpening(int cameraId);

        void onFirstFrameAvailable();

        void onCameraFreezed(String description);

        void onCameraClosed();
    }

    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String description);
    }

    private final CameraEventsHandler eventsHandler;
    private CapturerObserver observer;

    CameraVideoCapturer(CameraEventsHandler eventsHandler) {
        this.eventsHandler = eventsHandler;
    }

    public void initialize(Context context, CapturerObserver observer, Handler handler) {
        this.observer = observer;
    }

    public void setCallbackBufferNum(int num) {
    }

    public void setSupportedSizeRatio(boolean supported) {
    }

    public void startCapture(int width, int height, int frameRate) {
        if (observer != null) {
            observer.onCapturerStarted(false);
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraError("no camera available");
        }
    }

    public void changeCaptureFormat(int width, int height, int frameRate) {
    }

    /** No camera, so no texture. */
    public SurfaceTexture getCameraTexture() {
        return null;
    }

    public void dispose() {
        observer = null;
    }
}
