package com.netease.transcoding.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.transcoding.image.mosaic.MosaicView;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

/**
 * Stand-in for the NetEase short-video SDK's ImageEditer (not served): the API that
 * ImageEditerImpl implements and its parameter types, only the members these files call.
 */
public abstract class ImageEditer {
    public enum MosaicType {BASE, GLASS, CUSTOM}

    public static class ImageFilterParam {
        public VideoEffect.FilterType filterType = VideoEffect.FilterType.none;
        public float filterStrength;
        public int beautyLevel;
    }

    public abstract boolean init(Context context, String appkey);

    public abstract int getLastErrorCode();

    public abstract void unInit();

    public abstract int initFilter(Bitmap src, ImageFilterParam defaultParam, NeteaseView filterView);

    public abstract void unInitFilter();

    public abstract boolean setFilterType(VideoEffect.FilterType v);

    public abstract boolean setFilterStrength(float v);

    public abstract boolean setBeautyLevel(int v);

    public abstract Bitmap getFilterBitmap();

    public abstract int initMosaic(MosaicView view, Bitmap src, int size);

    public abstract void unInitMosaic();

    public abstract void setMosaicMode(boolean base);

    public abstract void setMosaicType(MosaicType type, Bitmap bitmap);

    public abstract void setMosaicSize(int size);

    public abstract Bitmap getMosaicBitmap();

    public abstract Bitmap crop(Bitmap bitmap, int x, int y, int width, int height);

    public abstract Bitmap addWaterMark(Bitmap src, Bitmap water, VideoEffect.Rect rect, int dx, int dr);
}
