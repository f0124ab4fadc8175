/*
 * Drives one camera capture pipeline: it creates the capturer, filters or converts each frame, can
 * turn one frame into a rotated Bitmap snapshot, and hands the resulting texture to a render view
 * and a frame listener. There are two frame paths. Without a VideoCallback, texture frames are
 * filtered by a lazily created VideoEffect on the thread that delivers them. With a callback, a
 * HandlerThread is started, and each byte frame is posted to it while the capturing thread blocks
 * on lock until the task notifies. The two paths share the decimator, the effect settings, the
 * transform matrix, the reader and the needSnapshot and skipFrames flags. configure sets the
 * output size and rate those paths read, and release tears everything down.
 */
package com.netease.transcoding.record;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.netease.transcoding.gl.TextureReader;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.capture.CameraVideoCapturer;
import com.netease.vcloud.video.capture.CaptureConfig;
import com.netease.vcloud.video.capture.CapturerObserver;
import com.netease.vcloud.video.capture.VideoCapturerFactory;
import com.netease.vcloud.video.capture.VideoDecimator;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.netease.vcloud.video.render.NeteaseView;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class VideoManager {
    private final String tag = "VideoManager";
    CameraVideoCapturer capturer;
    /**
     * Each frame callback reports every incoming frame to this before asking whether to drop it,
     * so the rate given to configure is the one it thins towards.
     */
    VideoDecimator decimator;
    NeteaseView renderView;
    CameraListener listener;
    FrameListener frameListener;
    /**
     * The output size from configure: used for filtering, for the snapshot framebuffer and pixel
     * buffer, and for view drawing on the texture path. It stays 0 until configure runs.
     */
    int targetWidth;
    int targetHeight;
    /**
     * Created on the first captured frame by whichever frame callback runs, not in the
     * constructor, and released in release.
     */
    VideoEffect effect;
    /**
     * The filter settings are kept here so that an effect created later can be given the values
     * that were set before it existed.
     */
    private boolean frontCamera;
    @SuppressWarnings("SpellCheckingInspection")
    private VideoEffect.FilterType filterType = VideoEffect.FilterType.none;
    private int beautyLevel;
    private float filterLevel;
    private int targetFrameRate;
    Context context;
    /**
     * Overwritten with the captured size on each frame.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * A non-null value selects the byte-frame path. Each frame's texture id then comes from this
     * callback's onVideoCapture rather than from the effect.
     */
    VideoCallback callback;//公开接口的回调函数
    private Handler handler;
    /**
     * Offscreen reader used only for snapshots. It is created on the first frame that gets past
     * decimation and skipFrames, at the target size of that moment.
     */
    private TextureReader glReader;


    /**
     * A column-major 4x4 matrix that starts as a vertical flip, y' = 1 - y. Each frame overwrites
     * it from the SurfaceTexture, and it is then passed to the view and the frame listener.
     */
    float[] transformMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f
    };


    private final int defaultBufferNum = 4;


    private BackgroundThread backgroundThread;
    /**
     * The number of callback buffers given to the capturer on the byte path. It is changed only by
     * a constructor argument from 1 to 5.
     */
    private int callbackBufferNum = 3;


    //采集回调线程等待处理线程处理完一帧
    final Object lock = new Object();

    /**
     * Creates and initialises the capturer at once. Frames may then arrive before configure has
     * set a target size.
     */
    VideoManager(Context context, boolean frontCamera, VideoCallback videoCallback, int bufferNum) {
        AbstractLog.init(LogUtil.instance());
        this.frontCamera = frontCamera;
        this.context = context;
        decimator = new VideoDecimator();

        callback = videoCallback;
        // Out-of-range values keep the default. For example, 0 or 6 leave 3, while 5 becomes 5.
        if (bufferNum > 0 && bufferNum < 6) {
            callbackBufferNum = bufferNum;
        }


        // The worker thread exists only when a callback is given. Without it, handler stays null
        // and post always returns false.
        if (callback != null) {
            HandlerThread thread = new HandlerThread("OtherEffectThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // The last argument is true exactly when no VideoCallback was given, which ties the
        // capturer's mode to the frame path chosen here.
        capturer = (CameraVideoCapturer) VideoCapturerFactory.createCameraCapturer(this.frontCamera, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String description) {
                // Camera errors are forwarded only when a listener is set; otherwise they are
                // dropped.
                if (listener != null) {
                    listener.onCameraError(description);
                }
            }

            @Override
            public void onCameraOpening(int cameraId) {

            }

            @Override
            public void onFirstFrameAvailable() {
                // Only the first frame is reported to the listener as the camera being opened.
                LogUtil.instance().i(tag, "VideoCapturer onFirstFrameAvailable");
                if (listener != null) {
                    listener.onCameraOpened();
                }
            }

            @Override
            public void onCameraFreezed(String description) {

            }

            @Override
            public void onCameraClosed() {

            }
        }, callback == null);


        // The buffer count is applied only on the byte path; the texture path keeps the capturer's
        // own setting.
        if (callback != null) {
            capturer.setCallbackBufferNum(callbackBufferNum);
        }
        capturer.setSupportedSizeRatio(true);

        capturer.initialize(context, new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                LogUtil.instance().i(tag, "VideoCapturer onCapturerStarted : " + success);
            }

            @Override
            public void onCapturerStopped() {
                LogUtil.instance().i(tag, "VideoCapturer onCapturerStopped : ");
            }

            @Override
            public void onOutputFormatRequest(int width, int height, int frameRate) {

            }

            // Does nothing unless a callback is set. Holding lock, it posts the work and then
            // waits. The worker needs lock to call notify, and wait gives it up, so the notify
            // cannot be lost before the wait begins. Every return path of the posted task
            // notifies, so the capturing thread handles one frame at a time.
            @Override
            public void onByteBufferFrameCaptured(final int length, final byte[] bytes, final CaptureConfig captureConfig, final int transformRotation,
                                                  final int mirror, final boolean frontCamera, final long timestamp) {
                if (callback != null) {
                    synchronized (lock) {
                        post(new Runnable() {
                            @Override
                            public void run() {


                                // On this path the frame size comes from the capture config, and
                                // it is also the size the view is drawn at below.
                                int width = captureConfig.width;
                                int height = captureConfig.height;
                                frameWidth = width;
                                frameHeight = height;

                                // Lazy creation on the worker thread. The stored level and filter
                                // values are then re-applied through the synchronized setters.
                                if (effect == null) {
                                    effect = VideoEffectFactory.getVCloudEffect();
                                    effect.init(VideoManager.this.context, true, false);
                                    setFilterLevel(filterLevel);
                                    setBeautyLevel(beautyLevel);
                                    setFilterType(filterType);
                                    LogUtil.instance().i(tag, "initEffect useFilter: " + true);
                                }


                                // Any exception from updating the texture is swallowed, and
                                // transformMatrix then keeps its previous value.
                                SurfaceTexture st = capturer.getCameraTexture();
                                try {
                                    st.updateTexImage();
                                    st.getTransformMatrix(transformMatrix);
                                } catch (Exception e) {
                                }

                                // Each frame is counted before the drop decision, including frames
                                // that end up dropped.
                                decimator.updateIncomingFrame();

                                if (decimator.dropFrame()) {
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                    // A dropped frame never reaches onVideoCapture, so the
                                    // callback sees only the decimated frames.
                                    return;
                                }
                                final int textureId = callback.onVideoCapture(bytes, length, captureConfig.width, captureConfig.height, transformRotation);


                                // Blocks until every GL command issued so far, including any from
                                // onVideoCapture, has completed, before the texture is read or
                                // drawn.
                                GLES20.glFinish();
                                // While frames are being skipped, onVideoCapture has already run
                                // for the frame, but the frame is neither snapshotted, drawn nor
                                // sent to the listener.
                                if (skipFrames > 0) {
                                    skipFrames--;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                    return;
                                }

                                int outWidth = targetWidth;
                                int outHeight = targetHeight;

                                if (glReader == null) {
                                    glReader = new TextureReader();
                                    // The reader takes the target size current at first use. A
                                    // later size change is handled only when a snapshot is taken.
                                    glReader.init(outWidth, outHeight);
                                }
                                if (needSnapshot && glReader != null) {
                                    // The mirror value is reused as the rotation angle. For
                                    // example, mirror 90 takes transformRotation, mirror 270
                                    // becomes 90 only on models whose name contains "Nexus 6", and
                                    // any other mirror value is used unchanged.
                                    int rotation = mirror;
                                    if (mirror == 90) {
                                        rotation = transformRotation;
                                    } else if (mirror == 270) {
                                        if (Build.MODEL.contains("Nexus 6")) {
                                            rotation = 90;
                                        }
                                    }

                                    //将纹理绘制到帧缓冲后读出像素
                                    TextureReader reader = glReader;
                                    // If configure changed the target size, the framebuffer is
                                    // rebuilt. The pixel array, however, is only allocated while
                                    // it is null.
                                    if (reader.width != outWidth || reader.height != outHeight) {
                                        reader.release();
                                        reader.init(outWidth, outHeight);
                                    }
                                    if (reader.pixels == null) {
                                        // Four RGBA bytes per pixel. For example, 1280x720 needs
                                        // 1280 * 720 * 4 = 3,686,400 bytes.
                                        reader.pixels = new byte[outWidth * outHeight * 4];
                                    }
                                    // Draws the frame texture as a full quad, four vertices in a
                                    // triangle strip, into the reader's framebuffer at the target
                                    // size, so that it can be read back as pixels.
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, reader.framebuffer);
                                    GLES20.glViewport(0, 0, outWidth, outHeight);
                                    GLES20.glUseProgram(reader.handles.get("program").intValue());
                                    ((Buffer) reader.vertexBuffer).position(0);
                                    int positionHandle = reader.handles.get("position").intValue();
                                    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, reader.vertexBuffer);
                                    GLES20.glEnableVertexAttribArray(positionHandle);
                                    ((Buffer) reader.textureBuffer).position(0);
                                    int coordHandle = reader.handles.get("inputTextureCoordinate").intValue();
                                    GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 0, reader.textureBuffer);
                                    GLES20.glEnableVertexAttribArray(coordHandle);
                                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                                    GLES20.glUniform1i(reader.handles.get("inputImageTexture").intValue(), 0);
                                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                                    GLES20.glDisableVertexAttribArray(positionHandle);
                                    GLES20.glDisableVertexAttribArray(coordHandle);
                                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                                    // The framebuffer is rebound so that glReadPixels reads from
                                    // the reader's target and not from the default framebuffer.
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, reader.framebuffer);
                                    GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                                            ((Buffer) ByteBuffer.wrap(reader.pixels)).position(0));
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                                    Bitmap snapshot = null;
                                    try {
                                        // The flag is cleared before the Bitmap is built, so each
                                        // request produces at most one attempt even if building it
                                        // throws.
                                        needSnapshot = false;
                                        Bitmap frame = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                                        frame.copyPixelsFromBuffer(ByteBuffer.wrap(reader.pixels));
                                        //根据rotation mirror旋转Bitmap
                                        Matrix matrix = new Matrix();
                                        // The rotation is applied after the flip. preScale puts
                                        // the flip before the rotation in the matrix.
                                        matrix.postRotate(rotation);
                                        // Front-camera snapshots are flipped vertically in any
                                        // orientation other than landscape, and horizontally in
                                        // landscape.
                                        if (frontCamera) {
                                            if (VideoManager.this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {//判断方向
                                                //上下翻转
                                                matrix.preScale(1, -1);
                                            } else {//左右翻转
                                                matrix.preScale(-1, 1);
                                            }
                                        }
                                        // With a rotation of 90 or 270, the resulting Bitmap has
                                        // width and height swapped compared with the target size.
                                        snapshot = Bitmap.createBitmap(frame, 0, 0, outWidth, outHeight, matrix, true);
                                        if (listener != null) {
                                            listener.onCameraCapture(snapshot);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.instance().e(tag, "error", e);
                                    }
                                }

                                if (renderView != null) {
                                    // This path draws at the captured frame size, whereas the
                                    // texture path draws at the target size.
                                    renderView.draw(textureId, transformMatrix, width, height);
                                }
                                if (frameListener != null) {
                                    // The timestamp comes from the SurfaceTexture, not from the
                                    // timestamp argument of the capture callback.
                                    frameListener.onFrameAvailable(textureId, st.getTimestamp(), transformMatrix);
                                }

                                synchronized (lock) {
                                    lock.notify();
                                }
                            }
                        });
                        try {
                            // Returns once the posted task notifies. An interrupt is only printed,
                            // and the frame callback then returns.
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Runs on the thread that delivers texture frames, with no lock and no handoff to
            // another thread. The effect and the reader are therefore created and used on that
            // thread.
            @Override
            public void onTextureFrameCaptured(final int textureId, final SurfaceTexture st, final int width, final int height,
                                               final int transformRotation, final int mirror, final boolean frontCamera, final long timestamp) {
                frameWidth = width;
                frameHeight = height;
                if (effect == null) {
                    effect = VideoEffectFactory.getVCloudEffect();
                    effect.init(VideoManager.this.context, true, false);
                    setFilterLevel(filterLevel);
                    setBeautyLevel(beautyLevel);
                    setFilterType(filterType);
                    LogUtil.instance().i(tag, "initEffect useFilter: " + true);
                }
                decimator.updateIncomingFrame();
                // The texture is updated before the drop check, so every frame is consumed from
                // the SurfaceTexture, even the ones that are then dropped.
                st.updateTexImage();
                st.getTransformMatrix(transformMatrix);
                if (decimator.dropFrame()) {
                    return;
                }
                // The effect filters the camera texture to the target size. Its output texture is
                // used for the snapshot, the view and the listener.
                int viewTexId = effect.filterTexture(textureId, targetWidth, targetHeight);

                GLES20.glFinish();
                // While frames are skipped, filtering has already run but nothing is drawn or sent
                // to the listener.
                if (skipFrames > 0) {
                    skipFrames--;
                    return;
                }

                int outWidth = targetWidth;
                int outHeight = targetHeight;

                if (glReader == null) {
                    glReader = new TextureReader();
                    glReader.init(outWidth, outHeight);
                }
                // The same readback and rotation steps as on the byte path, with the filtered
                // texture as the source.
                if (needSnapshot && glReader != null) {
                    int rotation = mirror;
                    if (mirror == 90) {
                        rotation = transformRotation;
                    } else if (mirror == 270) {
                        if (Build.MODEL.contains("Nexus 6")) {
                            rotation = 90;
                        }
                    }

                    //将纹理绘制到帧缓冲后读出像素
                    TextureReader reader = glReader;
                    if (reader.width != outWidth || reader.height != outHeight) {
                        reader.release();
                        reader.init(outWidth, outHeight);
                    }
                    if (reader.pixels == null) {
                        reader.pixels = new byte[outWidth * outHeight * 4];
                    }
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, reader.framebuffer);
                    GLES20.glViewport(0, 0, outWidth, outHeight);
                    GLES20.glUseProgram(reader.handles.get("program").intValue());
                    ((Buffer) reader.vertexBuffer).position(0);
                    int positionHandle = reader.handles.get("position").intValue();
                    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, reader.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(positionHandle);
                    ((Buffer) reader.textureBuffer).position(0);
                    int coordHandle = reader.handles.get("inputTextureCoordinate").intValue();
                    GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 0, reader.textureBuffer);
                    GLES20.glEnableVertexAttribArray(coordHandle);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, viewTexId);
                    GLES20.glUniform1i(reader.handles.get("inputImageTexture").intValue(), 0);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    GLES20.glDisableVertexAttribArray(positionHandle);
                    GLES20.glDisableVertexAttribArray(coordHandle);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, reader.framebuffer);
                    GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                            ((Buffer) ByteBuffer.wrap(reader.pixels)).position(0));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    Bitmap snapshot = null;
                    try {
                        needSnapshot = false;
                        Bitmap frame = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                        frame.copyPixelsFromBuffer(ByteBuffer.wrap(reader.pixels));
                        //根据rotation mirror旋转Bitmap
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        if (frontCamera) {
                            if (VideoManager.this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {//判断方向
                                //上下翻转
                                matrix.preScale(1, -1);
                            } else {//左右翻转
                                matrix.preScale(-1, 1);
                            }
                        }
                        snapshot = Bitmap.createBitmap(frame, 0, 0, outWidth, outHeight, matrix, true);
                        if (listener != null) {
                            listener.onCameraCapture(snapshot);
                        }
                    } catch (Exception e) {
                        LogUtil.instance().e(tag, "error", e);
                    }
                }

                if (renderView != null) {
                    // Drawn at the target size, because the filtered texture has that size.
                    renderView.draw(viewTexId, transformMatrix, targetWidth, targetHeight);
                }
                if (frameListener != null) {
                    // The listener receives the filtered texture id together with the current
                    // transform matrix.
                    frameListener.onFrameAvailable(viewTexId, st.getTimestamp(), transformMatrix);
                }
            }
        }, null);

        LogUtil.instance().i(tag, "init VideoManager  frontCamera: " + frontCamera);
    }

    /**
     * Stores the size and rate read by each frame callback. It also re-initialises the render view
     * when one is already attached.
     */
    final void configure(int width, int height, int frameRate) {
        targetWidth = width;
        targetHeight = height;
        targetFrameRate = frameRate;
        decimator.setTargetFrameRate(frameRate);
        if (renderView != null) {
            renderView.init(targetWidth, targetHeight);
        }
    }


    /**
     * A null type leaves the stored filter unchanged but is still passed to an existing effect.
     * These setters synchronize on this instance, which the frame callbacks do not do when they
     * call them.
     */
    final synchronized void setFilterType(VideoEffect.FilterType type) {
        if (type != null) {
            filterType = type;
        }
        if (null != effect) {
            effect.setFilterType(type);
        }
    }

    final synchronized void setBeautyLevel(int value) {
        // The value is stored even when no effect exists yet, so that the lazy creation can apply
        // it.
        beautyLevel = value;
        if (null != effect) {
            effect.setBeautyLevel(value);
        }
    }

    final synchronized void setFilterLevel(float value) {
        // Like the beauty level, this is stored for an effect that does not exist yet as well as
        // pushed to a current one.
        filterLevel = value;
        if (null != effect) {
            effect.setFilterLevel(value);
        }
    }
    //是否抓拍
    volatile boolean needSnapshot = false;

    //切换前后摄像头时是后续帧数忽略
    volatile int skipFrames = 0;

    /**
     * Disposes the capturer first, then un-initialises the effect, stops the background thread,
     * clears the callbacks, releases the reader and finally quits the worker looper.
     */
    public final void release() {
        LogUtil.instance().i(tag, "VideoManager release");
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        if (null != effect) {
            LogUtil.instance().i(tag, "mEffect.unInit()");
            effect.unInit();
            effect = null;
        }
        if (null != backgroundThread) {
            try {
                backgroundThread.running = false;
                // Waits at most 3000 ms for the loop to see running go false, which takes up to
                // one sleep interval.
                backgroundThread.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.instance().e(tag, "stopBackgroundThread failed after 3s ", e);
            }
            backgroundThread = null;
            LogUtil.instance().i(tag, "stopBackgroundThread");
        }

        callback = null;
        renderView = null;
        decimator = null;
        decimator = null;
        listener = null;
        frameListener = null;
        if (null != glReader) {
            glReader.release();
            glReader = null;
        }

        // Quitting the looper discards any frame tasks still queued on the worker thread.
        if (null != handler) {
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * @return false if message queue has been shut down.
     */
    final boolean post(final Runnable r) {
        // Queues the task at the current uptime with this instance as its token. It returns false
        // when there is no handler or when its queue is no longer accepting messages.
        return handler != null && handler.postAtTime(r, this, SystemClock.uptimeMillis() + 0L);
    }

    /**
     * A thread that only sleeps intervalMs in a loop until running is cleared.
     */
    private final class BackgroundThread extends Thread {
        boolean running;
        private int intervalMs;

        @Override
        public void run() {
            // Because running is read without volatile or locking, the stop set in release is not
            // guaranteed by the memory model to be seen promptly.
            while (running) {
                SystemClock.sleep(intervalMs);
            }
        }
    }
}
