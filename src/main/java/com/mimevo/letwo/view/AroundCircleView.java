/*
 * Draws the image clipped to a circle and, while an animation runs, a ring arc around it that
 * grows clockwise from the top. initAanimator drives sweep from 0 to 360 over the given time, and
 * each update redraws the view. The final value of 360 is turned into 0, so the ring disappears
 * when the animation ends.
 */
package com.mimevo.letwo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 圆形头像，外圈一道进度环：播放语音时环在语音时长内走满一圈，播完消失
 */
public class AroundCircleView extends AppCompatImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ringWidth;
    private final Path clip = new Path();
    private final RectF ringRect = new RectF();
    private ValueAnimator animator;
    private float sweep;

    public AroundCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(0xFF8300FF);
    }

    /** 开始进度环动画，duration为毫秒 */
    public void initAanimator(int duration) {
        // Cancelling the previous animator keeps two animators from updating sweep at the same
        // time.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0, 360);
        // Negative durations become 0, which makes the animation finish at once and draw no ring.
        animator.setDuration(Math.max(duration, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                sweep = value >= 360 ? 0 : value;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        clip.reset();
        // The image circle is inset by the ring width, and the arc sits in the band outside it: a
        // 100 px view at density 2 has a 4 px ring, an image radius of 46 and an arc stroked from
        // 46 to 50.
        clip.addCircle(cx, cy, r - ringWidth, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (sweep > 0) {
            float half = ringWidth / 2;
            ringRect.set(cx - r + half, cy - r + half, cx + r - half, cy + r - half);
            canvas.drawArc(ringRect, -90, sweep, false, ringPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
