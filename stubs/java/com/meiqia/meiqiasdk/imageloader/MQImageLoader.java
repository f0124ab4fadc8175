package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.widget.ImageView;

/** Stand-in for the Meiqia customer-service SDK (not served here): how the support chat loads its pictures. */
public abstract class MQImageLoader {
    /** Shows the picture at path (a URL, a content URI or a file path) in imageView, at most width × height; 0 for no placeholder. */
    public abstract void displayImage(Activity activity, ImageView imageView, String path, int loadingResId, int failResId,
                                      int width, int height);
}
