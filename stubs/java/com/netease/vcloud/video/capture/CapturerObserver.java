package com.netease.vcloud.video.capture;

import android.graphics.SurfaceTexture;

/** Stand-in for the NetEase vcloud video library's CapturerObserver (not served): the callbacks VideoManager overrides. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onOutputFormatRequest(int width, int height, int frameRate);

    void onByteBufferFrameCaptured(int length, byte[] data, CaptureConfig config, int rotation, int mirror,
                                   boolean frontCamera, long timestamp);

    void onTextureFrameCaptured(int textureId, SurfaceTexture surfaceTexture, int width, int height, int rotation,
                                int mirror, boolean frontCamera, long timestamp);
}
