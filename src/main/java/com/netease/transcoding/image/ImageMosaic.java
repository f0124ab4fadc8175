/*
 * Holds the background bitmap and mosaic view that ImageEditerImpl sets in initMosaic and clears
 * in unInitMosaic.
 */
package com.netease.transcoding.image;

import android.graphics.Bitmap;

import com.netease.transcoding.image.mosaic.MosaicView;

public final class ImageMosaic {
    private final String tag;
    Bitmap background;
    MosaicView view;

    public ImageMosaic() {
        this.tag = "ImageMosaic";
    }
}
