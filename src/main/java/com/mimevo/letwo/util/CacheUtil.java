/*
 * Reports and clears Glide's caches. The size is the sum of all file lengths under Glide's photo
 * cache dir, formatted with 1024-based units. Clearing empties the memory cache, then clears the
 * disk cache on a worker thread and waits for it to finish.
 */
package com.mimevo.letwo.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存(Glide)的大小与清除
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(Glide.getPhotoCacheDir(context));
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Example: 1536000 bytes is 1500 KB, which becomes 1.46 MB; sizes beyond that scale stay
        // in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Empties the memory cache and waits for the disk cache to be cleared (Glide clears it off the main thread). */
    public static void clearAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide requires clearMemory on the main thread, so clearAllCache must be called there,
        // and the join blocks that thread until the disk is cleared.
        glide.clearMemory();
        Thread thread = new Thread() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
