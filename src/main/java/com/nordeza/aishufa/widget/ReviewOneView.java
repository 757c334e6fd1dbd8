/*
 * Shows one writing unit of a page, scaled to fit the view, as three stacked layers: the page
 * image, pen strokes and score text. setPageInfo sizes the bitmaps to the screen, requests the
 * page image through Glide and starts worker threads. FindThread picks the unit under the pen,
 * MaskThread prepares the page image and DrawThread redraws scores and replays stored strokes.
 * Live pen dots arrive through EventBus and are drawn at once, and taps are mapped back to pen
 * coordinates to fire listener callbacks. All bitmap drawing shares mStrokeDrawer as a lock, and
 * each worker stops once its thread field points elsewhere. setPageInfo must run before drawScore,
 * clearDrawUnit, redrawStrokes or playbackStrokes, since they use its page data and bitmaps.
 */
package com.nordeza.aishufa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.utils.Events;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.StrokeDrawer;
import com.nordeza.aishufa.word.App;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ToastUtil;
import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * document：单页复写批改
 */
public class ReviewOneView extends View implements ViewTreeObserver.OnWindowAttachListener, GestureDetector.OnGestureListener {

    /**
     * Receives every touch event through dispatchTouchEvent; only single taps lead to any action.
     */
    private GestureDetector mGestureDetector;
    private SimpleTarget<Bitmap> mTarget;
    private Bitmap mMaskBitmap;
    private Bitmap mScoreBitmap;
    private Bitmap mPageBitmap;
    private Canvas mMaskCanvas;
    private Canvas mScoreCanvas;
    private Paint mPaint1;
    private Paint mPaint2;
    private Paint mPaintTest;
    private Matrix mTouchMatrix;
    /**
     * Reused two-element buffer that holds the tap point in view coordinates, then in bitmap
     * pixels after mapping, then in pen coordinates.
     */
    private float[] mTouchPoints;
    private Handler mHandler;
    private OnReviewListener mOnReviewListener;
    private MaskThread mMaskThread;
    private FindThread mFindThread;
    private DrawThread mDrawThread;
    /**
     * Where the current unit is drawn inside the view; null means onDraw must rebuild it from
     * mDrawRect and the measured size.
     */
    private RectF mDisplayRectF;
    /**
     * The current unit's area in bitmap pixels, set by the current FindThread; mDrawRect is the
     * same area cut to whole pixels for drawBitmap.
     */
    private RectF mDrawRectF;
    private RectF mDisplayRectFV2;
    private Rect mDrawRect;
    private ReqPageInfo.Data mPageInfo;
    /**
     * Unit chosen by the latest current FindThread; while it is null, taps do nothing.
     */
    private ReqPageInfo.UnitInfo mDrawUnit;
    /**
     * The four IDs stay -1 until setPageInfo; an incoming dot must match all four to be drawn.
     */
    private int mSectionID = -1;
    private int mOwnerID = -1;
    private int mBookID = -1;
    private int mPageID = -1;

    public ReviewOneView(Context context) {
        this(context,null);
    }

