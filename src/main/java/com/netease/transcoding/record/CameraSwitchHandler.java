/*
 * Relays camera-switch results from the capturer to the owning VideoManager. A successful switch
 * notifies the manager's listener, if one is set, and makes the manager discard frames; a failed
 * switch is only logged.
 */
package com.netease.transcoding.record;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.capture.CameraVideoCapturer;

final class CameraSwitchHandler implements CameraVideoCapturer.CameraSwitchHandler {
    final VideoManager manager;

    CameraSwitchHandler(VideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCameraSwitchDone(boolean currentIsFrontFacing) {
        if (null != manager.listener) {
            manager.listener.onCameraSwitchDone(currentIsFrontFacing);
        }
        // Both frame paths in VideoManager decrement this and return early while it is above zero,
        // so the next four decimated frames are neither drawn nor passed on.
        manager.skipFrames = 4;
        LogUtil.instance().i("VideoManager", "switchCamera done isFrontCamera: " + currentIsFrontFacing);
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        LogUtil.instance().i("VideoManager", "switchCamera error: " + errorDescription);
    }
}
