/*
 * Captures finger strokes on a wide canvas that sits inside a horizontally scrolled parent, draws
 * each touch point through a StrokeShurufaDrawer bitmap, and widens the usable writing area as
 * strokes near its right edge. onSizeChanged sizes the drawer and sets the visible window to 65%
 * of the screen width. onTouchEvent records every point into nowStroke; when a finger lifts near
 * the current limit, it grows maxWidth in 400-pixel steps, scrolls the parent and reports the
 * offset to the listener. move and clearAll cast getParent() to View, so the view needs a View
 * parent. view2Bitmap and nowPageBitmapFile export the drawn result as a JPEG.
 */
package com.nordeza.tingxie.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nordeza.common.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawTingxieHandEngFView extends View {

    private static String TAG = "DrawTingxieHandEngFView";
    // 宽度比
    public BigDecimal scale;
    Paint mDrawpaint;
    private boolean isCanDraw = true;
    private int maxWidth = 0;//当前view最大宽度
    private float maxDrawX = 0;//已绘制的最大X坐标
    private OnDrawLineListener onDrawLineListener;
    /**
     * Width of the visible writing window, 65% of the screen width in pixels, set in
     * onSizeChanged; it is also the value maxWidth returns to on clearAll.
     */
    private int viewPixelsWidth;
    private Bitmap bitmap;
    private Canvas canvas;
    // 笔迹的轮廓矩形
    private Rect mDrawRect;
    private String color = "#000000";
    Context context;
    private int index = -1;
    /**
     * Every touch point since the last clearPoints, as [x, y] pairs, with all strokes concatenated
     * and nothing marking where one ends; ACTION_UP reads its last entry and setMaxDrawX scans all
     * of it.
     */
    public List<List<Float>> nowStroke = new ArrayList<>();
    private float officeX = 0, officeY = 0;
    public float sw_width;
    public float sw_height;
    /**
     * How far the view extends past the visible window: measured width minus viewPixelsWidth,
     * negative when the view is narrower than the window.
     */
    public float slidingWidth;
    public static Dialog progressPenDialog;
    private StrokeShurufaDrawer mStrokeDrawer;

    public void showPenLoading(final String msg) {
    }

    public void hidePenLoading() {
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getViewPixelsWidth() {
        return this.viewPixelsWidth;
    }

    public DrawTingxieHandEngFView(Context context) {
        this(context, null);
    }

    public DrawTingxieHandEngFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawTingxieHandEngFView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDraw();
        mStrokeDrawer = new StrokeShurufaDrawer();
    }

    public void setCanDraw(boolean canDraw) {
        isCanDraw = canDraw;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //注意此处不能用getWidth()/getHeight()获取宽高，否则数值可能是0
        sw_width = getMeasuredWidth();
        sw_height = getMeasuredHeight();
        Log.w(TAG, "width:" + getMeasuredWidth() + "  height:" + getMeasuredHeight());
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic, so a 1080-pixel-wide screen gives 1080 * 65 / 100 = 702.
        viewPixelsWidth = ((widthPixels * 65) / 100);
        maxWidth = viewPixelsWidth;
        Log.w(TAG, "maxWidth:" + maxWidth);
        slidingWidth = sw_width - viewPixelsWidth;
        setData();
    }

    /**
     * isAuto selects the mode. With 2, the parent scrolls so that maxWidth lines up with the right
     * side of the visible window, and progress is ignored. With 1, progress 0–100 maps onto the
     * range up to maxDrawX - viewPixelsWidth. Any other value does nothing. Example with
     * viewPixelsWidth 702, maxDrawX 1202 and progress 40: (1202 - 702) * 40 / 100 = 200.
     */
    public void move(int progress, int isAuto) {
        LogUtil.w("move", "progress：" + progress);
        LogUtil.w("move", "progress isAuto：" + isAuto);
        if (isAuto == 2) {
            int office = maxWidth - viewPixelsWidth;
            LogUtil.w("move", "progress office：" + office);
            ((View) getParent()).scrollTo(office, 0);
        } else if (isAuto == 1) {
            int scroll = (int) ((maxDrawX - viewPixelsWidth) * progress / 100f);
            ((View) getParent()).scrollTo(scroll, 0);
        }
    }

    public void setData() {
        mStrokeDrawer.clearDrawer();
        mStrokeDrawer.clearDrawData();
        mStrokeDrawer.createDrawer((int) (sw_width), (int) (sw_height));
        // mDrawRect covers the whole view and serves as both source and destination in onDraw, so
        // the drawer bitmap is copied unscaled.
        mDrawRect = new Rect(0, 0, (int) sw_width, (int) sw_height);
    }


    /**
     * Sets up the round-capped paint used for the bitmap blits and a screen-sized ARGB bitmap with
     * its own canvas; the drawer created here is replaced by the constructor right after initDraw
     * returns.
     */
    public void initDraw() {
        mStrokeDrawer = new StrokeShurufaDrawer();
        mDrawpaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mDrawpaint.setStyle(Paint.Style.STROKE);
        mDrawpaint.setStrokeWidth(1);
        mDrawpaint.setColor(Color.BLACK);
        mDrawpaint.setAntiAlias(true);
        //让画出的图形是圆的
        mDrawpaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawpaint.setStrokeCap(Paint.Cap.ROUND);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.setBitmap(bitmap);
    }

    public void setStrokeWidth(int width) {
        mStrokeDrawer.setWidth(width);
    }

    public void setDrawSave(boolean isSave) {
        mStrokeDrawer.setSave(isSave);
    }

    public void clearLast() {
        // A Handler bound to the calling thread's looper defers the removal until the current
        // message, such as a touch event being handled, has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mStrokeDrawer) {
                    mStrokeDrawer.clearLastDraw();
                }
            }
        });
    }

    /**
     * Resets the drawing and the point list, shrinks the writable limit back to the visible window
     * and scrolls the parent to the start; maxDrawX keeps its value.
     */
    public void clearAll() {
        if (null != mStrokeDrawer) {
            mStrokeDrawer.clearDrawer();
            mStrokeDrawer.clearDrawData();
        }
        maxWidth = viewPixelsWidth;
        ((View) getParent()).scrollTo(0, 0);
        clearPoints();
    }

    /**
     * Draws only while the drawer has a live bitmap; index 0 marks the first point of a stroke and
     * higher values continue it, as numbered in onTouchEvent.
     */
    public void drawBmpPoint(float x, float y, String color, int index) {
        if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            mStrokeDrawer.setStrokeColor(color);
            mStrokeDrawer.drawDot(index, 80, x, y, color, false, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resets the canvas matrix to identity so both bitmaps land at view coordinates 0,0.
        canvas.setMatrix(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, mDrawpaint);
        }

        if (this.mStrokeDrawer.getStrokeBitmap() != null && !this.mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), mDrawRect, mDrawRect, mDrawpaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.w(TAG, "x:" + event.getX() + "  y:" + event.getY());
        // Returning true even when drawing is disabled keeps this view consuming the touches.
        if (!isCanDraw) {
            return true;
        }
        // getAction is not masked, so secondary-pointer down and up events carry other values and
        // match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                index = 0;
                officeX = event.getX();
                officeY = event.getY();
                Float[] off = {event.getX(), event.getY()};
                drawBmpPoint(event.getX(), event.getY(), color, index);
                nowStroke.add(Arrays.asList(off));
                if (onDrawLineListener != null) {
                    onDrawLineListener.onDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                index++;
                drawBmpPoint(event.getX(), event.getY(), color, index);
                Float[] mv_position = {event.getX(), event.getY()};
                nowStroke.add(Arrays.asList(mv_position));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, the x of the most recent recorded point decides whether the writing
                // area must grow.
                float x = nowStroke.get(nowStroke.size() - 1).get(0);
                LogUtil.e(TAG, "maxPointX:" + x);
                if (onDrawLineListener != null) {
                    onDrawLineListener.onDrawEnd();
                }
                // Growth triggers when that x is within 50 pixels of maxWidth and maxWidth has not
                // yet reached the full measured width. Example with a 2000-pixel view and maxWidth
                // 702: a stroke ending at x = 680 gives 730 >= 702 and leaves 1298 pixels, at
                // least 400, so maxWidth becomes 1102. Once fewer than 400 pixels remain, maxWidth
                // snaps to 2000 and later releases no longer grow it.
                if (x + 50 >= maxWidth) {
                    if (maxWidth - (int) sw_width != 0) {
                        if (sw_width - (float) maxWidth < 400f) {
                            maxWidth = (int) sw_width;
                        } else {
                            maxWidth = maxWidth + 400;
                        }
                        if (onDrawLineListener != null) {
                            // The scroll and the onProgress report happen only when a listener is
                            // set; in the example above the reported offset is 1102 - 702 = 400,
                            // the same position move(100, 2) scrolls to.
                            setMaxDrawX();
                            int officeValue = maxWidth - viewPixelsWidth;
                            move(100, 2);
                            onDrawLineListener.onProgress(officeValue);
                        }
                        LogUtil.e(TAG, "maxWidth:" + maxWidth);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Raises maxDrawX to the largest positive x among all recorded points; points with x at or
     * below zero are skipped, and the value never decreases within this class.
     */
    public void setMaxDrawX() {
        for (int i = 0; i < nowStroke.size(); i++) {
            if (nowStroke.get(i).get(0) <= 0) {

            } else if (maxDrawX < nowStroke.get(i).get(0)) {
                maxDrawX = nowStroke.get(i).get(0);
            }
        }
    }

    public int getMaxDrawX() {
        return (int) maxDrawX;
    }


    /**
     * Returns the live list, not a copy, so holders see later points and are affected when
     * clearPoints empties it.
     */
    public List<List<Float>> getPoints() {
        return nowStroke;
    }

    public void clearPoints() {
        nowStroke.clear();
    }

    public void setOnDrawLineListener(OnDrawLineListener onDrawLineListener) {
        this.onDrawLineListener = onDrawLineListener;
    }

    public interface OnDrawLineListener {
        void onProgress(int office);

        void onDrawStart();

        void onDrawEnd();
    }

    //view转Bitmap对象
    public Bitmap view2Bitmap() {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw; layout pins the view at 0,0 with its current size before it is drawn into the new
        // bitmap.
        int w = getWidth();
        int h = getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        layout(0, 0, w, h);
        draw(canvas);
        return bmp;
    }


    /**
     * Writes the rendered view as a quality-100 JPEG under a fixed name in the app's private files
     * directory, overwriting the previous export; on an IOException the trace is printed and the
     * File is still returned.
     */
    public File nowPageBitmapFile() {
        Bitmap b = view2Bitmap();
        String dir = getContext().getFilesDir().getPath();
        final File file = new File(dir + "/shurufa.jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
