/*
 * Builds one rounded, translucent gift row in code and runs its show and hide cycle. show fills
 * the views, slides the row in from the left when it was idle, and schedules hide after SHOW_TIME.
 * A show while the row is busy swaps the content and restarts the timer without sliding. hide
 * fades the row out, then clears bean, which makes isIdle true, and runs onIdle so the owner can
 * hand over the next gift.
 */
package com.mimevo.letwo.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevo.letwo.util.GlideHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 飘屏礼物的一条：头像、昵称、礼物描述、礼物图。从左侧滑入，停留3秒后淡出
 */
public class GiftItemLayout extends LinearLayout {
    private static final long SHOW_TIME = 3000;
    private final ImageView avatarIv;
    private final ImageView giftIv;
    private final TextView nameTv;
    private final TextView giftTv;
    private FloatGiftBean bean;
    private Runnable onIdle;
    /**
     * The end action clears bean only after the 300ms fade completes, so during the fade the row
     * still counts as busy and a new show can take it over.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(INVISIBLE);
                    bean = null;
                    if (onIdle != null) onIdle.run();
                }
            }).start();
        }
    };

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(4);
        setPadding(pad, pad, dp(12), pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(dp(24));
        setBackground(bg);
        avatarIv = new CircleImageView(context);
        addView(avatarIv, new LayoutParams(dp(36), dp(36)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(6), 0, dp(6), 0);
        nameTv = text(context, 0xFFFFFFFF, 13);
        giftTv = text(context, 0xFFFFE38A, 12);
        texts.addView(nameTv);
        texts.addView(giftTv);
        addView(texts);
        giftIv = new ImageView(context);
        giftIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(giftIv, new LayoutParams(dp(40), dp(40)));
        // The row starts hidden and idle until the first show.
        setVisibility(INVISIBLE);
    }

    boolean isIdle() {
        return bean == null;
    }

    FloatGiftBean getBean() {
        return bean;
    }

    void setOnIdle(Runnable onIdle) {
        this.onIdle = onIdle;
    }

    /** 显示一条礼物；正在显示时换成新的内容并重新计时 */
    void show(FloatGiftBean gift) {
        // Read before bean is replaced, so only a row that was idle slides in.
        boolean entering = bean == null;
        bean = gift;
        nameTv.setText(gift.getUserName());
        giftTv.setText(gift.getGiftName());
        GlideHelper.setDefaultAvatorImage(getContext(), gift.getUserAvatar(), avatarIv);
        GlideHelper.setDefaultImg(getContext(), gift.getGiftImage(), giftIv);
        removeCallbacks(hide);
        // Cancelling stops a running fade; ViewPropertyAnimator runs withEndAction only on a
        // normal end, so bean is not cleared and onIdle does not run. The next line restores
        // alpha.
        animate().cancel();
        setAlpha(1);
        setVisibility(VISIBLE);
        if (entering) {
            // The row starts one full screen width to the left and slides to 0 over 300ms.
            setTranslationX(-getResources().getDisplayMetrics().widthPixels);
            animate().translationX(0).setDuration(300).start();
        } else {
            setTranslationX(0);
        }
        postDelayed(hide, SHOW_TIME);
    }

    private TextView text(Context context, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine();
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide so it cannot run after the view leaves the window.
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
