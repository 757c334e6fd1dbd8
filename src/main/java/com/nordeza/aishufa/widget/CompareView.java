/*
 * Replays a handwriting comparison: once startCompare supplies a region plus model and user stroke
 * lists, the first frame fits the region into the view, creates a bitmap in one of two
 * StrokeDialogDrawer instances and starts drawBiji. isDrawLine picks the side: mStrokeDrawer1
 * receives model strokes, mStrokeDrawer2 user strokes, and onDraw paints only the chosen drawer's
 * bitmap. drawBiji draws one dot per RxTimerUtil interval tick, while changeDraw can instead
 * replay on a DrawThread that sleeps between dots. A replay that completes sets isDrawAll and
 * notifies the OnFinishedListener 3000 ms later through mHandler. Detaching cancels the timer,
 * interrupts the thread and releases both bitmaps.
 */
package com.nordeza.aishufa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.request.ReqStrokeScore1;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.StrokeDialogDrawer;
import com.nordeza.aishufa.word.App;
import com.nordeza.common.utils.RxTimerUtil;

import java.util.List;

public class CompareView extends View implements ViewTreeObserver.OnWindowAttachListener{
    private Handler mHandler;
    private Paint mPaint;
    private RectF mRectF;
    private OnFinishedListener mListener;
    private ReqPageInfo.RangeInfo mRangeInfo;
    private ReqStrokeScore1.Data mCompareInfo;
    private Rect mRangeRectSrc;
    private DrawThread mDrawThread;
    private StrokeDialogDrawer mStrokeDrawer1;
    private StrokeDialogDrawer mStrokeDrawer2;
    /**
     * Chooses which drawer is created, fed and painted: false for model strokes in mStrokeDrawer1,
     * true for user strokes in mStrokeDrawer2. The replays read it on every dot, so changing it
     * mid-replay switches the list being drawn but not which bitmap exists.
     */
    private boolean isDrawLine = false;
    /**
     * True once a replay has finished or after changeDraw flips it; while true, a running
     * DrawThread does not wait between dots.
     */
    private boolean isDrawAll = false;
    /**
     * Set while detached; both replays check it before drawing a user dot.
     */
    private boolean isDes = false;

    /**
     * Period passed to RxTimerUtil.sfInterval in drawBiji, so it sets the pace of the timer
     * replay.
     */
    private long millis = 6L;  // 画笔更新时间
    /**
     * Dot position within the current stroke for the timer replay; it goes back to 0 when it
     * reaches dot_size.
     */
    private int index = 0;

    /**
     * Stroke count of the timer replay, the larger of the model and user list sizes, set in
     * drawBiji.
     */
    private int sumDrawLine = 0;

    private int nowDrawNotesNum = 0;  // 当前画笔

    public boolean isDrawLine() {
        return isDrawLine;
    }

    public void setDrawLine(boolean drawLine) {
        isDrawLine = drawLine;
    }
    /**
     * Toggles between full and animated replay. Going back to animated clears both bitmaps and
     * replays on a new DrawThread; an older thread and the interval replay are stopped first.
     */
    public void changeDraw(){
        isDrawAll = !isDrawAll;
        // 重新绘制
        if (!isDrawAll) {
            RxTimerUtil.sfCancel();
            if (mDrawThread != null) {
                mDrawThread.interrupt();
                try {
                    // Waiting for the old thread keeps its dots from landing after the clears
                    // below; the interrupt ends its sleep, so it exits after the dot in progress.
                    mDrawThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag when the wait itself is interrupted; the clears
                    // and the restart below still run.
                    Thread.currentThread().interrupt();
                }
            }
            mStrokeDrawer1.clearDrawer();
            mStrokeDrawer2.clearDrawer();
            LogUtil.i("绘制线程继续");
            mDrawThread = new DrawThread();
            mDrawThread.start();
        } else {
            // Only redraws; a running DrawThread sees the flag on its next dot and stops sleeping,
            // so the rest of its dots appear at once.
            invalidate();
        }
    }
    public CompareView(Context context) {
        this(context, null);
    }

    public CompareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mRectF = new RectF();

        mHandler = new Handler();
        mStrokeDrawer1 = new StrokeDialogDrawer();
        mStrokeDrawer1.setStrokeScale(1.0f);
        mStrokeDrawer1.setWidth(2);

        mStrokeDrawer2 = new StrokeDialogDrawer();
        mStrokeDrawer2.setStrokeScale(1.0f);
        mStrokeDrawer2.setWidth(2);

