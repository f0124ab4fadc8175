package com.netease.transcoding.gl;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stand-in for the NetEase short-video SDK's gl.ShaderProgram (not served; GL rendering is a
 * plain stand-in here): a holder of a program and its buffers. Only the members these files call.
 */
public class ShaderProgram {
    public static class Shader {
        public int programId;
    }

    public Shader shader;
    public ShortBuffer indexBuffer;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
}
