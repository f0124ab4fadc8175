/*
 * Thin Glide wrappers: one loads any model as it is, and the other shows the default avatar while
 * loading and when the load fails.
 */
package com.mimevo.letwo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimevo.letwo.R;

/**
 * Glide加载图片：普通图片与头像(默认头像占位)
 */
public class GlideHelper {

    /** model: 网络地址、本地路径或资源id */
    public static void setDefaultImg(Context context, Object model, ImageView imageView) {
        // No options are applied, so Glide sizes the image to the view.
        Glide.with(context).load(model).into(imageView);
    }

    public static void setDefaultAvatorImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(R.drawable.ic_def_avator).error(R.drawable.ic_def_avator))
                .into(imageView);
    }
}
