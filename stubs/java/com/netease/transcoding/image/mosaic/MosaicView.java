package com.netease.transcoding.image.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the NetEase short-video SDK's MosaicView (not served): shows the background, and
 * where a finger paints, the mosaic layer over it; the eraser takes the mosaic away again.
 * Only the members these files call.
 */
public class MosaicView extends View {
    private Bitmap background, mosaic, mask;
    private Canvas maskCanvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint srcIn = new Paint();
    private final Path path = new Path();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setMosaicBackgroundResource(Bitmap bitmap) {
        background = bitmap;
        mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(mask);
        invalidate();
    }

    public void setMosaicResource(Bitmap bitmap) {
        mosaic = bitmap;
        invalidate();
    }

    /** In pixels of the background. */
    public void setMosaicBrushWidth(int width) {
        brush.setStrokeWidth(width);
    }

    public void setMosaicMode(MosaicUtil.MosaicMode mode) {
        brush.setXfermode(mode == MosaicUtil.MosaicMode.ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** The background with the painted mosaic, at the background's size. */
    public Bitmap getMosaicBitmap() {
        if (background == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        compose(new Canvas(out), new Rect(0, 0, out.getWidth(), out.getHeight()));
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            compose(canvas, new Rect(0, 0, getWidth(), getHeight()));
        }
    }

    private void compose(Canvas canvas, Rect dst) {
        canvas.drawBitmap(background, null, dst, null);
        if (mosaic != null) {
            int layer = canvas.saveLayer(new RectF(dst), null);
            canvas.drawBitmap(mask, null, dst, null);
            canvas.drawBitmap(mosaic, null, dst, srcIn);
            canvas.restoreToCount(layer);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maskCanvas == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX() * mask.getWidth() / getWidth();
        float y = event.getY() * mask.getHeight() / getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
            maskCanvas.drawPath(path, brush);
            invalidate();
        }
        return true;
    }
}
