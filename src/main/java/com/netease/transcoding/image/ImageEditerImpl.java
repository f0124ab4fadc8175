/*
 * Implements the image editor's public operations: filters, mosaic painting, cropping and
 * watermarking of bitmaps. init sets up logging, checks the app key through the shared
 * AudioEnvironment and stores the application context. Filter calls go to a lazily created
 * ImageFilter, and mosaic calls configure a MosaicView held in an ImageMosaic. initFilter,
 * getFilterBitmap, initMosaic, crop and addWaterMark first pass verify(), which reads
 * AudioEnvironment's verified flag. Failures are recorded in lastErrorCode for getLastErrorCode;
 * addWaterMark also needs the context that only init stores.
 */
package com.netease.transcoding.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.netease.transcoding.auth.verify.AudioEnvironment;
import com.netease.transcoding.image.mosaic.MosaicUtil;
import com.netease.transcoding.image.mosaic.MosaicView;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public final class ImageEditerImpl extends ImageEditer {
    private final String tag;
    private Context context;
    private ImageFilter filter;
    private ImageMosaic mosaic;
    /**
     * Set to 1 by verify, to 3 on null or oversized arguments, and to 2 when addWaterMark finds no
     * context. Only unInit and a successful crop reset it to 0, so other successful calls leave an
     * earlier error code in place.
     */
    private int lastErrorCode;

    public ImageEditerImpl() {
        tag = ImageEditerImpl.class.getSimpleName();
        lastErrorCode = 0;
    }

    @Override
    public boolean init(Context context, String appkey) {
        // Logging is set up before the arguments are checked, so a failed init is still logged;
        // AbstractLog is routed to the same LogUtil instance.
        LogUtil.instance().initLogFile(context, LogUtil.LogLevel.INFO);
        AbstractLog.init(LogUtil.instance());
        LogUtil.instance().i(tag, "init "
                + " context: " + context
                + "  appkey: " + appkey, true);
        // 初始化Library环境
        if (context == null || TextUtils.isEmpty(appkey)) {
            LogUtil.instance().e(tag, "init failed context == null || appkey == null");
            return false;
        }
        // The environment gets the caller's context, but the editor keeps the application context,
        // which lives as long as the app rather than as long as the caller's component.
        AudioEnvironment.instance.init(context);
        this.context = context.getApplicationContext();
        // Returns the key check result. The context stays stored even when this is false.
        return AudioEnvironment.instance.checkAppKey(appkey);
    }

    @Override
    public int getLastErrorCode() {
        return lastErrorCode;
    }

    @Override
    public void unInit() {
        LogUtil.instance().i(tag, "unInit", true);
        // Only the filter is released here; mosaic references are cleared separately by
        // unInitMosaic.
        lastErrorCode = 0;
        releaseFilter();
    }

    /**
     * The view is torn down on the calling thread. The effect and the handler's looper are
     * released in a task posted to the filter thread, the thread that created the effect. Tasks
     * queued earlier, such as pending renders or setter calls, run before this release task, and
     * quitting the looper ends the thread after it.
     */
    private void releaseFilter() {
        if (this.filter != null) {
            final ImageFilter releasing = this.filter;
            if (releasing.view != null) {
                LogUtil.instance().i(ImageFilter.class.getSimpleName(), "mView.unInit()");
                releasing.view.unInit();
                releasing.view.getHolder().removeCallback(releasing.surfaceCallback);
            }
            // Nulling the view before posting makes render tasks still in the queue skip drawing,
            // because they recheck view.
            releasing.view = null;
            releasing.post(new Runnable() {
                @Override
                public void run() {
                    if (releasing.effect != null) {
                        LogUtil.instance().i(ImageFilter.class.getSimpleName(), "mEffect.unInit()");
                        releasing.effect.unInit();
                        releasing.effect = null;
                    }
                    if (releasing.handler != null) {
                        LogUtil.instance().i(ImageFilter.class.getSimpleName(), "quitHandler");
                        releasing.handler.getLooper().quit();
                        releasing.handler = null;
                    }
                    LogUtil.instance().i(ImageFilter.class.getSimpleName(), "release finish");
                }
            });
            // The release task reads only effect and handler, so clearing context and source here,
            // possibly before that task runs, does not affect it.
            releasing.context = null;
            releasing.source = null;
            this.filter = null;
        }
    }

    @Override
    public int initFilter(Bitmap src, ImageFilterParam defaultParam, NeteaseView filterView) {
        LogUtil.instance().i(tag, "initFilter "
                + " src: " + src
                + " defaultParam: " + defaultParam
                + " filterView: " + filterView, true);
        // 创建滤镜控制器
        if (!verify()) {
            return 1;
        }
        if (src == null) {
            lastErrorCode = 3;
            return 3;
        }
        if (filter == null) {
            this.filter = new ImageFilter(context, src, filterView);
        }
        // Each setter posts its change to the filter thread, so these changes run in order before
        // the render posted below.
        if (defaultParam != null) {
            filter.setFilterType(defaultParam.filterType);
            filter.setFilterStrength(defaultParam.filterStrength);
            filter.setBeautyLevel(defaultParam.beautyLevel);
        }
        // Without a view nothing is drawn; the filtered image is then available only through
        // getFilterBitmap.
        if (filterView != null) {
            filter.render();
        }
        return 0;
    }

    @Override
    public void unInitFilter() {
        // 反初始化滤镜相关信息
        releaseFilter();
    }

    @Override
    public boolean setFilterType(VideoEffect.FilterType type) {
        LogUtil.instance().i(tag, "setFilterType: " + type, true);
        //滤镜模式的改变
        if (filter != null) {
            filter.setFilterType(type);
            filter.render();
            return true;
        } else {
            LogUtil.instance().i(tag, "setFilterType error because not called initFilter ", true);
            return false;
        }
    }

    @Override
    public boolean setFilterStrength(float strength) {
        LogUtil.instance().i(tag, "setFilterStrength: " + strength, true);
        //滤镜强度的改变
        if (filter != null) {
            filter.setFilterStrength(strength);
            filter.render();
            return true;
        } else {
            LogUtil.instance().i(tag, "setFilterStrength error because not called initFilter ", true);
            return false;
        }
    }

    @Override
    public boolean setBeautyLevel(int level) {
        LogUtil.instance().i(tag, "setBeautyLevel: " + level, true);
        //美颜强度的改变
        if (filter != null) {
            filter.setBeautyLevel(level);
            filter.render();
            return true;
        } else {
            LogUtil.instance().i(tag, "setBeautyLevel error because not called initFilter ", true);
            return false;
        }
    }

    @Override
    public Bitmap getFilterBitmap() {
        LogUtil.instance().i(tag, "getFilterBitmap", true);
        // 滤镜后的图片信息
        if (!verify()) {
            return null;
        }
        if (filter != null) {
            return filter.getFilteredBitmap();
        }
        return null;
    }

    @Override
    public int initMosaic(MosaicView view, Bitmap src, int size) {
        LogUtil.instance().i(tag, "initMosaic "
                + " bitmap: " + src
                + " size: " + size
                + " view: " + view, true);
        // 初始化马赛克相关数据信息
        if (!verify()) {
            return 1;
        }
        if (src == null || view == null) {
            lastErrorCode = 3;
            return 3;
        }
        if (mosaic == null) {
            mosaic = new ImageMosaic();
            ImageMosaic ref = mosaic;
            if (view == null || src == null) {
                LogUtil.instance().e(ImageMosaic.class.getSimpleName(), "ImageMosaic init failed: view == null || src == null");
                return 0;
            }
            ref.background = src;
            ref.view = view;
            // Brush width is clamped to 5..100. For example, size 3 gives 5, size 50 gives 50 and
            // size 300 gives 100.
            int brushWidth = 100;
            if (size < 5) {
                brushWidth = 5;
            } else if (size <= 100) {
                brushWidth = size;
            }
            ref.view.setMosaicBackgroundResource(src);
            // The default mosaic layer is derived from the same source bitmap that serves as the
            // background.
            Bitmap mosaicBitmap = MosaicUtil.createMosaicBitmap(src);
            ref.view.setMosaicResource(mosaicBitmap);
            ref.view.setMosaicBrushWidth(brushWidth);
        }
        return 0;
    }

    @Override
    public void unInitMosaic() {
        LogUtil.instance().i(tag, "getMosaicBitmap ", true);
        // 反初始化马赛克相关信息
        if (mosaic != null) {
            mosaic.view = null;
            mosaic.background = null;
            mosaic = null;
        }
    }

    @Override
    public void setMosaicMode(boolean base) {
        LogUtil.instance().i(tag, "setMosaicMode: " + base, true);
        // 设置马赛克笔刷模式
        if (mosaic != null) {
            ImageMosaic ref = mosaic;
            MosaicUtil.MosaicMode mode = base ? MosaicUtil.MosaicMode.MOSAIC : MosaicUtil.MosaicMode.ERASER;
            LogUtil.instance().i(ImageMosaic.class.getSimpleName(), "setMode: " + mode);
            if (ref.view != null) {
                ref.view.setMosaicMode(mode);
            }
        }
    }

    @Override
    public void setMosaicType(MosaicType type, Bitmap bitmap) {
        LogUtil.instance().i(tag, "setMosaicType"
                + " type: " + type
                + " customBmp: " + bitmap);
        // 设置马赛克表现类型
        if (mosaic != null) {
            ImageMosaic ref = mosaic;
            LogUtil.instance().i(ImageMosaic.class.getSimpleName(), "setType: " + type + " bitmap: " + bitmap);
            if (ref.view != null) {
                switch (type) {
                    case BASE:
                        ref.view.setMosaicResource(MosaicUtil.createMosaicBitmap(ref.background));
                        return;
                    case GLASS:
                        ref.view.setMosaicResource(MosaicUtil.createGlassBitmap(ref.background));
                        return;
                    case CUSTOM:
                        if (bitmap != null) {
                            // 根据背景的分辨率来缩放马赛克的分辨率
                            int bgWidth = ref.background.getWidth();
                            int bgHeight = ref.background.getHeight();
                            int customWidth = bitmap.getWidth();
                            int customHeight = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            matrix.postScale(bgWidth / (float) customWidth, bgHeight / (float) customHeight);
                            Bitmap scaledBM = Bitmap.createBitmap(bitmap, 0, 0, customWidth, customHeight, matrix, true);
                            ref.view.setMosaicResource(scaledBM);
                        }
                        return;
                }
            }
        }
    }

    @Override
    public void setMosaicSize(int size) {
        LogUtil.instance().i(tag, "setMosaicSize: " + size, true);
        // 设置马赛克笔触大小
        if (mosaic != null) {
            ImageMosaic ref = mosaic;
            LogUtil.instance().i(ImageMosaic.class.getSimpleName(), "setSize: " + size);
            if (ref.view != null) {
                int brushWidth = size;
                if (brushWidth < 5) {
                    brushWidth = 5;
                } else if (brushWidth > 100) {
                    brushWidth = 100;
                }
                ref.view.setMosaicBrushWidth(brushWidth);
            }
        }
    }

    @Override
    public Bitmap getMosaicBitmap() {
        LogUtil.instance().i(tag, "getMosaicBitmap ", true);
        if (mosaic != null && mosaic.view != null) {
            return mosaic.view.getMosaicBitmap();
        }
        return null;
    }

    @Override
    public Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        LogUtil.instance().i(tag, "crop "
                + " bitmap: " + bitmap
                + " x: " + x
                + " y: " + y
                + " width: " + width
                + " height: " + height, true);
        // 裁剪
        if (!verify()) {
            return null;
        }
        if (bitmap != null
                && bitmap.getWidth() >= width
                && bitmap.getHeight() >= height) {
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            // For example, a 100x100 bitmap with x -10, y 90, width 50 and height 20 gives x 0
            // and, because 90 + 20 exceeds 100, y 80. The result is the 50x20 region at (0, 80).
            x = x + width > bitmap.getWidth() ? bitmap.getWidth() - width : x;
            y = y + height > bitmap.getHeight() ? bitmap.getHeight() - height : y;
            lastErrorCode = 0;
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
        if (bitmap == null) {
            LogUtil.instance().e(tag, "crop failed: src == null");
        } else {
            LogUtil.instance().e(tag, "crop failed: src.width = " + bitmap.getWidth() + " src.height = " + bitmap.getHeight() + " dstWidth= " + width + " dstHeight= " + height);
        }
        lastErrorCode = 3;
        return null;
    }

    @Override
    public Bitmap addWaterMark(Bitmap src, Bitmap water, VideoEffect.Rect rect, int dx, int dy) {
        LogUtil.instance().i(tag, "addWaterMark "
                + " src: " + src
                + " water: " + water
                + " rect: " + rect
                + " x: " + dx
                + " y: " + dy, true);
        // 添加水印
        if (!verify()) {
            return null;
        }
        if (context == null) {
            lastErrorCode = 2;
            LogUtil.instance().e(tag, "addWaterMark but UNINITIALIZED");
            return null;
        }
        if (src == null || water == null || rect == null) {
            lastErrorCode = 3;
            LogUtil.instance().e(tag, "addWaterMark illegal param src == null || water == null || rect == null");
            return null;
        }
        // dx and dy are dp offsets, converted to pixels, that move inward from the chosen corner.
        // For center they shift right and down. For example, with src 1000 px wide, water 200 px
        // wide and dx equal to 30 px, rightTop draws at x 770.
        switch (rect) {
            case leftTop:
                return BitmapUtil.drawWaterMark(src, water, BitmapUtil.dp2px(context, dx), BitmapUtil.dp2px(context, dy));
            case leftBottom:
                return BitmapUtil.drawWaterMark(src, water, BitmapUtil.dp2px(context, dx), src.getHeight() - water.getHeight() - BitmapUtil.dp2px(context, dy));
            case rightTop:
                return BitmapUtil.drawWaterMark(src, water, src.getWidth() - water.getWidth() - BitmapUtil.dp2px(context, dx), BitmapUtil.dp2px(context, dy));
            case rightBottom:
                return BitmapUtil.drawWaterMark(src, water, src.getWidth() - water.getWidth() - BitmapUtil.dp2px(context, dx), src.getHeight() - water.getHeight() - BitmapUtil.dp2px(context, dy));
            case center:
                int centerW = (src.getWidth() - water.getWidth()) / 2;
                int centerH = (src.getHeight() - water.getHeight()) / 2;
                return BitmapUtil.drawWaterMark(src, water, centerW + BitmapUtil.dp2px(context, dx), centerH + BitmapUtil.dp2px(context, dy));
        }
        return null;
    }

    /**
     * 根据校验结果确定是否可以向下执行
     */
    private boolean verify() {
        // Reads the shared verified flag that the app key check governs. On failure it sets code
        // 1, which callers then turn into their own failure return.
        if (!AudioEnvironment.instance.verified) {
            LogUtil.instance().e(tag, "verify failed !");
            lastErrorCode = 1;
            return false;
        }
        return true;
    }
}
