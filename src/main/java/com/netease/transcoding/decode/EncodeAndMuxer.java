/*
 * Feeds GL textures to a video encoder through an EGL window surface. encodeFrame first drains
 * encoded output, then draws the texture with fullFrameRect into encoderSurface, stamps the
 * presentation time and swaps buffers to submit the frame. stop drains with the end-of-stream flag
 * set, then releases the encoder, the surface, the drawer and the EGL core in that order. encoder,
 * encoderSurface and fullFrameRect must be set before either call.
 */
package com.netease.transcoding.decode;

import android.opengl.GLES20;

import com.netease.transcoding.record.encoder.Muxer;
import com.netease.transcoding.record.encoder.VideoEncoder;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.render.texture.EglCore;
import com.netease.vcloud.video.render.texture.FullFrameRect;
import com.netease.vcloud.video.render.texture.WindowSurface;

/**
 * Encode with frame data and write the encoding result to a muxer.
 */
public class EncodeAndMuxer {

    private final String tag = "EncodeAndMuxer";

    EglCore eglCore;
    WindowSurface encoderSurface;
    FullFrameRect fullFrameRect;
    boolean stopped;
    int encodeWidth;
    int encodeHeight;
    /**
     * Size passed to glViewport before each draw, kept separate from encodeWidth and encodeHeight.
     */
    int viewportWidth;
    int viewportHeight;

    VideoEncoder encoder;
    Muxer muxer;
    String outputPath;

    public EncodeAndMuxer(String outputPath){
        this.outputPath = outputPath;
        stopped = false;
    }

    public final void stop(){
        try {
            LogUtil.instance().i(tag, "stop");
            // Drain failures are only printed, so the release steps below still run.
            encoder.drainEncoder(true, false);
        } catch (Exception ex ) {
            ex.printStackTrace();
        }

        encoder.release();

        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }

        if (fullFrameRect != null) {
            fullFrameRect.release(false);
            fullFrameRect = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * Drains the encoder, then draws the texture into the encoder surface.
     */
    public final void encodeFrame(int tex, float[] matrix, long timestampNanos) {

        // A null matrix becomes the identity, so the texture is drawn without a transform.
        if(matrix == null) {
            matrix = new float[16];
            android.opengl.Matrix.setIdentityM(matrix, 0);
        }

        // A zero timestamp drops the frame before any drain or draw takes place.
        if (timestampNanos == 0) {
            LogUtil.instance().w(tag, "HEY: got SurfaceTexture with timestamp of zero");
            return;
        }

        try {
            // Pulls out finished output before submitting another frame; a failure here is printed
            // and the frame is still drawn.
            encoder.drainEncoder(false /* endOfStream */, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
            // The lock is on the class, so draws are serialized across every instance.
            synchronized (EncodeAndMuxer.class) {
                fullFrameRect.drawFrame(tex, matrix);
            }
            // The timestamp is multiplied by 1000 before it is set, so 33333 becomes 33333000.
            encoderSurface.setPresentationTime(timestampNanos*1000);
            // Swapping submits the drawn frame to the encoder's input surface.
            encoderSurface.swapBuffers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
