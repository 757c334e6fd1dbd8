/*
 * Renders handwriting supplied dot by dot through drawStroke into a StrokeDrawer's off-screen
 * bitmap, then copies that bitmap onto the canvas. The view always measures as a square of
 * Api.wordMM pixels; the first onDraw sets the destination rect from that size and, unless
 * isDrawLine is true, asks the drawer for a bitmap of the same size. While isDrawLine is true
 * nothing is painted. Leaving the window releases the bitmap and nulls the source rect so the next
 * frame sizes a new one, whereas clearStroke wipes strokes without releasing it.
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
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.StrokeDrawer;

public class CompareV3View extends View implements ViewTreeObserver.OnWindowAttachListener {
    private Handler mHandler;
    private Paint mPaint;
    private RectF mRectF;
    private OnFinishedListener mListener;
    private Rect mRangeRectSrc;


    public CompareV3View(Context context) {
        this(context, null);
    }

    public CompareV3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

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

    public CompareV3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Logs the request, then wipes the drawn strokes; the redraw is posted so the call also works
     * off the UI thread.
     */
    public void clearStroke() {
        LogUtil.i("点击了清空");
        mStrokeDrawer1.clearDrawer();
        postInvalidate();
    }

    /**
     * mIndex, pressure and the coordinates pass to the drawer as they are; this view applies no
     * scaling of its own, and the dot appears with the posted redraw.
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

        getViewTreeObserver().addOnWindowAttachListener(this);
    }

    @Override
    public void onWindowAttached() {

    }

    @Override
    public void onWindowDetached() {
        getViewTreeObserver().removeOnWindowAttachListener(this);
        // Releases the stroke bitmap; onDraw sizes and creates it again after reattach.
        mStrokeDrawer1.destroyDrawer();
        mRangeRectSrc = null;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Overrides super's result: the measure specs from the parent are ignored and the view is
        // an Api.wordMM square.
        setMeasuredDimension(Api.wordMM, Api.wordMM);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Computed once, as mRectF is never cleared. The measured sides equal Api.wordMM, so scale
        // works out to 1; with wordMM 300 the rect is 0,0,300,300.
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

        // The drawer is sized from the first frame after each attach. Turning isDrawLine off after that does
        // not create a bitmap.
        if (mRangeRectSrc == null) {
            // Whole-pixel copy of mRectF; it fixes both the bitmap size and the source region that
            // drawBitmap reads.
            mRangeRectSrc = new Rect(0, 0, (int) mRectF.width(), (int) mRectF.height());
            if (!isDrawLine) {
                mStrokeDrawer1.createDrawer(mRangeRectSrc.width(), mRangeRectSrc.height());
            }
        }

        if (mRangeRectSrc != null) {
            // Paints only a bitmap that exists and has not been recycled.
            if (mStrokeDrawer1.getStrokeBitmap() != null && !mStrokeDrawer1.getStrokeBitmap().isRecycled()) {
                if (!isDrawLine) {

                    canvas.drawBitmap(mStrokeDrawer1.getStrokeBitmap(), mRangeRectSrc, mRectF, mPaint);
                }

            }

        }


    }


}
