package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.2 (LuckSiege; not served): only the members this app calls.
 * Opens the gallery (PictureSelectorActivity), the image preview and the video/audio player.
 */
public class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_PATH = "path";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The style resource of the library's own screens; the stand-in's screens are built in code and keep the app theme. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putExtra(EXTRA_RESULT, new ArrayList<>(medias)).putExtra(EXTRA_POSITION, position));
    }

    public void externalPictureVideo(String path) {
        activity.startActivity(new Intent(activity, PicturePlayActivity.class).putExtra(EXTRA_PATH, path));
    }

    public void externalPictureAudio(String path) {
        activity.startActivity(new Intent(activity, PicturePlayActivity.class).putExtra(EXTRA_PATH, path));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return result != null ? result : new ArrayList<LocalMedia>();
    }
}
