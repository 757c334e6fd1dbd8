/*
 * Keeps one bitmap and canvas plus the last point drawn. createDrawer must run before any drawing,
 * and drawDot joins each point to whatever point came before, so a caller starts every stroke with
 * index 0.
 */
package com.nordeza.bijiben.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Draws pen strokes, point by point, onto its own transparent bitmap: point 0 starts a stroke and
 * each later point joins the one before. The line is thicker for harder pressure.
 */
public class StrokeOnlyDrawer {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Bitmap mBitmap;
    private Canvas mCanvas;
    /** Line width at pressure 80, scaled with the size of the bitmap. */
    private float mBaseWidth = 2f;
    private float mLastX, mLastY;

    public StrokeOnlyDrawer() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.BLACK);
    }

    /** Replaces the bitmap with an empty one of this size. */
    public void createDrawer(int width, int height) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // The old bitmap is recycled, so a bitmap taken earlier from getStrokeBitmap must not
            // be used after this.
            mBitmap.recycle();
        }
        // A zero or negative size still gives a 1 px bitmap.
        mBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // Example: 1600x1200 gives 1200 / 400 = 3, while 400x300 gives 0.75 and is raised to 1.5.
        mBaseWidth = Math.max(1.5f, Math.min(width, height) / 400f);
    }

    public void clearDrawer() {
        if (mCanvas != null && mBitmap != null && !mBitmap.isRecycled()) {
            // CLEAR mode is needed, because a transparent colour drawn the normal way leaves the
            // pixels as they were.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public Bitmap getStrokeBitmap() {
        return mBitmap;
    }

    /** Colour as "#RRGGBB" (or "#AARRGGBB"); null, empty or unreadable gives black. */
    public void setStrokeColor(String hexColor) {
        int color = Color.BLACK;
        if (hexColor != null && !hexColor.isEmpty()) {
            try {
                color = Color.parseColor(hexColor);
            } catch (IllegalArgumentException ignored) {
                // keeps black
            }
        }
        mPaint.setColor(color);
    }

    public void drawDot(int index, int force, float x, float y) {
        // Points before createDrawer, or after the bitmap is recycled, are ignored.
        if (mCanvas == null || mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        // Pressure scales the width between 0.5x and 2x: force 80 gives 1x, 200 is capped at 2x
        // and 20 is raised to 0.5x.
        mPaint.setStrokeWidth(mBaseWidth * Math.max(0.5f, Math.min(2f, force / 80f)));
        if (index == 0) {
            // A lone first point still shows as a round dot.
            mCanvas.drawPoint(x, y, mPaint);
        } else {
            mCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
        }
        mLastX = x;
        mLastY = y;
    }
}
