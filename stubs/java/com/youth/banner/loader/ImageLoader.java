package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for youth Banner 1.4 (not served here): shows one banner image (a URL, resource id, ...) in its view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
