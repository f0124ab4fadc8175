package com.netease.transcoding.gles;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stand-in for the NetEase short-video SDK's gles.FrameRenderer (not served; GL rendering is a
 * plain stand-in here): holds the shader sources, program locations and quad buffers that the
 * decoder fills in. Only the members these files call.
 */
public class FrameRenderer {
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTextureCoord = aTextureCoord.xy;\n}\n";
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES uTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vTextureCoord);\n}\n";

    public class ShaderProgram {
        public int programId;
        public int textureLocation;
        public int positionLocation;
        public int textureCoordLocation;
    }

    public ShaderProgram program;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureCoordBuffer;
    public ShortBuffer drawOrderBuffer;

    public void release() {
        program = null;
        vertexBuffer = textureCoordBuffer = null;
        drawOrderBuffer = null;
    }
}
