/*
 * Applies a video effect engine to a single still bitmap, optionally showing the result in a
 * render view. Effect work runs on a dedicated handler thread, so the effect is created, used and
 * released on one thread. The constructor starts that thread, configures the view and blocks until
 * the effect is initialized. Setters and render post tasks to the thread in order. The
 * constructor, setFilterType and getFilteredBitmap wait on lock until the posted task calls
 * notify.
 */
package com.netease.transcoding.image;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.netease.vcloud.video.render.NeteaseView;

import java.nio.ByteBuffer;

public final class ImageFilter {
    private final String tag;
    Context context;
    NeteaseView view;
    /**
     * Passed unchanged to every view.draw call.
     */
    float[] transformMatrix;
    /**
     * Set to null when release quits the looper; post then returns false and queues nothing.
     */
    Handler handler;
    final Object lock;
    VideoEffect effect;
    Bitmap source;
    SurfaceHolder.Callback surfaceCallback;
    private Bitmap result;

    public ImageFilter(Context context, Bitmap source, NeteaseView view) {
        this.tag = "ImageFilter";
        this.transformMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F};
        this.lock = new Object();
        HandlerThread handlerThread = new HandlerThread("ImageEffectThread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.context = context;
        this.source = source;
        this.result = null;
        this.view = view;
        if (this.view != null) {
            this.view.setUseTexture();
            this.view.setFullScreen(false);
            int width = this.source.getWidth();
            int height = this.source.getHeight();
            // Any orientation other than landscape counts as portrait, and then the view is
            // initialized with width and height swapped. For example, a 1920x1080 source in
            // portrait gives init(1080, 1920).
            boolean isPortrait = this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            if (isPortrait) {
                this.view.init(height, width);
            } else {
                this.view.init(width, height);
            }
            // Each surface size change triggers a redraw, so the image reappears after the surface
            // is resized or recreated. The callback is kept in a field so release can remove it.
            this.view.getHolder().addCallback(this.surfaceCallback = new android.view.SurfaceHolder.Callback() {
                public final void surfaceCreated(SurfaceHolder holder) {
                }

                public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    ImageFilter.this.render();
                }

                public final void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
        }

        // The caller holds lock from before posting until wait releases it. The task's
        // synchronized block therefore cannot notify before the caller is waiting, so the wake-up
        // is not lost.
        synchronized (this.lock) {
            this.post(new Runnable() {
                public final void run() {
                    ImageFilter.this.initEffect(ImageFilter.this.context);
                    synchronized (ImageFilter.this.lock) {
                        ImageFilter.this.lock.notify();
                    }
                }
            });

            try {
                this.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    private void initEffect(Context context) {
        // The effect is created only once. Its first output is read into result straight away with
        // the effect's starting settings.
        if (this.effect == null) {
            this.effect = VideoEffectFactory.getVCloudEffect();
            this.effect.init(context, true, false);
            this.readResult();
            LogUtil.instance().i("ImageFilter", "initEffect useFilter: " + true);
        }

    }

    /**
     * Does nothing without a view. The task filters the source into a texture and draws it at
     * source size. It rechecks view because release may have nulled it after posting.
     */
    public final void render() {
        if (this.view != null) {
            this.post(new Runnable() {
                public final void run() {
                    int width = ImageFilter.this.source.getWidth();
                    int height = ImageFilter.this.source.getHeight();
                    int texture = ImageFilter.this.effect.filterBitmapToTexture(ImageFilter.this.source, width, height);
                    if (ImageFilter.this.view != null) {
                        ImageFilter.this.view.draw(texture, ImageFilter.this.transformMatrix, width, height);
                    }

                }
            });
        }

    }

    /**
     * Changes are skipped while effect is null. Otherwise they are queued behind earlier tasks and
     * only take visual effect on the next render.
     */
    public final synchronized void setFilterStrength(final float strength) {
        if (this.effect != null) {
            this.post(new Runnable() {
                public final void run() {
                    ImageFilter.this.effect.setFilterLevel(strength);
                }
            });
        }

    }

    public final synchronized void setBeautyLevel(final int beautyLevel) {
        if (this.effect != null) {
            this.post(new Runnable() {
                public final void run() {
                    ImageFilter.this.effect.setBeautyLevel(beautyLevel);
                }
            });
        }

    }

    /**
     * Unlike the other setters, this waits up to 500 ms for the task. The task switches the filter
     * type and runs the source through the effect twice. If the task never runs, the caller
     * resumes after the timeout.
     */
    public final synchronized void setFilterType(final VideoEffect.FilterType type) {
        if (this.effect != null) {
            synchronized (this.lock) {
                this.post(new Runnable() {
                    public final void run() {
                        ImageFilter.this.effect.setFilterType(type);
                        int width = ImageFilter.this.source.getWidth();
                        int height = ImageFilter.this.source.getHeight();

                        for (int i = 0; i < 2; ++i) {
                            ImageFilter.this.effect.filterBitmapToTexture(ImageFilter.this.source, width, height);
                        }

                        synchronized (ImageFilter.this.lock) {
                            ImageFilter.this.lock.notify();
                        }
                    }
                });

                try {
                    this.lock.wait(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Tasks are tagged with this filter as the token and scheduled for the current time, so they
     * run in posting order as soon as the thread is free. Returns false when the handler is gone
     * or the post is rejected.
     */
    final boolean post(Runnable runnable) {
        Handler handler = this.handler;
        return handler != null && handler.postAtTime(runnable, this, SystemClock.uptimeMillis() + 0L);
    }

    /**
     * Uses the same lock handshake as the constructor: readResult runs on the filter thread, and
     * the caller then returns the freshly created result bitmap.
     */
    public final Bitmap getFilteredBitmap() {
        synchronized (this.lock) {
            this.post(new Runnable() {
                public final void run() {
                    ImageFilter.this.readResult();
                    synchronized (ImageFilter.this.lock) {
                        ImageFilter.this.lock.notify();
                    }
                }
            });

            try {
                this.lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return this.result;
        }
    }

    /**
     * Runs on the filter thread, called from initEffect and getFilteredBitmap. The RGBA bytes are
     * copied into an ARGB_8888 bitmap of source size, which takes width * height * 4 bytes; for
     * example, 100x50 needs 20000 bytes. If the copy throws, the error is logged and result keeps
     * the new, unfilled bitmap.
     */
    final void readResult() {
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        byte[] rgba = this.effect.filterBitmapToRGBA(this.source, width, height);

        try {
            this.result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(rgba);
            this.result.copyPixelsFromBuffer(buffer);
        } catch (Exception e) {
            LogUtil.instance().e("ImageFilter", "error", e);
        }

    }
}
