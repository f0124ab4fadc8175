/*
 * Turns decoder output into GL framebuffer frames. The decoder writes into surface, which is
 * backed by surfaceTexture. When a frame arrives, the SurfaceTexture callback onFrameAvailable
 * sets frameAvailable under lock and wakes renderNextFrame. renderNextFrame waits for that flag,
 * latches the image, draws the external texture into the next FrameBuffer with the renderer's
 * shader, and returns that buffer with its transform matrix. frameAvailable is a one-frame
 * handshake, so each frame must be consumed before the next one arrives. The GL calls in
 * renderNextFrame, releaseFrameBuffers and release need the owning EGL context to be current on
 * the calling thread.
 */
package com.netease.transcoding.decode;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.netease.transcoding.gles.EglHelper;
import com.netease.transcoding.gles.FrameRenderer;
import com.netease.transcoding.gl.GlUtil;
import com.netease.transcoding.gl.ShaderProgram;
import com.netease.transcoding.util.LogUtil;

import java.util.List;

/**
 * A "surface" for the decoder to write into; each frame is drawn into a framebuffer
 * with an OpenGL ES shader.
 */
public final class DecodeSurface implements SurfaceTexture.OnFrameAvailableListener{

    private final String tag = "DecodeSurface";
    SurfaceTexture surfaceTexture;
    Surface surface;
    ShaderProgram program;
    /**
     * Name of the external OES texture that renderNextFrame binds as its draw source.
     */
    int textureId = 10;
    FrameRenderer renderer;
    EglHelper eglHelper;
    List<FrameBuffer> frameBuffers;
    int width, height;
    /**
     * Monitor for the frameAvailable handshake; release also takes it before releasing the
     * renderer.
     */
    final Object lock = new Object();
    /**
     * Set by onFrameAvailable and cleared by renderNextFrame; true means a decoded frame is
     * waiting to be latched.
     */
    private boolean frameAvailable;
    /**
     * Position in frameBuffers for the next rendered frame; it grows by one per frame, and
     * releaseFrameBuffers resets it to 0.
     */
    private int bufferIndex = 0;

    /**
     * Releases the surfaces, the shader program, the frame buffers and the renderer.
     */
    public final void release() {
        LogUtil.instance().i(tag, "release");

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (program != null) {
            if(program.shader != null){
                GLES20.glDeleteProgram(program.shader.programId);
                program.shader = null;
            }

            program.indexBuffer = null;
            program.vertexBuffer = null;
            program.texCoordBuffer = null;

            program = null;
        }

        // Deletes the GL framebuffers and textures and resets bufferIndex before the renderer is
        // released.
        releaseFrameBuffers();

        synchronized (lock) {
            if(renderer != null){
                renderer.release();
                renderer = null;
            }
        }

        width = height = 0;
    }

    /**
     * Get one video frame from decoder. It has been decoded and "rendered" into framebuffer.
     */
    public final FrameBuffer renderNextFrame() {
        synchronized(lock){
            // Waits for the next frame; throws an exception if it doesn't arrive in time.
            while (!frameAvailable) {
                try {
                    // A timeout and a wakeup without a frame both end in the exception below, so
                    // the caller fails after about 2.5 seconds with no frame instead of blocking
                    // forever.
                    lock.wait(2500);
                    if(!frameAvailable){
                        throw new RuntimeException("frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }

            // Cleared before latching so that the next onFrameAvailable does not find the flag
            // still set and throw.
            frameAvailable = false;
        }

        // Latches the newest decoded image into the external texture; this runs outside the lock
        // so the callback is not held up by the GL work.
        surfaceTexture.updateTexImage();

        // get the surface's transform.
        float[] transformMatrix = new float[16];
        // This draw does not use the matrix; it is passed to the consumer on the returned
        // FrameBuffer instead.
        surfaceTexture.getTransformMatrix(transformMatrix);

        FrameBuffer frameBuffer = frameBuffers.get(bufferIndex);

        // draw the external texture into the frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.framebufferId);
        GLES20.glUseProgram(renderer.program.programId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(renderer.program.textureLocation, 0);
        GlUtil.enableVertexAttribs(renderer.program.positionLocation, renderer.program.textureCoordLocation,
                renderer.vertexBuffer, renderer.textureCoordBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The index count is the draw-order buffer's limit, and the indices are read as unsigned
        // shorts.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, renderer.drawOrderBuffer.limit(),
                GLES20.GL_UNSIGNED_SHORT, renderer.drawOrderBuffer);
        // Blocks until drawing completes, so the framebuffer's contents are final before the
        // buffer is returned.
        GLES20.glFinish();
        GlUtil.disableVertexAttribs(renderer.program.positionLocation, renderer.program.textureCoordLocation);
        // Unbinds the texture, the program and the framebuffer so that later GL work starts from
        // the default framebuffer.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        frameBuffer.transformMatrix = transformMatrix;

        bufferIndex++;
        return frameBuffer;
    }

    /**
     * Result holder: a GL framebuffer id, the texture id deleted along with it, and the transform
     * matrix of the frame last drawn into it.
     */
    public static final class FrameBuffer{
        public int framebufferId;
        public int textureId;
        public float[] transformMatrix;
    }

    final void releaseFrameBuffers(){

        bufferIndex = 0;

        if(frameBuffers != null){
            for(FrameBuffer buffer : frameBuffers){
                // Each entry owns one framebuffer and one texture, and both are deleted here; the
                // list is then emptied and dropped.
                GLES20.glDeleteFramebuffers(1, new int[]{buffer.framebufferId}, 0);
                GLES20.glDeleteTextures(1, new int[]{buffer.textureId}, 0);
            }
            frameBuffers.clear();
            frameBuffers = null;
        }
    }

    /**
     * Signals that a new frame has been written to the surface texture.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture st) {
        synchronized(lock){
            // A second frame that arrives before renderNextFrame has consumed the first is treated
            // as an error rather than overwriting the flag.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            lock.notifyAll();
        }
    }

}
