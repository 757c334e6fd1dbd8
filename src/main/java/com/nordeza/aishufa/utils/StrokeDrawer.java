/*
 * Keeps one bitmap with its canvas: createDrawer must run before drawDot draws anything, and
 * destroyDrawer frees the bitmap. Width, scale and colour apply only to dots drawn after they are
 * set.
 */
package com.nordeza.aishufa.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Draws pen strokes into an offscreen bitmap, dot by dot: a dot of index 0 starts a stroke, each
 * later dot is joined to the one before it, thicker as the pen presses harder.
 */
public class StrokeDrawer {
    /** Pressure the pen reports at most. */
    private static final float MAX_FORCE = 1023f;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mScale = 1.0f;
    private int mWidth = 1;
    /**
     * The previous dot, shared across strokes; a later dot with an index above 0 is joined to it.
     */
    private float mLastX, mLastY;

    public StrokeDrawer() {
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void createDrawer(int width, int height) {
        destroyDrawer();
        // Math.max keeps the size at least 1x1, since createBitmap rejects zero sizes.
        mBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    public boolean isCreate() {
        return mBitmap != null;
    }

    public Bitmap getStrokeBitmap() {
        return mBitmap;
    }

    public void setStrokeScale(float scale) {
        mScale = scale;
    }

    /** The stroke's base thickness (the pen's thickness setting). */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void drawDot(int index, int force, float x, float y) {
        if (mCanvas == null) return;
        // Pressure runs from 0.5 to 1.5: a force of 0 or less gives 0.5, and a force of 1023 or
        // more gives 1.5.
        float pressure = force <= 0 ? 0.5f : Math.min(1f, force / MAX_FORCE) + 0.5f;
        // For example, a width setting of 2, scale 1 and force 1023 give (2+2)*1*1.5 = 6 pixels.
        mPaint.setStrokeWidth((2 + mWidth) * mScale * pressure);
        if (index <= 0) {
            mCanvas.drawPoint(x, y, mPaint);
        } else {
            mCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
        }
        mLastX = x;
        mLastY = y;
    }

    public void clearDrawer() {
        if (mCanvas != null) mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public void destroyDrawer() {
        // Recycling frees the pixels, so a bitmap taken earlier from getStrokeBitmap must no
        // longer be drawn.
        if (mBitmap != null) mBitmap.recycle();
        mBitmap = null;
        mCanvas = null;
    }
}