    public ReviewOneView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ReviewOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mStrokeDrawer = new StrokeDrawer();

    }

    /**
     * Set once the page image is requested, so repeated setPageInfo calls do not request it again;
     * clearCache resets it.
     */
    private boolean isLoad = false;
    private void init() {
        // Bound to the looper of the thread that builds the view, and used by FindThread to hand
        // listener callbacks to that thread.
        mHandler = new Handler();
        mGestureDetector = new GestureDetector(getContext(), this);
        mTouchMatrix = new Matrix();
        mTouchPoints = new float[2];
        mPaintTest = new Paint();
        mPaintTest.setColor(Color.RED);
        mPaintTest.setStyle(Paint.Style.FILL);
        mPaintTest.setStrokeWidth(30);
        mPaint1 = new Paint();
        mPaint1.setDither(true);
        mPaint1.setAntiAlias(true);
        mPaint1.setFilterBitmap(true);
        mPaint2 = new Paint();
        mPaint2.setDither(true);
        mPaint2.setAntiAlias(true);
        mPaint2.setFilterBitmap(true);
        // CLEAR mode makes any shape drawn with this paint erase pixels to transparent instead of
        // painting them.
        mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Registration waits for the window attach, so EventBus register and unregister stay
        // paired with onWindowDetached.
        getViewTreeObserver().addOnWindowAttachListener(this);
    }

    /**
     * Top edge of the shown unit in view pixels, clamped to 0; it is 0 before the first draw and
     * when the unit starts above the view.
     */
    public float getViewTop () {
        if (mDisplayRectF == null) return 0;
        if (mDisplayRectF.top >= 0) return mDisplayRectF.top;
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size may have changed, so the fit rectangle is dropped and rebuilt in the
        // next onDraw.
        mDisplayRectF = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a FindThread has chosen a unit.
        if (mDrawRect == null) return;
        if (mDisplayRectF == null) {
            float drawRectWidth = mDrawRect.width();
            float drawRectHeight = mDrawRect.height();
            float viewRectWidth = getMeasuredWidthAndState();
            float viewRectHeight = getMeasuredHeightAndState();
            //等比例缩放的时候，选择小的一边
            float scale = Math.min(viewRectWidth / drawRectWidth, viewRectHeight / drawRectHeight);
            // Example: a 300x200 unit in a 1080x1920 view gives scale min(3.6, 9.6) = 3.6 and a
            // 1080x720 rectangle; dy = (1920 - 720) / 2 = 600 then centres it vertically.
            mDisplayRectF = new RectF(0, 0, scale * drawRectWidth, scale * drawRectHeight);
            //移动到屏幕中央
            float dx = (viewRectWidth - mDisplayRectF.width()) / 2;
            float dy = (viewRectHeight - mDisplayRectF.height()) / 2;
            mDisplayRectF.offset(dx, dy);
            LogUtil.i("mDisplayRectF:top:" + mDisplayRectF.top);
            LogUtil.i("mDrawRect:top:" + mDrawRect.top);
        }
        // All three layers use the same source and target rectangles, so they stay aligned: page
        // image at the bottom, strokes over it, score text on top.
        if (mPageBitmap != null && !mPageBitmap.isRecycled()) {
            canvas.drawBitmap(mPageBitmap, mDrawRect, mDisplayRectF, mPaint1);
        }
        if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), mDrawRect, mDisplayRectF, mPaint1);
        }
        if (mScoreBitmap != null && !mScoreBitmap.isRecycled()) {
            canvas.drawBitmap(mScoreBitmap, mDrawRect, mDisplayRectF, mPaint1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes straight to the gesture detector instead of through the normal View
        // dispatch.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on the down event lets the detector keep the gesture and later report
        // onSingleTapUp.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps outside the displayed unit are ignored.
        if (mDrawRectF == null || mDisplayRectF == null) return false;
        if (!mDisplayRectF.contains(e.getX(), e.getY())) return false;
        mTouchMatrix.reset();
        // Stretching mDisplayRectF onto mDrawRectF maps a view point back into bitmap pixels.
        mTouchMatrix.setRectToRect(mDisplayRectF, mDrawRectF, Matrix.ScaleToFit.FILL);
        mTouchPoints[0] = e.getX();
        mTouchPoints[1] = e.getY();
        mTouchMatrix.mapPoints(mTouchPoints);
        // calculatePoint then turns bitmap pixels into pen coordinates, the space the range
        // rectangles use; mScoreBitmap and mPageInfo come from setPageInfo.
        mTouchPoints[0] = calculatePoint(mTouchPoints[0], mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        mTouchPoints[1] = calculatePoint(mTouchPoints[1], mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        if (mDrawUnit == null) return false;

        for (ReqPageInfo.RangeInfo item : mDrawUnit.form_range_list) {

            // Only type-2 ranges react to taps.
            if (item.range_type!=2)continue;
            LogUtil.i("item.range_type  onSingleTapUp:"+item.range_type+"  ");

            if (item.rect.contains(mTouchPoints[0], mTouchPoints[1])) {
                if (mOnReviewListener != null) {
                    // When the stored user ID equals the page's model essay user, the tap opens
                    // the range itself; otherwise it opens a comparison within the current unit.
                    if (SpUtils.INSTANCE.getInt("SP_SHUFA_ID",-1)== mPageInfo.form_base_info.model_essay_user_id){
                        mOnReviewListener.onRangeClick(mSectionID, mOwnerID, mBookID, mPageID, item);
                    }else{
                        mOnReviewListener.onCompareClick(mSectionID, mOwnerID, mBookID, mPageID,mDrawUnit, item);
                    }
                }

                // The first containing range wins; later overlapping ranges are not checked.
                return true;
            }

        }
        return  false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    //清理资源
    private void clearCache() {
        // Each worker compares itself with its field, so once the field is nulled it stops or
        // drops its output at its next check.
        if (mFindThread != null) {
            mFindThread.interrupt();
        }
        mFindThread = null;
        if (mDrawThread != null) {
            mDrawThread.interrupt();
        }
        mDrawThread = null;
        if (mMaskThread != null) {
            mMaskThread.interrupt();
        }
        mMaskThread = null;
        // Mask and draw threads hold this lock while drawing and check that they are still
        // current, so the bitmaps are released only between their steps.
        synchronized (mStrokeDrawer) {
            if (mTarget != null) {
                // Cancels the pending image request, so onResourceReady is not called for it
                // afterwards.
                Glide.with(getContext().getApplicationContext()).clear(mTarget);
                mTarget = null;
            }
            mPageBitmap=null;
            // Lets the next setPageInfo request the page image again.
            isLoad=false;
            if (mMaskCanvas != null) {
                mMaskCanvas.setBitmap(null);
                mMaskCanvas = null;
            }
            if (mMaskBitmap != null && !mMaskBitmap.isRecycled()) {
                mMaskBitmap.recycle();
                mMaskBitmap = null;
            }
            if (mScoreCanvas != null) {
                mScoreCanvas.setBitmap(null);
                mScoreCanvas = null;
            }
            if (mScoreBitmap != null && !mScoreBitmap.isRecycled()) {
                mScoreBitmap.recycle();
                mScoreBitmap = null;
            }
        }
    }

    @Override
    public void onWindowAttached() {
        // getEvent receives pen dots only while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowDetached() {
        EventBus.getDefault().unregister(this);
        // After detaching, the bitmaps are gone, and setPageInfo must run again before anything
        // can be shown.
        clearCache();
    }

    /**
     * @param sectionID 地区ID
     * @param ownerID   用户ID
     * @param bookID    作业ID
     * @param pageID    页码
     * @param pageInfo  页面数据
     * @param stroke    笔画数据
     * @param downX     笔按下点X坐标，用于第一次找亮点区域
     * @param downY     笔按下点Y坐标，用于第一次找亮点区域
     */
    public void setPageInfo(int sectionID, int ownerID, int bookID, int pageID, ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float downX, float downY) {
        // Resets the per-stroke dot counter; the next dot sets it to 0 whether or not it is
        // PEN_DOWN.
        mIndex=-1;
        mSectionID = sectionID;
        mOwnerID = ownerID;
        mBookID = bookID;
        mPageID = pageID;
        mPageInfo = pageInfo;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the IDs and page data are stored but no bitmaps or threads are
        // created.
        if (wm == null) return;
        wm.getDefaultDisplay().getMetrics(dm);
        float pageWidth = pageInfo.form_page_info.page_width;
        float pageHeight = pageInfo.form_page_info.page_height;
        // The larger scale makes the bitmaps at least screen-sized in both directions; e.g. a
        // 210x297 page on a 1080x2340 screen gives max(5.14, 7.88) = 7.88, so 1654x2340 pixels.
        float scale = Math.max(dm.widthPixels / pageWidth, dm.heightPixels / pageHeight);
        int formWidth = (int) (pageWidth * scale);
        int formHeight = (int) (pageHeight * scale);

        // Score text is a hundredth of the shorter side, about 16.5 px in that example.
        mPaint1.setTextSize(Math.min(formWidth, formHeight) / 100f);

        //蒙层
        mMaskBitmap = Bitmap.createBitmap(formWidth, formHeight, Bitmap.Config.ARGB_4444);
        mMaskCanvas = new Canvas(mMaskBitmap);
        //图片
        mTarget = new SimpleTarget<Bitmap>(formWidth, formHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Only the first image delivered is kept.
                if (mPageBitmap == null) mPageBitmap = resource;
                mMaskThread = new MaskThread();
                mMaskThread.start();
                postInvalidate();
            }
        };


        RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(20)));

        if(!isLoad){
            Glide.with(getContext().getApplicationContext())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load("http://image-host.example/mqlword/customers/10001/form/20210907/98ebd8bd87ee4e0fa67c241e0178ae65.png")
                    .into(mTarget);
            isLoad=true;
        }

        //评分图
        mScoreBitmap = Bitmap.createBitmap(formWidth, formHeight, Bitmap.Config.ARGB_4444);
        mScoreCanvas = new Canvas(mScoreBitmap);
        //笔画
        if (!mStrokeDrawer.isCreate()) mStrokeDrawer.createDrawer(formWidth, formHeight);
        //数据处理
        mFindThread = new FindThread(pageInfo, stroke, downX, downY);
        mFindThread.start();
        mDrawThread = new DrawThread(0);
        mDrawThread.start();
    }

    /**
     * Index of the current dot within its stroke: PEN_DOWN sets 0 and every other dot adds one.
     */
    private int mIndex=-1;

    /**
     * Also serves as the lock shared by the workers, getEvent and clearCache for all bitmap
     * drawing.
     */
    private final StrokeDrawer mStrokeDrawer;

    /**
     * Runs on the main thread; the lock keeps a live dot from landing in the middle of a replay
     * step, since a replay gives up the lock only while it waits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.ReceiveDot event) {
        synchronized (mStrokeDrawer) {
            // Dots from any other page are ignored.
            if (event.dot.SectionID != mSectionID) return;
            if (event.dot.OwnerID != mOwnerID) return;
            if (event.dot.BookID != mBookID) return;
            if (event.dot.PageID != mPageID) return;
            // Dots are skipped before the stroke drawer exists and after its bitmap is recycled.
            if (mStrokeDrawer.getStrokeBitmap() == null) return;
            if (mStrokeDrawer.getStrokeBitmap().isRecycled()) return;
            if(event.dot.type== Dot.DotType.PEN_DOWN) {
                mIndex=0;
            }else{
                mIndex++;
            }
            // Pen coordinates become bitmap pixels through calculatePixel.
            float x = calculatePixel(event.x, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
            float y = calculatePixel(event.y, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
            if (event.dot.type == Dot.DotType.PEN_DOWN) {
                // Each new stroke starts a find thread with the stroke data and its down point, to
                // choose the unit and record the stroke in its range.
                mFindThread = new FindThread(mPageInfo,event.stroke, event.x, event.y);
                mFindThread.start();
            }
            mStrokeDrawer.drawDot(mIndex, event.dot.force, x, y);
            postInvalidate();
        }
    }

    public int getSectionID() {
        return mSectionID;
    }

    public int getOwnerID() {
        return mOwnerID;
    }

    public int getBookID() {
        return mBookID;
    }

    public int getPageID() {
        return mPageID;
    }

    public ReqPageInfo.UnitInfo getDrawUnit() {
        return mDrawUnit;
    }

    /**
     * 画评分图
     *
     * @param range 答案所在范围
     */
    public void drawScore(ReqPageInfo.RangeInfo range) {
        // The range corners are converted from pen coordinates to bitmap pixels.
        float x0 = calculatePixel(range.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        float y0 = calculatePixel(range.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        float x1 = calculatePixel(range.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        float y1 = calculatePixel(range.unit_y1, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        // Erases the range's old score area before the new text is written.
        mScoreCanvas.drawRect(x0, y0, x1, y1, mPaint2);
        if (range.min_fraction_number > 0 && range.count_fraction > -1) {
            // The baseline sits one text size below the range top, so the text falls inside the
            // range's top-left corner; it is shown only when min_fraction_number > 0 and
            // count_fraction > -1.
            mScoreCanvas.drawText(getResources().getString(R.string.review_score, range.count_fraction), x0, y0 + mPaint1.getTextSize(), mPaint1);
        }
        postInvalidate();
    }

    /**
     * 清理自定义区域（自定义矩形）笔画和评分。
     * @param unit 自定义区域（自定义矩形）
     */
    public void clearDrawUnit(ReqPageInfo.UnitInfo unit) {
        // Units that are not in the current page's list are ignored.
        if (!mPageInfo.form_def_list.contains(unit)) return;
        // Each range is reset to no score and no strokes, with an empty "[]" coordinate string.
        for (ReqPageInfo.RangeInfo item : unit.form_range_list) {
            item.level = 0;
            item.count_fraction = 0;
            item.min_fraction = 0;
            item.min_fraction_number = 0;
            item.coordinate = "[]";
            item.coordinate_list.clear();
        }
        // Repaints from the reset data; the new thread replaces any replay still running.
        mDrawThread = new DrawThread(0);
        mDrawThread.start();
    }

    /**
     * 重画笔画
     */
    public void redrawStrokes() {
        // Zero delay draws every stored stroke in one pass with a single redraw at the end.
        mDrawThread = new DrawThread(0);
        mDrawThread.start();
    }

    /**
     * 回播笔画
     */
    public void playbackStrokes() {
        // Playback waits 20 ms per dot when App.getSpeed() is true and 40 ms otherwise.
        if(App.getSpeed()){
            mDrawThread = new DrawThread(20);
            mDrawThread.start();
        }else{
            mDrawThread = new DrawThread(40);
            mDrawThread.start();
        }
    }

    public void setOnReviewListener(OnReviewListener listener) {
        mOnReviewListener = listener;
    }

    /**
     * FindThread delivers its callbacks through mHandler, and tap callbacks come straight from the
     * gesture detector on the main thread.
     */
    public interface OnReviewListener {
        void onRangeClick(int sectionID, int ownerID, int bookID, int pageID, ReqPageInfo.RangeInfo range);

        void onCompareClick(int sectionID, int ownerID, int bookID, int pageID,ReqPageInfo.UnitInfo unitInfo, ReqPageInfo.RangeInfo range);

        /**
         * Called after every current find, with a null unit when none contains the pen point.
         */
        void onUnitChanged(ReqPageInfo.BookInfo bookInfo, ReqPageInfo.UnitInfo unit);

        void onCourseClick(ReqPageInfo.BookInfo bookInfo, ReqPageInfo.UnitInfo unitInfo,String unitNick);
    }

    //应用像素比例
    private float calculatePixel(float original, int size, int form) {
        // Example: bitmap width 1080 and form width 1524 give 1524 / 1.524 = 1000, a factor of
        // 1.08, so pen x 500 maps to 540 pixels.
        return original * (size / (form / 1.524f));
    }

    //逆向像素比例（屏幕触点转成笔点）
    private float calculatePoint(float scale, int size, int form) {
        // Inverse of calculatePixel: with the same numbers, 540 pixels gives back 500.
        return scale / (size / (form / 1.524f));
    }

    //设置蒙层
    private class MaskThread extends Thread {
        @Override
        public void run() {
            // Holds the lock for the whole run, so clearCache cannot free bitmaps mid-draw.
            synchronized (mStrokeDrawer) {
                // A thread that is no longer current exits before drawing.
                if (Thread.currentThread() != mMaskThread) return;
                // Replaces the page image with a copy that has 100-pixel rounded corners; onDraw
                // shows this copy too.
                mPageBitmap = ImageUtils.toRoundCorner(mPageBitmap, 100f);
                mMaskCanvas.drawBitmap(mPageBitmap, 0, 0, mPaint1);
                for (ReqPageInfo.UnitInfo item : mPageInfo.form_def_list) {
                    for (ReqPageInfo.RangeInfo point : item.form_range_list) {
                        if (isInterrupted() || Thread.currentThread() != mMaskThread) return;
                        // Only type-2 ranges are cut out of the mask.
                        if (point.range_type!=2)continue;
                        float x0 = calculatePixel(point.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                        float y0 = calculatePixel(point.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                        float x1 = calculatePixel(point.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                        float y1 = calculatePixel(point.unit_y1, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                        // The CLEAR paint punches the range rectangle out of the mask, leaving it
                        // transparent.
                        mMaskCanvas.drawRect(x0, y0, x1, y1, mPaint2);
                        postInvalidate();
                    }
                }
            }
        }
    }

    //查找包含笔点的区域
    private class FindThread extends Thread {
        private ReqPageInfo.Data pageInfo;
        private ArrayList<String> stroke;
        private float downX;
        private float downY;

        /**
         * A negative downX or downY means there is no pen point: the first unit is used and no
         * range is matched.
         */
        private FindThread(ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float downX, float downY) {
            this.pageInfo = pageInfo;
            this.stroke = stroke;
            this.downX = downX;
            this.downY = downY;
        }

        @Override
        public void run() {
            // The unit search runs without the lock.
            ReqPageInfo.UnitInfo unit = null;
            if (downX >= 0 && downY >= 0) {
                for (ReqPageInfo.UnitInfo item : pageInfo.form_def_list) {
                    // The first unit whose rectangle, in pen coordinates, contains the down point
                    // is chosen; if none does, unit stays null.
                    if (item.rect.contains(downX, downY)) {
                        unit = item;
                        break;
                    }
                }
            } else if (!pageInfo.form_def_list.isEmpty()) {
                unit = pageInfo.form_def_list.get(0);
            }
            // Only the current thread publishes its result, so an older find cannot overwrite a
            // newer one.
            if (Thread.currentThread() == mFindThread) {
                mDrawUnit = unit;
                if (mOnReviewListener != null) {
                    // Posted through mHandler because this runs on a worker thread.
                    mHandler.post(() -> mOnReviewListener.onUnitChanged(mPageInfo.form_base_info, mDrawUnit));
                }
                // With no unit, a toast asks the user to write inside the grid, and nothing more
                // happens.
                if(unit==null){
                    LogUtil.i("ReviewOneView unit = null");
                    ToastUtil.INSTANCE.show("请在田字格内书写哦");
                    return ;
                }
                mDrawRectF = new RectF(calculatePixel(unit.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width),
                        calculatePixel(unit.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height),
                        calculatePixel(unit.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width),
                        calculatePixel(unit.unit_y1, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height));
                // Edges are truncated, e.g. 10.7 becomes 10.
                mDrawRect = new Rect((int) mDrawRectF.left, (int) mDrawRectF.top, (int) mDrawRectF.right, (int) mDrawRectF.bottom);
                // Forces onDraw to fit the new unit to the view.
                mDisplayRectF = null;
                postInvalidate();
            }

            // An older thread that found no unit stops here.
            if (unit == null) return;

            if (downX < 0 || downY < 0) return;

            // The first range containing the down point records the stroke and triggers its
            // action; the loop ends after it.
            for (ReqPageInfo.RangeInfo item : unit.form_range_list) {
                if (item.rect.contains(downX, downY)) {
                    // Locked because a DrawThread may be copying this list at the same moment.
                    synchronized (mStrokeDrawer) {
                        // Type-1 ranges never store strokes, and a null stroke is not added.
                        if (stroke != null && item.range_type != 1)
                            item.coordinate_list.add(stroke);
                    }
                    if (mOnReviewListener == null) break;
                    // An older thread still records the stroke but fires no callback.
                    if (Thread.currentThread() != mFindThread) break;

                    LogUtil.i("item.range_type  FindThread:"+item.range_type);
                    switch (item.range_type) {

                        // A stroke in a type-3 range opens the comparison for the type-2 range
                        // with the same num; the inner break stops at the first such range.
                        case 3:
                            for (ReqPageInfo.RangeInfo it : unit.form_range_list) {
                                if (it.range_type!=2)continue;
                                if(it.num==item.num){
                                    LogUtil.i("json:"+ GsonUtils.toJson(it));
                                    mHandler.post(() -> mOnReviewListener.onCompareClick(mSectionID, mOwnerID, mBookID, mPageID,mDrawUnit, it));
                                    break;
                                }
                            }
                            break;
                        // Types 4 and 5 both open the course for the current unit and its nick;
                        // other types only record the stroke.
                        case 4:
                            Log.d("tag","444444444444  +  "+ mDrawUnit.unit_nick);
                            mHandler.post(() -> mOnReviewListener.onCourseClick(mPageInfo.form_base_info,mDrawUnit,mDrawUnit.unit_nick));
                            break;
                        case 5:

                            mHandler.post(() -> mOnReviewListener.onCourseClick(mPageInfo.form_base_info,mDrawUnit,mDrawUnit.unit_nick));

                            break;
                    }
                    break;
                }
                else{
                    LogUtil.i("item.range_type  绘制超出Range区域！");
                }
            }
        }
    }

    //绘制重画
    private class DrawThread extends Thread {
        private long millis;

        private DrawThread(long millis) {
            this.millis = millis;
        }

        @Override
        public void run() {

            synchronized (mStrokeDrawer) {
                if (Thread.currentThread() != mDrawThread) return;
                // Clears the whole score layer, then rebuilds it from the range data, so resets
                // from clearDrawUnit show up.
                mScoreCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (ReqPageInfo.UnitInfo item : mPageInfo.form_def_list) {
                    for (ReqPageInfo.RangeInfo point : item.form_range_list) {
                        // Same score condition as drawScore.
                        if (point.min_fraction_number > 0) {
                            float x0 = calculatePixel(point.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                            float y0 = calculatePixel(point.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                            if (point.count_fraction > -1) {
                                mScoreCanvas.drawText(getResources().getString(R.string.review_score, point.count_fraction), x0, y0 + mPaint1.getTextSize(), mPaint1);
                            }
                        }
                        // Iterates over a copy because waiting gives up the lock, and a find
                        // thread may add to coordinate_list in the meantime.
                        for (List<String> strokes : new ArrayList<>(point.coordinate_list)) {
                            for (int i = 0; i < strokes.size(); i++) {
                                if (isInterrupted() || Thread.currentThread() != mDrawThread)
                                    return;
                                String coordList = strokes.get(i);
                                // Each point is "x,y" or "x,y,force" in pen coordinates; e.g.
                                // "500,250,80" draws at the pixel versions of 500 and 250 with
                                // force 80, and a missing force counts as 0.
                                String[] xyz = coordList.split(",");
                                float x = calculatePixel(Float.parseFloat(xyz[0]), mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                                float y = calculatePixel(Float.parseFloat(xyz[1]), mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                                int z = xyz.length > 2 ? Integer.parseInt(xyz[2]) : 0;
                                // i restarts at 0 for each stroke, matching mIndex for live dots.
                                mStrokeDrawer.drawDot(i, z, x, y);
                                // With zero delay there is no redraw per dot, only the one at the
                                // end.
                                if (millis > 0) {
                                    postInvalidate();
                                    try {
                                        // Waiting on the lock releases it, so live dots can be
                                        // drawn between replayed dots.
                                        mStrokeDrawer.wait(millis);
                                    } catch (Exception ignored) {
                                        // An interrupt during the wait ends the replay.
                                        return;
                                    }
                                    if (isInterrupted() || Thread.currentThread() != mDrawThread)
                                        return;
                                }
                            }
                        }
                    }
                }
                // One final redraw shows the full result.
                postInvalidate();
            }
        }
    }
}
