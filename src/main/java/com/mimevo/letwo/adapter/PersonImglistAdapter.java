/*
 * Shows local pictures by loading each thumbnail path with Glide into the row's image view. A
 * custom ViewTarget replaces Glide's default ImageView handling. That lets the adapter set the
 * drawable itself and show a toast when loading fails. After the load starts, all four overlay
 * covers of the row are hidden.
 */
package com.mimevo.letwo.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.Toast;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalPicBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:我的 图片列表 adapter
 */
public class PersonImglistAdapter extends BaseQuickAdapter<LocalPicBean, BaseViewHolder> {

    public PersonImglistAdapter(@Nullable List<LocalPicBean> data) {
        super(R.layout.item_person_imglist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalPicBean item) {
        // Declared final so the anonymous target can use it inside its callbacks.
        final ImageView imageView = helper.getView(R.id.item_personimg_origin_img);
        // A ViewTarget bound to the row's view lets success and failure each show their own toast.
        // The drawable is set by hand in onResourceReady.
        Glide.with(mContext).load(item.getThumbsrc()).into(new ViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // A ClassCastException while setting the drawable shows a "not a picture" toast
                // instead of escaping the callback.
                try {
                    imageView.setImageDrawable(resource);
                } catch (ClassCastException e) {
                    Toast.makeText(mContext, "非图片无法打开", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load shows a toast from the adapter's context, once for each row that
                // fails.
                Toast.makeText(mContext, "图片打开失败", Toast.LENGTH_SHORT).show();
            }
        });

        // All four covers are set to GONE on every bind, so a reused row never shows a leftover
        // overlay.
        helper.setGone(R.id.item_pimg_brokencover, false);
        helper.setGone(R.id.item_pimg_fire_redcover, false);
        helper.setGone(R.id.item_pimg_firecover, false);
        helper.setGone(R.id.item_pimg_redcover, false);
    }
}
