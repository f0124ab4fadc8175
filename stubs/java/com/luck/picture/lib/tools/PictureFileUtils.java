package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/** Stand-in for PictureSelector's PictureFileUtils (not served): the gallery's cache of camera shots and compressed images. */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
