package com.mimevo.letwo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows a banner image (URL or drawable id) through Glide, cropped to the view with 8dp rounded
 * corners.
 */
public class BannerRoundGlideLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(context).load(path)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }
}
