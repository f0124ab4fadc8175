package com.netease.vcloud.video.effect;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for the NetEase vcloud video library's VideoEffect (not served; its GL filter engine
 * isn't here): a plain effect that changes no pixel. Textures pass through, a bitmap's RGBA is
 * its own pixels, YUV frames and watermarks are left as they are, and no GL texture is made from
 * a bitmap (0). Only the members these files call.
 */
public class VideoEffect {
    public enum DataFormat {YUV420, RGBA}

    public enum FilterType {none}

    public enum Rect {leftTop, leftBottom, rightTop, rightBottom, center}

    public void init(Context context, boolean useFilter, boolean useTexture) {
    }

    public void unInit() {
    }

    public int filterTexture(int textureId, int width, int height) {
        return textureId;
    }

    public int filterBitmapToTexture(Bitmap bitmap, int width, int height) {
        return 0;
    }

    public byte[] filterBitmapToRGBA(Bitmap bitmap, int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        return new byte[width * height * 4];
    }

    public void toI420(byte[] data, DataFormat format, int width, int height, byte[] i420) {
    }

    public void addBitmapToI420(byte[] i420, int width, int height, byte[] rgba, int bitmapWidth, int bitmapHeight,
                                Rect rect, int x, int y) {
    }

    public void setFilterType(FilterType type) {
    }

    public void setFilterLevel(float level) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setBrightness(float value) {
    }

    public void setContrast(float value) {
    }

    public void setSaturation(float value) {
    }

    public void setHue(float value) {
    }

    public void setSharpen(float value) {
    }
}
