/*
 * Builds preset video parameters from a quality level and aspect choice, with a bitrate derived
 * from size and frame rate.
 */
package com.netease.transcoding.record;

import android.os.Build;

final class VideoParaFactory {

    /**
     * Gives 0.15 bits per pixel per frame. For example, 640x360 at 30 fps gives 640*360*30*15/100
     * = 1,036,800. The largest preset, 1280x720 at 30 fps, reaches 414,720,000 before dividing,
     * which stays within int range.
     */
    private static int estimateBitrate(MediaRecord.VideoPara videoPara) {
        final int RATE = 15;
        return videoPara.getWidth() * videoPara.getHeight() * videoPara.getFps() * RATE / 100;
    }

    /**
     * Static, so once one device model lowers it to 20 the value stays for every later call in the
     * process.
     */
    private static int defaultFps = 30;

    static MediaRecord.VideoPara createVideoPara(MediaRecord.VideoQuality quality, boolean isWideScreen) {
        if (Build.MODEL.equals("Redmi Note 4X"))
            defaultFps = 20;
        MediaRecord.VideoPara videoPara = new MediaRecord.VideoPara();
        switch (quality) {
            case MEDIUM:
                videoPara.setFps(defaultFps);
                if (isWideScreen) {
                    videoPara.setWidth(480);
                    videoPara.setHeight(270);
                } else {
                    videoPara.setWidth(480);
                    videoPara.setHeight(360);
                }
                break;
            case HIGH:
                videoPara.setFps(defaultFps);
                if (isWideScreen) {
                    videoPara.setWidth(640);
                    videoPara.setHeight(360);
                } else {
                    videoPara.setWidth(640);
                    videoPara.setHeight(480);
                }
                break;
            case SUPER:
                videoPara.setFps(defaultFps);
                videoPara.setWidth(960);
                videoPara.setHeight(540);
                break;
            case SUPER_HIGH:
                videoPara.setFps(defaultFps);
                videoPara.setWidth(1280);
                videoPara.setHeight(720);
                break;
            // Any other quality returns the object without size, frame rate or bitrate set by this
            // method.
            default:
                return videoPara;
        }
        videoPara.setBitrate(estimateBitrate(videoPara));
        return videoPara;
    }
}
