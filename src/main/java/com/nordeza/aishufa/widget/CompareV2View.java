/*
 * Shows handwriting fed in one dot at a time: drawStroke passes each dot to a StrokeDrawer, which
 * keeps the strokes in its own bitmap, and onDraw scales that bitmap onto the canvas. onMeasure
 * pins the view to an Api.wordMM square, and the first frame derives the destination rect and
 * creates the bitmap at that size. isDrawLine stops the bitmap from being created and from being
 * painted. Detaching from the window releases the bitmap and clears the source rect, so a later
 * frame builds a new one while the destination rect is kept.
 */
package com.nordeza.aishufa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nordeza.aishufa.requestNet.Api;
import com.nordeza.aishufa.utils.StrokeDrawer;

public class CompareV2View extends View implements ViewTreeObserver.OnWindowAttachListener {
    private Handler mHandler;
    private Paint mPaint;
    private RectF mRectF;
    private OnFinishedListener mListener;
    private Rect mRangeRectSrc;
    private StrokeDrawer mStrokeDrawer1;
    public interface OnFinishedListener {
        void onFinished();
    }

    private boolean isDrawLine = false;

    public boolean isDrawLine() {
        return isDrawLine;
    }

    public void setDrawLine(boolean drawLine) {
        isDrawLine = drawLine;
    }

    public CompareV2View(Context context) {
        this(context, null);
    }

    public CompareV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Wipes the drawer's strokes but keeps its bitmap; postInvalidate lets this be called from a
     * thread other than the UI thread.
     */
    public void clearStroke() {
        mStrokeDrawer1.clearDrawer();
        postInvalidate();
    }

    /**
     * Index, pressure and coordinates reach the drawer unchanged, with no scaling from view to
     * bitmap here; the dot shows only after the posted redraw.
     */
    public void drawStroke(int mIndex, int pressure, float x, float y) {
        mStrokeDrawer1.drawDot(mIndex, pressure, x, y);
        postInvalidate();
    }

    public void drawStrokes() {

    }


    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mRectF = new RectF();

        mHandler = new Handler();
        mStrokeDrawer1 = new StrokeDrawer();
        mStrokeDrawer1.setStrokeScale(1.0f);
        mStrokeDrawer1.setWidth(0);

        getViewTreeObserver().addOnWindowAttachListener(this);
    }

    @Override
    public void onWindowAttached() {

    }

    @Override
    public void onWindowDetached() {
        getViewTreeObserver().removeOnWindowAttachListener(this);
        // Frees the drawer's bitmap on detach; the next frame after attaching again recreates it.
        mStrokeDrawer1.destroyDrawer();
        mRangeRectSrc = null;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size chosen by super, so layout parameters and measure specs have no
        // effect: both sides are Api.wordMM pixels.
        setMeasuredDimension(Api.wordMM, Api.wordMM);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // mRectF starts empty and is never reset, so this runs once. Since onMeasure set both
        // sides to Api.wordMM, both ratios are 1 and the rect stays that square, e.g. 0,0,400,400
        // for wordMM 400.
        if (mRectF.width() == 0 || mRectF.height() == 0) {
            float width = Api.wordMM;
            float height = Api.wordMM;

            float scaleX2 = getMeasuredWidthAndState() / width;
            float scaleY2 = getMeasuredHeightAndState() / height;
            float scale = Math.max(scaleX2, scaleY2);

            width *= scale;
            height *= scale;

            mRectF.set(0, 0, width, height);

        }

        // The bitmap is created at the first frame's size, and again after a detach. If isDrawLine is true then,
        // no bitmap exists and nothing is ever painted.
        if (mRangeRectSrc == null) {
            // Truncates the float rect to whole pixels; the bitmap and the drawBitmap source share
            // this size, so the whole bitmap maps onto mRectF.
            mRangeRectSrc = new Rect(0, 0, (int) mRectF.width(), (int) mRectF.height());
            if (!isDrawLine) {
                mStrokeDrawer1.createDrawer(mRangeRectSrc.width(), mRangeRectSrc.height());
            }
        }

        if (mRangeRectSrc != null) {
            // Skips painting when the drawer holds no bitmap or a recycled one.
            if (mStrokeDrawer1.getStrokeBitmap() != null && !mStrokeDrawer1.getStrokeBitmap().isRecycled()) {
                if (!isDrawLine) {
                    canvas.drawBitmap(mStrokeDrawer1.getStrokeBitmap(), mRangeRectSrc, mRectF, mPaint);
                }

            }

        }


    }


}
