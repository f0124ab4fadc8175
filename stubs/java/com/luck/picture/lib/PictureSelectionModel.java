package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's gallery options (not served): the options PictureSelectorActivity
 * acts on go into its intent. The app turns crop off, so the crop options have nothing to act on;
 * theme, preview, zoom, sound and Glide sizes are looks of the library's own screens.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class).putExtra(PictureSelectorActivity.MIME_TYPE, mimeType);
    }

    public PictureSelectionModel maxSelectNum(int n) { intent.putExtra(PictureSelectorActivity.MAX, n); return this; }
    public PictureSelectionModel minSelectNum(int n) { intent.putExtra(PictureSelectorActivity.MIN, n); return this; }
    public PictureSelectionModel imageSpanCount(int n) { intent.putExtra(PictureSelectorActivity.SPAN, n); return this; }
    public PictureSelectionModel isCamera(boolean b) { intent.putExtra(PictureSelectorActivity.CAMERA, b); return this; }
    public PictureSelectionModel compress(boolean b) { intent.putExtra(PictureSelectorActivity.COMPRESS, b); return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { intent.putExtra(PictureSelectorActivity.MIN_COMPRESS_KB, kb); return this; }
    public PictureSelectionModel isGif(boolean b) { intent.putExtra(PictureSelectorActivity.GIF, b); return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        intent.putExtra(PictureSelectorActivity.SELECTED, list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list));
        return this;
    }

    /** Compression is always done before the result is returned. */
    public PictureSelectionModel synOrAsy(boolean sync) { return this; }
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    public PictureSelectionModel previewImage(boolean b) { return this; }
    public PictureSelectionModel previewVideo(boolean b) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel openClickSound(boolean b) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel enableCrop(boolean b) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
