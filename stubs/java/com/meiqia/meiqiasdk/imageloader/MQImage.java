package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.widget.ImageView;

/** Stand-in for the Meiqia customer-service SDK (not served here): the image loader the support chat uses. */
public class MQImage {
    private static MQImageLoader imageLoader;

    public static void setImageLoader(MQImageLoader loader) {
        imageLoader = loader;
    }

    /** Shows nothing until the app has set a loader. */
    public static void displayImage(Activity activity, ImageView imageView, String path, int width, int height) {
        if (imageLoader != null) {
            imageLoader.displayImage(activity, imageView, path, 0, 0, width, height);
        }
    }
}
