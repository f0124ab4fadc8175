package com.netease.transcoding.gl;

import java.nio.FloatBuffer;

/**
 * Stand-in for the NetEase short-video SDK's gl.GlUtil (not served; GL rendering is a plain
 * stand-in here): sets no vertex attribute. Only the members these files call.
 */
public final class GlUtil {
    public static void enableVertexAttribs(int positionAttrib, int texCoordAttrib, FloatBuffer vertexBuffer,
                                           FloatBuffer texCoordBuffer) {
    }

    public static void disableVertexAttribs(int positionAttrib, int texCoordAttrib) {
    }
}
