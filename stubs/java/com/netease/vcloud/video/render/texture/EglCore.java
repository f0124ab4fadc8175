package com.netease.vcloud.video.render.texture;

import android.opengl.EGLContext;

/**
 * Stand-in for the NetEase vcloud video library's EglCore (not served; GL rendering is a plain
 * stand-in here): makes no EGL context. Only the members these files call.
 */
public class EglCore {
    public EglCore(EGLContext sharedContext, int flags) {
    }

    public void release() {
    }
}