        getViewTreeObserver().addOnWindowAttachListener(this);
    }

    @Override
    public void onWindowAttached() {
        // Lets user dots be drawn again after a reattach.
        isDes = false;
    }

    @Override
    public void onWindowDetached() {
        // The timer is cancelled and isDes raised before the drawers are destroyed; the thread is
        // only interrupted, not joined, and its reference is dropped.
        RxTimerUtil.sfCancel();
        isDes = true;

        getViewTreeObserver().removeOnWindowAttachListener(this);

        if (mDrawThread != null) {
            mDrawThread.interrupt();

        }
        mDrawThread = null;

        mStrokeDrawer1.destroyDrawer();
        mStrokeDrawer2.destroyDrawer();
    }




    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until startCompare's delayed callback has stored both objects.
        if (mRangeInfo == null || mCompareInfo == null) {
            return;
        }

        // Runs once, since mRectF is never reset: scales the region to fit inside the view with
        // its aspect kept, then centers it. Example: a region of 100 by 50 units in a 400 by 400
        // view gives scale min(4, 8) = 4, a 400 by 200 rect offset by (0, 100).
        if (mRectF.width() == 0 || mRectF.height() == 0) {
            float rangeWidth = mRangeInfo.unit_x1 - mRangeInfo.unit_x0;
            float rangeHeight = mRangeInfo.unit_y1 - mRangeInfo.unit_y0;

            float viewWidth = getMeasuredWidthAndState();
            float viewHeight = getMeasuredHeightAndState();

            float scale = Math.min(viewWidth / rangeWidth, viewHeight / rangeHeight);
            rangeWidth *= scale;
            rangeHeight *= scale;


            mRectF.set(0, 0, rangeWidth, rangeHeight);
            mRectF.offset((viewWidth - mRectF.width()) / 2, (viewHeight - mRectF.height()) / 2);
        }

        // Also runs once, so a later startCompare neither resizes nor restarts the replay. Only
        // the drawer for the current isDrawLine side gets a bitmap, and the timer replay starts
        // right after.
        if (mRangeRectSrc == null) {
            mRangeRectSrc = new Rect(0, 0, (int) mRectF.width(), (int) mRectF.height());

            if (!isDrawLine)
                mStrokeDrawer1.createDrawer(mRangeRectSrc.width(), mRangeRectSrc.height());
            else
                mStrokeDrawer2.createDrawer(mRangeRectSrc.width(), mRangeRectSrc.height());
            drawBiji();
        }

        if (mRangeRectSrc != null){
            // Each bitmap is painted only when it exists, is not recycled and matches the
            // isDrawLine side; its full size maps onto the centered mRectF.
            if (mStrokeDrawer1.getStrokeBitmap() != null && !mStrokeDrawer1.getStrokeBitmap().isRecycled() && !isDrawLine)
                canvas.drawBitmap(mStrokeDrawer1.getStrokeBitmap(), mRangeRectSrc, mRectF, mPaint);
            if (mRangeRectSrc != null && mStrokeDrawer2.getStrokeBitmap() != null && !mStrokeDrawer2.getStrokeBitmap().isRecycled() && isDrawLine)
                canvas.drawBitmap(mStrokeDrawer2.getStrokeBitmap(), mRangeRectSrc, mRectF, mPaint);
        }

    }

    /**
     * The listener is read when a replay ends, so it must be set before then to be notified.
     */
    public void setOnFinishedListener(OnFinishedListener listener) {
        mListener = listener;
    }

    /**
     * Stores the data in RxTimerUtil's callback after a delay of 300 and requests a frame; onDraw
     * then starts the replay.
     */
    public void startCompare(ReqPageInfo.RangeInfo range, ReqStrokeScore1.Data compare) {
        RxTimerUtil.delay(300, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                mRangeInfo = range;
                mCompareInfo = compare;
                postInvalidate();
            }
        });
    }

    /**
     * Called through mHandler 3000 ms after a replay finishes its last stroke.
     */
    public interface OnFinishedListener {
        void onFinished();
    }

    /**
     * Animated replay started by changeDraw. It reads the compare data and mRangeRectSrc, so it
     * relies on onDraw having run; it stops on interrupt, on an exception from sleep, or when
     * isDes is set before a user dot.
     */
    private class DrawThread extends Thread {
        @Override
        public void run() {
            // The speed setting is read once, so a change only affects the next replay.
            boolean speed = App.getSpeed();

            int stroke_tech = mCompareInfo.model_coordinate_list.size();
            int stroke_user = mCompareInfo.coordinate_list.size();

            // Runs over the larger count so strokes present in only one list are still visited;
            // the missing side counts as 0 dots.
            int strokeCount = Math.max(stroke_tech, stroke_user);

            for (int strokeIndex = 0; strokeIndex < strokeCount; strokeIndex++) {
                int dot_tech = strokeIndex >= stroke_tech ? 0 : mCompareInfo.model_coordinate_list.get(strokeIndex).size();
                int dot_user = strokeIndex >= stroke_user ? 0 : mCompareInfo.coordinate_list.get(strokeIndex).size();
                // the user's stroke starts once half of the model stroke is drawn
                int start = dot_tech / 2;
                int userEnd = dot_user + start;
                // Example: a model stroke of 10 dots and a user stroke of 8 give start 5, userEnd
                // 13 and 13 iterations; model dots fall on iterations 0 to 9, user dots 0 to 7 on
                // iterations 5 to 12.
                int dotCount = Math.max(dot_tech, userEnd);
                for (int dotIndex = 0; dotIndex < dotCount; dotIndex++) {

                    if (isInterrupted()) {

                        return;
                    }

                    // Each dot string is split on commas into x, y and an optional integer
                    // pressure that defaults to 0.
                    if (strokeIndex < stroke_tech && dotIndex < dot_tech && !isDrawLine) {
                        String[] ss = mCompareInfo.model_coordinate_list.get(strokeIndex).get(dotIndex).split(",");

                        float x = calculatePixel(Float.parseFloat(ss[0]), mRangeInfo.unit_x1 - mRangeInfo.unit_x0, mRangeRectSrc.width());
                        float y = calculatePixel(Float.parseFloat(ss[1]), mRangeInfo.unit_y1 - mRangeInfo.unit_y0, mRangeRectSrc.height());
                        int pressure = 0;
                        if (ss.length > 2) {
                            pressure = Integer.parseInt(ss[2]);
                        }

                        if (mStrokeDrawer1 != null) {
                            // The model side uses one fixed color for every stroke.
                            mStrokeDrawer1.setStrokeColor(-12538369);
                            mStrokeDrawer1.drawDot(dotIndex, pressure, x, y);
                        }

                    }


                    if (strokeIndex < stroke_user && dotIndex < userEnd && dotIndex >= start && isDrawLine) {
                        List<String> userDots = mCompareInfo.coordinate_list.get(strokeIndex);
                        String[] ss = userDots.get(dotIndex - start).split(",");

                        float x = calculatePixel(Float.parseFloat(ss[0]), mRangeInfo.unit_x1 - mRangeInfo.unit_x0, mRangeRectSrc.width());
                        float y = calculatePixel(Float.parseFloat(ss[1]), mRangeInfo.unit_y1 - mRangeInfo.unit_y0, mRangeRectSrc.height());
                        int pressure = 0;
                        if (ss.length > 2) {
                            pressure = Integer.parseInt(ss[2]);
                        }

                        if (mStrokeDrawer2 != null) {
                            if(isDes)
                                return;
                            // The stroke numbered min_fraction_number, counted from 1, gets a
                            // different color from the other user strokes.
                            if (strokeIndex == mCompareInfo.min_fraction_number - 1)
                                mStrokeDrawer2.setStrokeColor(-65536);
                            else
                                mStrokeDrawer2.setStrokeColor(-16777216);

                            try {
                                // Indexed from the user stroke's own start, so the drawer sees
                                // dots 0, 1, 2 and on for each stroke; an exception here is logged
                                // and the replay continues.
                                mStrokeDrawer2.drawDot(dotIndex - start, pressure, x, y);
                            }catch (Exception e){
                                Log.e("CompareView",e.getMessage());
                            }

                        }
                    }

                    postInvalidate();


                    try {
                        // With isDrawAll set, the remaining dots run with a zero sleep; otherwise
                        // each dot waits 10 ms when speed is on and 20 ms when off. An exception
                        // from sleep ends the thread.
                        if (isDrawAll){
                            Thread.sleep(0);

                        }
                        else{
                            if (speed)
                                Thread.sleep(10);
                            else
                                Thread.sleep(20);
                        }
                    } catch (Exception e) {
                        return;
                    }

                }

            }

            // Marks the replay done, so the next changeDraw call flips back to animated replay.
            isDrawAll = true;

            if (mListener != null) {
                mHandler.postDelayed(() -> mListener.onFinished(), 3000);
            }

        }
    }

    /**
     * Model dot count, user dot count, tick count and user offset of stroke nowDrawNotesNum for
     * the timer replay; they are refreshed when index reaches dot_size.
     */
    int dot_tech = 0;
    int dot_user = 0;
    int dot_size;
    int start = 0;

    /**
     * Timer replay started from the first frame: each tick draws dot index of stroke
     * nowDrawNotesNum from the model or user list, depending on isDrawLine, then posts a redraw.
     * Each stroke spans dot_size ticks, and the switch to the next stroke happens on the tick that
     * draws its first dot.
     */
    private void drawBiji() {
        int stroke_tech = mCompareInfo.model_coordinate_list.size();
        int stroke_user = mCompareInfo.coordinate_list.size();


        sumDrawLine = Math.max(stroke_tech, stroke_user);

        RxTimerUtil.sfInterval(millis, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // Fills the counts for stroke 0 on the first tick; later strokes are loaded in the
                // advance branch below.
                if (dot_tech == 0){
                    dot_tech = nowDrawNotesNum >= stroke_tech ? 0 : mCompareInfo.model_coordinate_list.get(nowDrawNotesNum).size();
                }
                if (dot_user == 0) dot_user = nowDrawNotesNum >= stroke_user ? 0 : mCompareInfo.coordinate_list.get(nowDrawNotesNum).size();
                if (dot_size == 0) {
                    start = dot_tech / 2;

                    // Example: 10 model and 8 user dots give start 5 and dot_size 13, so this
                    // stroke spans indices 0 to 12.
                    dot_size = Math.max(dot_tech,dot_user+start);
                }

                if (index == dot_size){
                    nowDrawNotesNum++;

                    // After the last stroke the timer stops, the replay is marked done and the
                    // listener is scheduled; this tick draws nothing.
                    if (nowDrawNotesNum >= sumDrawLine){
                    RxTimerUtil.sfCancel();
                        isDrawAll = true;
                        if (mListener != null) {
                            mHandler.postDelayed(() -> mListener.onFinished(), 3000);
                        }
                        return;
                    }
                    // 当前下一只画笔
                    dot_tech = nowDrawNotesNum >= stroke_tech ? 0 : mCompareInfo.model_coordinate_list.get(nowDrawNotesNum).size();
                    dot_user = nowDrawNotesNum >= stroke_user ? 0 : mCompareInfo.coordinate_list.get(nowDrawNotesNum).size();
                    start = dot_tech / 2;

                    dot_size = Math.max(dot_tech,dot_user+start);
                    index = 0;
                }
                // The index check stops drawing once the stroke's dots run out, while index keeps
                // counting up to dot_size.
                if (nowDrawNotesNum < stroke_tech && !isDrawLine && index < mCompareInfo.model_coordinate_list.get(nowDrawNotesNum).size()) {
                    String[] ss = mCompareInfo.model_coordinate_list.get(nowDrawNotesNum).get(index).split(",");

                    float x = calculatePixel(Float.parseFloat(ss[0]), mRangeInfo.unit_x1 - mRangeInfo.unit_x0, mRangeRectSrc.width());
                    float y = calculatePixel(Float.parseFloat(ss[1]), mRangeInfo.unit_y1 - mRangeInfo.unit_y0, mRangeRectSrc.height());
                    int pressure = 0;
                    if (ss.length > 2) {
                        pressure = Integer.parseInt(ss[2]);
                    }

                    if (mStrokeDrawer1 != null) {
                        mStrokeDrawer1.setStrokeColor(-12538369);

                        mStrokeDrawer1.drawDot(index, pressure, x,y);
                    }

                }


                // User dots are taken at index directly, starting on the stroke's first tick; the
                // remaining ticks up to dot_size draw nothing.
                if (nowDrawNotesNum < stroke_user && isDrawLine && index < mCompareInfo.coordinate_list.get(nowDrawNotesNum).size()) {
                    String[] ss = mCompareInfo.coordinate_list.get(nowDrawNotesNum).get(index).split(",");

                    float x = calculatePixel(Float.parseFloat(ss[0]), mRangeInfo.unit_x1 - mRangeInfo.unit_x0, mRangeRectSrc.width());
                    float y = calculatePixel(Float.parseFloat(ss[1]), mRangeInfo.unit_y1 - mRangeInfo.unit_y0, mRangeRectSrc.height());
                    int pressure = 0;
                    if (ss.length > 2) {
                        pressure = Integer.parseInt(ss[2]);
                    }

                    if (mStrokeDrawer2 != null) {
                        // Skips this tick's dot after a detach; the return leaves only this
                        // callback, the timer having been cancelled in onWindowDetached.
                        if(isDes)
                            return;
                        if (nowDrawNotesNum == mCompareInfo.min_fraction_number - 1)
                            mStrokeDrawer2.setStrokeColor(-65536);
                        else
                            mStrokeDrawer2.setStrokeColor(-16777216);

                        mStrokeDrawer2.drawDot(index, pressure, x, y);

                    }
                }


                postInvalidate();
                index++;

            }
        });

    }


    /**
     * Maps a unit coordinate to bitmap pixels by its share of the region's extent, e.g. 25 of a
     * 100-unit width on a 400-pixel bitmap gives 100. unit_x0 and unit_y0 are not subtracted, so
     * coordinates are taken as relative to the region's origin.
     */
    private float calculatePixel(float unitSize, float realSize, int pixelSize) {
        return unitSize / realSize * pixelSize;
    }

}
