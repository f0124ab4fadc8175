/*
 * Shows one image full screen in a zoomable SubsamplingScaleImageView and closes on a tap. Glide
 * loads the image from the "avator" intent extra. onCreate hides the status bar, binds the view
 * and starts the load. On Lollipop and later it also hooks the shared-element enter transition, if
 * one is set, so that the image is loaded a second time when that transition ends.
 */
package com.mimevo.letwo.aty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 头像放大
 */
public class BigAvatorActivity extends AppCompatActivity {

    @BindView(R.id.bigpic_img)
    SubsamplingScaleImageView imageView;
    private Context mContext;
    public static final String VIEW_NAME_HEADER_IMAGE = "detail:header:image";
    private String avator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_avator);
        ButterKnife.bind(this);
        mContext = BigAvatorActivity.this;
        avator = getIntent().getStringExtra("avator");
        // Any tap on the image finishes the activity. mContext is this activity, so the cast
        // always holds.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches load the image at once. addTransitionListener only decides whether a
            // second load runs when the transition ends, and it returns false when no
            // shared-element enter transition is set.
            if (addTransitionListener()) {
                loadFullSizeImage();

            } else {
                loadFullSizeImage();
            }
        } else {
            loadFullSizeImage();
        }
    }

    private void loadFullSizeImage() {
        Glide.with(mContext)
                .asBitmap()
                .load(avator)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The image is always decoded as a bitmap, so animated sources show
                        // their first frame.
                        imageView.setImage(ImageSource.cachedBitmap(resource));
                    }

                    // On failure nothing is set, so the view stays blank until the user taps to
                    // close.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        // This is null when the activity was started without a shared-element transition, and in
        // that case no listener is added.
        final android.transition.Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new android.transition.Transition.TransitionListener() {
                @Override
                public void onTransitionEnd(android.transition.Transition transition) {
                    loadFullSizeImage();
                    // The listener removes itself on end or on cancel, so it runs at most once per
                    // transition.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionStart(android.transition.Transition transition) {

                }


                @Override
                public void onTransitionCancel(android.transition.Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(android.transition.Transition transition) {

                }

                @Override
                public void onTransitionResume(android.transition.Transition transition) {

                }
            });
            return true;
        }
        return false;
    }
}
