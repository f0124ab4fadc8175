/*
 * Only one-finger dragging is handled here; ImagePicker's CropImageView also zooms with a pinch
 * and can rotate, while this stub keeps the scale that layoutImage gives the image.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for ImagePicker's CropImageView (lzy, not served): the image is dragged under a fixed
 * focus frame in the middle; getCropBitmap cuts out what lies under the frame.
 */
public class CropImageView extends ImageView {

    /**
     * ImagePicker's Style also has CIRCLE, but this stub defines only RECTANGLE.
     */
    public enum Style { RECTANGLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private int focusWidth = 800, focusHeight = 800;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        setBackgroundColor(Color.BLACK);
    }

    public void setFocus(int width, int height) {
        focusWidth = width;
        focusHeight = height;
        layoutImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the frame into the view and scales the image so that it covers the frame, centred. */
    private void layoutImage() {
        int w = getWidth(), h = getHeight();
        if (bitmap == null || w == 0 || h == 0) return;
        float fit = Math.min(1f, Math.min(w * 0.9f / focusWidth, h * 0.9f / focusHeight));
        float fw = focusWidth * fit, fh = focusHeight * fit;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(img);
            // The image may move only as far as it still covers the frame.
            float dx = Math.max(frame.right - img.right, Math.min(frame.left - img.left, event.getX() - lastX));
            float dy = Math.max(frame.bottom - img.bottom, Math.min(frame.top - img.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
    }

    /** The part of the image under the frame, scaled to outX x outY. */
    public Bitmap getCropBitmap(int outX, int outY) {
        if (bitmap == null) return null;
        if (frame.isEmpty()) {
            // Not laid out yet: the frame's aspect, centred on the image.
            float s = Math.min((float) bitmap.getWidth() / focusWidth, (float) bitmap.getHeight() / focusHeight);
            frame.set(0, 0, focusWidth * s, focusHeight * s);
            frame.offset((bitmap.getWidth() - frame.width()) / 2, (bitmap.getHeight() - frame.height()) / 2);
            matrix.reset();
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left)), top = Math.max(0, Math.round(src.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(src.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(src.height())));
        Bitmap cut = Bitmap.createBitmap(bitmap, left, top, width, height);
        return Bitmap.createScaledBitmap(cut, outX, outY, true);
    }
}
