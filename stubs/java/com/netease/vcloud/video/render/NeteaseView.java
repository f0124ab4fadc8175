package com.netease.vcloud.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the NetEase vcloud video library's NeteaseView (not served; its GL renderer isn't
 * here): a plain SurfaceView that draws nothing. Only the members these files call.
 */
public class NeteaseView extends SurfaceView {
    public NeteaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseTexture() {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void init(int width, int height) {
    }

    public void draw(int textureId, float[] transformMatrix, int width, int height) {
    }

    public void unInit() {
    }
}
