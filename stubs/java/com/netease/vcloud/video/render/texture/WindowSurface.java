package com.netease.vcloud.video.render.texture;

import android.view.Surface;

/**
 * Stand-in for the NetEase vcloud video library's WindowSurface (not served; GL rendering is a
 * plain stand-in here): makes no EGL surface and swaps nothing to the Surface. Only the members
 * these files call.
 */
public class WindowSurface {
    private Surface surface;
    private final boolean releaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public void makeCurrent() {
    }

    public void setPresentationTime(long nanos) {
    }

    public void swapBuffers() {
    }

    public void releaseEglSurface() {
    }

    public void recreate(EglCore eglCore) {
    }

    public void release() {
        if (releaseSurface && surface != null) {
            surface.release();
        }
        surface = null;
    }
}
