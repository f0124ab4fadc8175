/*
 * Bridges rendered camera frames to a TextureMovieEncoder that writes to a file path. The
 * constructor creates the directories in that path, and the encoder and audio callback are set
 * from outside. onFrameAvailable runs for each frame: in encoder state 2 it starts recording with
 * the current EGL context and this frame's timestamp. In state 1 it queues the texture id and then
 * the timestamp and matrix to the encoder thread. setAudioMuted routes a mute flag to the audio
 * thread, or parks it on the encoder until that thread exists.
 */
package com.netease.transcoding.record;

import android.opengl.EGL14;

import com.netease.transcoding.record.encoder.TextureMovieEncoder;
import com.netease.transcoding.util.LogUtil;

import java.io.File;

public final class RecordImpl implements FrameListener {
    private final String tag = "RecordImpl";

    AudioCallback audioCallback;
    /**
     * Set by other code in the package; every method here checks it for null.
     */
    TextureMovieEncoder encoder;

    private String outputPath;
    int videoWidth;
    int videoHeight;
    int videoBitrate;
    int videoFps;

    /**
     * Attached to the encoder when recording starts in onFrameAvailable, so setting a new non-null
     * value affects the next start.
     */
    private TextureMovieEncoder.EncoderListener encoderCallback;

    @Override
    public final void onFrameAvailable(int texId, long timestampNanos, float[] textureMatrix) {
        if (encoder != null && encoder.isInState(2)) {
            File outputFile = new File(outputPath);
            // Captures the EGL context current on the calling thread, so this must run on the
            // thread that renders the frames. The first frame's timestamp becomes the recording's
            // start time.
            encoder.startRecording2(new TextureMovieEncoder.EncoderConfig(outputFile, videoWidth, videoHeight,
                    videoFps, videoBitrate, EGL14.eglGetCurrentContext(), timestampNanos, audioCallback));
            encoder.listener = encoderCallback;
        }
        // Checked separately after the start branch, so if startRecording2 moves the encoder to
        // state 1 at once, the same frame is also queued.
        if (encoder != null && encoder.isInState(1)) {
            TextureMovieEncoder current = encoder;
            boolean ready;
            synchronized (current.startLock) {
                ready = current.encoderReady;
            }
            // hand the texture id to the encoder thread
            if (ready) {
                // Message 3 carries the texture id in arg1 and is sent only once the encoder
                // reports ready under startLock.
                current.encoderHandler.sendMessage(current.encoderHandler.obtainMessage(3, texId, 0, null));
            }

            TextureMovieEncoder frameEncoder = encoder;
            synchronized (frameEncoder.startLock) {
                if (!frameEncoder.encoderReady) {
                    return;
                }
            }
            // A null matrix is replaced by the identity.
            float[] matrix = textureMatrix;
            if (matrix == null) android.opengl.Matrix.setIdentityM(matrix = new float[16], 0);
            // Frames with a zero timestamp are dropped. Others travel as two ints: 5,000,000,000
            // ns goes as high 1 and low 705,032,704, which the receiver must recombine.
            if (timestampNanos == 0L) {
                LogUtil.instance().w("TextureMovieEncoder", "HEY: got SurfaceTexture with timestamp of zero");
                return;
            }
            // the timestamp is split into its high and low 32 bits
            frameEncoder.encoderHandler.sendMessage(frameEncoder.encoderHandler.obtainMessage(2, (int) (timestampNanos >> 32),
                    (int) timestampNanos, matrix));
        }
    }

    public RecordImpl(String outputPath, AudioCallback audioCallback) {
        this.outputPath = outputPath;
        // Directories only; the last component after the final '/' is left for the encoder to
        // create as the file.
        ensureDirectories(null, this.outputPath);
        this.audioCallback = audioCallback;
    }

    /**
     * Clearing to null also detaches the running encoder's listener at once, so no further encoder
     * events are delivered.
     */
    public final void setEncoderCallback(TextureMovieEncoder.EncoderListener callback) {
        this.encoderCallback = callback;
        if (encoderCallback == null && encoder != null) {
            encoder.listener = null;
        }
    }

    /**
     * Creates one directory per call for the text before the next '/', then recurses on the rest
     * with that directory as parent. For example, a/b/out.mp4 creates a, then a/b, and stops at
     * out.mp4 because it contains no '/'.
     */
    private boolean ensureDirectories(File dir, String subDir) {
        int firstPathSeparatorIndex;
        if ((firstPathSeparatorIndex = subDir.indexOf("/")) != -1) {
            if (firstPathSeparatorIndex == 0) {
                subDir = subDir.substring(1, subDir.length());
                firstPathSeparatorIndex = subDir.indexOf("/");
                if (firstPathSeparatorIndex == -1) {
                    return false;
                }
            }

            String folderName = subDir.substring(0, firstPathSeparatorIndex);
            File dirFile = null;

            if (dir == null)
                dirFile = new File(folderName);
            else
                dirFile = new File(dir.getPath() + "/" + folderName);

            // An existing directory counts as success; only a failed mkdir on a missing one
            // returns false.
            if (dirFile.exists())
                ;
            else if (dirFile.mkdir()) {
                ;
            } else
                return false;

            if (firstPathSeparatorIndex < subDir.length() - 1)
                ensureDirectories(dirFile, subDir.substring(firstPathSeparatorIndex + 1, subDir.length()));

            return true;
        }

        return false;
    }

    public final void setAudioMuted(boolean muted) {
        if (encoder != null) {
            if (encoder.audioThread != null) {
                encoder.audioThread.muted = muted;
                return;
            }
            // no audio thread yet, keep the value until it starts
            encoder.audioMuted = muted;
        }
    }
}
