package com.netease.transcoding.record;

import android.content.Context;

/**
 * Stand-in for the NetEase short-video SDK's MediaRecord (not served): only its parameter types
 * that these files call.
 */
public class MediaRecord {
    public enum VideoQuality {MEDIUM, HIGH, SUPER, SUPER_HIGH}

    public static class VideoPara {
        private int width, height, fps, bitrate;

        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public int getFps() { return fps; }
        public void setFps(int fps) { this.fps = fps; }
        public int getBitrate() { return bitrate; }
        public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    }

    public static class MediaRecordPara {
        public String appKey;
        public Context context;
        public MessageHandler messageHandler;

        public String getAppKey() { return appKey; }
        public Context getContext() { return context; }
        public MessageHandler getMessageHandler() { return messageHandler; }
    }
}
