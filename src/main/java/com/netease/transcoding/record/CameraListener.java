/*
 * Callbacks a camera source uses to report opening, failure, no flash, a captured bitmap and a
 * finished switch.
 */
package com.netease.transcoding.record;

import android.graphics.Bitmap;

public interface CameraListener {

    void onCameraOpened();

    void onCameraError(String desc);

    void onCameraNotSupportFlash();

    void onCameraCapture(Bitmap bitmap);

    void onCameraSwitchDone(boolean isFrontCamera);

}
