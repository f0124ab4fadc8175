package com.netease.vcloud.video.render.texture;

/**
 * Stand-in for the NetEase vcloud video library's FullFrameRect (not served; GL rendering is a
 * plain stand-in here): draws nothing. Only the members these files call.
 */
public class FullFrameRect {
    public FullFrameRect(Texture2dProgram program) {
    }

    public void drawFrame(int textureId, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
    }
}
