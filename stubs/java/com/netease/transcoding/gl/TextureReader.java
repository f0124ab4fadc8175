package com.netease.transcoding.gl;

import com.netease.transcoding.gles.GlUtil;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase short-video SDK's TextureReader (not served; GL rendering is a plain
 * stand-in here): makes no framebuffer or program (their ids stay 0), keeps the read-back size
 * and the quad buffers. Only the members these files call.
 */
public class TextureReader {
    public int width;
    public int height;
    public int framebuffer;
    public byte[] pixels;
    public final Map<String, Integer> handles = new HashMap<>();
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        for (String name : new String[]{"program", "position", "inputTextureCoordinate", "inputImageTexture"}) {
            handles.put(name, 0);
        }
        vertexBuffer = GlUtil.createVertexBuffer();
        textureBuffer = GlUtil.createTextureCoordBuffer();
    }

    /** Drops the pixel array too, so the next read-back allocates it at the new size. */
    public void release() {
        pixels = null;
        handles.clear();
        width = height = 0;
    }
}
