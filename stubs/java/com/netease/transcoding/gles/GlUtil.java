package com.netease.transcoding.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stand-in for the NetEase short-video SDK's gles.GlUtil (not served; GL rendering is a plain
 * stand-in here): makes no GL objects (their ids stay 0) and builds the full-screen quad buffers.
 * Only the members these files call.
 */
public final class GlUtil {
    public static int createExternalTexture() {
        return 0;
    }

    public static int createProgram(String vertexShader, String fragmentShader) {
        return 0;
    }

    public static void createFrameBuffer(int[] frameBufferIds, int[] textureIds, int width, int height) {
    }

    public static FloatBuffer createVertexBuffer() {
        return floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    }

    public static FloatBuffer createTextureCoordBuffer() {
        return floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
    }

    /** The two triangles of the quad. */
    public static ShortBuffer createDrawOrderBuffer() {
        short[] order = {0, 1, 2, 2, 1, 3};
        ShortBuffer buffer = ByteBuffer.allocateDirect(order.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(order).position(0);
        return buffer;
    }

    static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
