/*
 * Adapts the image picker's loader interface to Glide for both local paths and URLs.
 */
package com.mimevo.letwo.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

/** The image picker's loader: shows local paths and URLs through Glide. */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions();
        // Forces a decode size only when both sizes are positive; otherwise Glide sizes the image
        // to the target view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(activity).load(path).apply(options).into(imageView);
    }
}
