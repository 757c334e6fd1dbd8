/*
 * A scratch-off view: a gray-filled layer tiled with an icon covers the view, and finger strokes
 * erase it along a wide round path. A call to init(width, height), which onSizeChanged makes once
 * the size is known, builds the layer, path and paint, so touches must come after it. When a
 * finger lifts, a worker thread counts the fully transparent pixels. Past 50% it sets isClear, and
 * onDraw then stops painting the layer. OnDrawListener callbacks report start, move, end and
 * reset.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.nordeza.common.R;
import com.nordeza.common.utils.LogUtil;

public class ScratchCardView3 extends View {
    private int mLastX;
    private int mLastY;
    private Path mPath;
    private Bitmap mBitmap;
    private Bitmap mForeBitmap;
    private Canvas mForeCanvas;
    private Paint mForePaint;
    /**
     * Written by the worker thread in mRunnable and read by onDraw on the UI thread; once true,
     * nothing is painted until init runs again.
     */
    private volatile boolean isClear;
    private int mWidth;
    private int mHeight;

    /**
     * True after init until the first DOWN or MOVE, so a MOVE with no DOWN starts a subpath
     * instead of drawing a line.
     */
    private boolean isStart = true;

    public ScratchCardView3(Context context) {
        this(context, null);
    }

    public ScratchCardView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured size; a zero in either one makes init() do nothing.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        Log.w("ScratchCardView3", "width:" + getMeasuredWidth() + "  height:" + getMeasuredHeight());
        init();
    }

    /**
     * Does nothing before layout, when either stored size is still zero.
     */
    public void init() {
        if (mWidth != 0 && mHeight != 0) {
            init(mWidth, mHeight);
        }
    }

    /**
     * Rebuilds the path, paint and cover layer, which drops all earlier strokes and resets both
     * flags.
     */
    public void init(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        isClear = false;
        isStart = true;
        mPath = new Path();
        mForePaint = new Paint();
        mForePaint.setAntiAlias(true);
        // Alpha 0 under DST_IN multiplies the destination alpha by 0, so every pixel under the
        // 80px round stroke becomes fully transparent.
        mForePaint.setAlpha(0);
        mForePaint.setStrokeCap(Paint.Cap.ROUND);
        mForePaint.setStrokeJoin(Paint.Join.ROUND);
        mForePaint.setStyle(Paint.Style.STROKE);
        mForePaint.setStrokeWidth(80);
        mForePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        long time = System.currentTimeMillis();
        LogUtil.e("ScratchCardView3 开始创建Bitmap");
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scratchcard_tx);
        // ARGB_8888 keeps an alpha channel, which both the erasing and the transparent-pixel count
        // in mRunnable rely on.
        mForeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mForeCanvas = new Canvas(mForeBitmap);
        mForeCanvas.drawColor(getResources().getColor(R.color.color_f2f2f2));
        BitmapDrawable mDrawable = new BitmapDrawable(mBitmap);
        mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mDrawable.setDither(true);
        // Ceiling division gives the tile count that covers the width: 1000px wide with a 300px
        // icon gives (1000+299)/300 = 4 tiles, covering 1200px.
        int dx = (width + mBitmap.getWidth() - 1) / mBitmap.getWidth();
        int dy = (height + mBitmap.getHeight() - 1) / mBitmap.getHeight();
        for (int i = 0; i < dx; i++) {
            for (int j = 0; j < dy; j++) {
                mForeCanvas.drawBitmap(mBitmap, i * mBitmap.getWidth(), j * mBitmap.getHeight(), null);
            }
        }
        LogUtil.e("ScratchCardView3 绘制结束Bitmap：耗时" + (System.currentTimeMillis() - time) + "ms");
        invalidate();
    }


    /**
     * 绘制Bitmap到Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Once cleared, or when there is no bitmap, nothing is painted and whatever lies beneath
        // shows through.
        if (!isClear && mForeBitmap != null && !mForeBitmap.isRecycled()) {
            canvas.drawBitmap(mForeBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isStart = false;
                // Stops a scrolling parent from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onDrawListener != null) {
                    onDrawListener.onStart();
                }
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                mPath.moveTo(mLastX, mLastY);
                break;
            case MotionEvent.ACTION_MOVE:
                // The subpath begins at the last stored point and draws nothing; only later MOVEs
                // add line segments.
                if (isStart) {
                    isStart = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mPath.moveTo(mLastX, mLastY);
                } else {
                    mLastX = (int) event.getX();
                    mLastY = (int) event.getY();
                    mPath.lineTo(mLastX, mLastY);
                }
                // A point past the right or bottom edge reports onEnd, and every other move
                // reports onMove.
                if (mLastX > mWidth || mLastY > mHeight) {
                    if (onDrawListener != null) {
                        onDrawListener.onEnd();
                    }
                } else {
                    if (onDrawListener != null) {
                        onDrawListener.onMove();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each finger lift starts a new thread for the full-bitmap pixel scan, keeping
                // that scan off the UI thread.
                new Thread(mRunnable).start();
                if (onDrawListener != null) {
                    onDrawListener.onEnd();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtils.i("这是多点触控");
                break;
            // Catches ACTION_CANCEL, ACTION_POINTER_UP and any other action.
            default:
                if (onDrawListener != null) {
                    onDrawListener.onEnd();
                }
        }
        // The whole path gathered since init is redrawn on every event. Erasing pixels that are
        // already transparent leaves them transparent, so repeats do no harm.
        mForeCanvas.drawPath(mPath, mForePaint);
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private Runnable mRunnable = new Runnable() {
        int[] pixels;

        @Override
        public void run() {
            int w = mForeBitmap.getWidth(), h = mForeBitmap.getHeight();
            float wipeArea = 0f;
            int totalArea = w * h;
            pixels = new int[totalArea];
            mForeBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    int index = i + j * w;
                    // A value of 0 has every channel zero, meaning the pixel was fully erased.
                    if (pixels[index] == 0) {
                        wipeArea++;
                    }
                }
            }
            Log.w("mRunnable", "wipeArea:" + wipeArea + "  totalArea:" + (float) totalArea);
            if (wipeArea > 0 && totalArea > 0) {
                // For example, 260000 erased pixels of 500000 gives 52, which passes the
                // threshold.
                int percent = (int) (wipeArea * 100 / totalArea);
                Log.w("mRunnable", "percent:" + percent);
                // 默认当刮开50%即返回对应值
                if (percent > 50) {
                    isClear = true;
                    if (onDrawListener != null) {
                        // onReset runs on the worker thread, and postInvalidate is used because
                        // invalidate may only be called on the UI thread.
                        onDrawListener.onReset();
                    }
                    postInvalidate();
                }
            }
        }
    };

    private OnDrawListener onDrawListener;

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public interface OnDrawListener {
        void onReset();

        void onStart();

        void onMove();

        void onEnd();
    }
}
