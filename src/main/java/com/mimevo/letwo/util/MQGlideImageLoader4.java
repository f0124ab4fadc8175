/*
 * Implements the chat SDK's image loader with Glide, mapping its loading and failure resource ids
 * to placeholder and error drawables.
 */
package com.mimevo.letwo.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * Loads the pictures of the customer-service chat with Glide 4.
 */
public class MQGlideImageLoader4 extends MQImageLoader {
    @Override
    public void displayImage(Activity activity, ImageView imageView, String path, int loadingResId, int failResId, int width, int height) {
        RequestOptions options = new RequestOptions().placeholder(loadingResId).error(failResId);
        // A size override is applied only when both sizes are positive; otherwise Glide fits the
        // image to the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(activity).load(path).apply(options).into(imageView);
    }
}
