/*
 * Shows one page of a handwriting practice form and turns pen dots on that page into callbacks
 * about which unit and which writing cell is in use. setPageInfo clears earlier resources, sizes
 * offscreen bitmaps to the screen, loads the page image through Glide and starts a FindThread that
 * picks the form unit under the pen-down point. While attached to a window the view receives pen
 * dots through EventBus. getEvent filters them to this page, tracks the current cell in shared Api
 * and App fields and forwards converted coordinates through OnReviewListener. Worker threads
 * publish results only while they are still the thread stored in mFindThread or mMaskThread, so
 * starting a new one makes older ones stop writing shared state.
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordeza.aishufa.request.ReqPage1Word;
import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.requestNet.Api;
import com.nordeza.aishufa.utils.Events;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.StrokeDrawer;
import com.nordeza.aishufa.word.App;
import com.nordeza.common.utils.ToastUtil;
import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as its own window-attach listener and gesture listener, so EventBus registration and
 * touch handling are tied to this instance.
 */
public class ReviewOneV2View extends View implements
        ViewTreeObserver.OnWindowAttachListener, GestureDetector.OnGestureListener {

    private GestureDetector mGestureDetector;
    private Handler mHandler;

    /**
     * These four ids start at -1 and are compared against every incoming dot, so no dot matches
     * until setPageInfo assigns real ids.
     */
    private int mSectionID = -1;
    private int mOwnerID = -1;
    private int mBookID = -1;
    private int mPageID = -1;
    private ReqPageInfo.Data mPageInfo;

    private boolean isLoad = false;
    private SimpleTarget<Bitmap> mTarget;
    private Bitmap mPageBitmap;
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;

    private MaskThread mMaskThread;
    private FindThread mFindThread;

    private Bitmap mScoreBitmap;
    private Canvas mScoreCanvas;

    private Paint mPaintTest;
    private Paint mPaint1;
    private Paint mPaint2;

    /**
     * Written by FindThread on a worker thread and by getEvent on the main thread; callbacks read
     * it later on the main thread.
     */
    private ReqPageInfo.UnitInfo mDrawUnit;
    private RectF mDrawRectF;
    private Rect mDrawRect;
    /**
     * Computed once, lazily, by onDraw or FindThread and never reset by clearCache, so it keeps
     * the size of the first unit measured.
     */
    private RectF mDisplayRectF;
    private RectF mDisplayRectFV2;

    private Matrix mTouchMatrix;

    private float[] mTouchPoints;

    private float lastY = 0;

    /**
     * Also used as the lock in getEvent, so dot handling for one view runs one event at a time.
     */
    private final StrokeDrawer mStrokeDrawer;
    /**
     * Position of the current dot within its stroke: 0 on pen-down, then +1 for each later dot.
     */
    private int mIndex = -1;
    public int mSelectRangeId = 0;
    /**
     * Cell counter sent with every onDrawCompareV2 call; it is reloaded from Api.oneWordSum on
     * each dot in a unit.
     */
    private int nowPos = 0;

    /**
     * Clamps upward scrolling at the top: with scrollY 30 and dy -50, lastY is -20, so the view
     * jumps to 0 instead of scrolling by -50.
     */
    private void move(float dx, float dy) {
        lastY = getScrollY() + (dy);
        if (lastY < 0) {
            lastY = 0;
            scrollTo(0, 0);
        } else {
            scrollBy((int) dx, (int) dy);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // If the view has already been scrolled above the top, it is snapped back to 0 and the
        // requested offset is dropped.
        if (getScrollY() < 0) {
            scrollTo(0, 0);
            return;
        }
        super.scrollBy(x, y);
    }

    /**
     * Returns the top of the display rectangle, but never a negative value, and 0 before that
     * rectangle exists.
     */
    public float getViewTop() {
        if (mDisplayRectF == null) {
            return 0;
        }
        if (mDisplayRectF.top >= 0) {
            return mDisplayRectF.top;
        } else {
            return 0;
        }
    }

    public ReviewOneV2View(Context context) {
        this(context, null);
    }

    public ReviewOneV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before mStrokeDrawer is created, so init must not use the stroke drawer.
     */
    public ReviewOneV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        mStrokeDrawer = new StrokeDrawer();
    }

    /**
     * Used only by calculateOneV2; until setDensityDpi is called it is 0, so every converted
     * coordinate comes out as 0.
     */
    private float densityDpi;

    public void setDensityDpi(float densityDpi) {
        this.densityDpi = densityDpi;
    }


    /**
     * Registering the window-attach listener here ties EventBus registration to attach and detach
     * rather than to construction.
     */
    private void init() {
        mHandler = new Handler();
        mGestureDetector = new GestureDetector(getContext(), this);

        mTouchMatrix = new Matrix();
        mTouchPoints = new float[2];

        mPaintTest = new Paint();
        mPaintTest.setColor(Color.RED);
        mPaintTest.setStyle(Paint.Style.FILL);
        mPaintTest.setStrokeWidth(30f);
        mPaint1 = new Paint();
        mPaint1.setDither(true);
        mPaint1.setAntiAlias(true);
        mPaint1.setFilterBitmap(true);

        mPaint2 = new Paint();
        mPaint2.setDither(true);
        mPaint2.setAntiAlias(true);
        mPaint2.setFilterBitmap(true);
        // CLEAR mode erases the pixels it draws over instead of painting them.
        mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        getViewTreeObserver().addOnWindowAttachListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Draws nothing; it only sizes mDisplayRectF to cover the view at the unit's aspect ratio.
     * Example: a 1080x1920 view and a 200x200 unit give scales 5.4 and 9.6, and the larger one
     * gives a 1920x1920 rectangle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawRect == null) {
            return;
        }
        if (mDisplayRectF == null) {
            float w = mDrawRect.width();
            float h = mDrawRect.height();
            float scale1 = getMeasuredWidthAndState() / w;
            float scale2 = getMeasuredHeightAndState() / h;
            float scale = Math.max(scale1, scale2);
            mDisplayRectF = new RectF(0, 0, w * scale, h * scale);
        }

    }

    /**
     * Returning true keeps the detector receiving the rest of each gesture; every other gesture
     * callback ignores its event.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Sends every touch event straight to the gesture detector and skips the normal View touch
     * handling, so the result is whatever the detector reports.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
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

    /**
     * Dots are delivered only while the view is attached to a window.
     */
    @Override
    public void onWindowAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowDetached() {
        // Unregisters first so no dot event arrives while the bitmaps below are being released.
        EventBus.getDefault().unregister(this);
        clearCache();
    }

    /**
     * Cancels the pending Glide load, interrupts the find thread and detaches canvases before
     * their bitmaps are recycled. Fields are nulled so later code sees the resources as gone and
     * not as reusable.
     */
    private void clearCache() {
        if (mTarget != null) {
            Glide.with(getContext().getApplicationContext())
                    .clear(mTarget);
            mTarget = null;
        }

        mPageBitmap = null;

        if (mFindThread != null) {
            mFindThread.interrupt();
        }
        mFindThread = null;

        if (mMaskCanvas != null) {
            mMaskCanvas.setBitmap(null);
            mMaskCanvas = null;
        }
        if (mMaskBitmap != null) {
            if (!mMaskBitmap.isRecycled()) {
                mMaskBitmap.recycle();
                mMaskBitmap = null;
            }
        }

        if (mScoreCanvas != null) {
            mScoreCanvas.setBitmap(null);
            mScoreCanvas = null;
        }
        if (mScoreBitmap != null) {
            if (!mScoreBitmap.isRecycled()) {
                mScoreBitmap.recycle();
                mScoreBitmap = null;
            }
        }
    }

    /**
     * Resets all per-page state before reading the new page. If the window manager or the page
     * info is missing, it returns early with caches cleared and no thread started. Example with a
     * 1080x1920 screen and a 210x297 page: scales 5.14 and 6.46, so the larger one gives a
     * 1357x1920 bitmap size and a text size of 13.57.
     */
    public void setPageInfo(int sectionID, int ownerID,
                            int bookID, int pageID, ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float downX, float downY) {
        clearCache();
        mIndex = -1;
        mSectionID = sectionID;
        mOwnerID = ownerID;
        mBookID = bookID;
        mPageID = pageID;
        mPageInfo = pageInfo;
        LogUtil.i("setPageInfo " + "mSectionID:" + mSectionID);
        LogUtil.i("setPageInfo " + "mOwnerID:" + mOwnerID);
        LogUtil.i("setPageInfo " + "mBookID:" + mBookID);
        LogUtil.i("setPageInfo " + "mPageID:" + mPageID);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(dm);

        if (pageInfo == null || pageInfo.form_page_info == null) {
            return;
        }
        float pageW = pageInfo.form_page_info.page_width;
        float pageH = pageInfo.form_page_info.page_height;
        float scale = Math.max(dm.widthPixels / pageW, dm.heightPixels / pageH);
        int pageWidth = (int) (pageW * scale);
        int pageHeight = (int) (pageH * scale);

        mPaint1.setTextSize(Math.min(pageWidth, pageHeight) / 100.f);
        if (mMaskBitmap == null) {
            mMaskBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_4444);
            mMaskCanvas = new Canvas(mMaskBitmap);
        }

        // The target is requested at the computed page size. When the image arrives it is stored,
        // the mask thread is started only if none exists yet, and a redraw is posted from whatever
        // thread Glide calls back on.
        mTarget = new SimpleTarget<Bitmap>(pageWidth, pageHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mPageBitmap = resource;
                if (mMaskThread == null) {
                    mMaskThread = new MaskThread();
                    mMaskThread.start();
                }
                postInvalidate();
            }
        };
        Glide.with(getContext().getApplicationContext())
                .asBitmap()
                .load(pageInfo.form_page_info.form_pdf_img_path)
                .into(mTarget);

        // FindThread reads this bitmap's width and height to convert unit coordinates, so it must
        // exist before that thread starts.
        mScoreBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_4444);
        mScoreCanvas = new Canvas(mScoreBitmap);

        // Created only once, so the drawer keeps the size from the first page even if later pages
        // differ.
        if (!mStrokeDrawer.isCreate()) {
            mStrokeDrawer.createDrawer(pageWidth, pageHeight);
        }

        // Replacing mFindThread makes any older FindThread fail its currentThread check, so it
        // stops publishing mDrawUnit and callbacks.
        mFindThread = new FindThread(mPageInfo, stroke, downX, downY);
        mFindThread.start();
    }

    /**
     * Finds the unit hit by the pen-down point, publishes it as mDrawUnit and reports it. It then
     * appends the stroke to the matching cell and fires a per-cell-type callback.
     */
    private class FindThread extends Thread {

        private ReqPageInfo.Data pageInfo;
        private ArrayList<String> stroke;
        private float downX;
        private float downY;

        private FindThread(ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float downX, float downY) {
            this.pageInfo = pageInfo;
            this.stroke = stroke;
            this.downX = downX;
            this.downY = downY;
        }

        @Override
        public void run() {
            ReqPageInfo.UnitInfo info = null;
            // A negative coordinate means there is no touch point, so the first unit on the page
            // is used. An empty list leaves info null.
            if (downX >= 0 && downY >= 0) {
                for (ReqPageInfo.UnitInfo item : pageInfo.form_def_list) {
                    if (item.rect.contains(downX, downY)) {
                        info = item;
                        break;
                    }
                }
            } else {
                if (!pageInfo.form_def_list.isEmpty()) {
                    info = pageInfo.form_def_list.get(0);
                }
            }
            // Only the newest FindThread may set mDrawUnit or call the listener, so an older
            // lookup cannot overwrite a newer page's result.
            if (Thread.currentThread() == mFindThread) {
                mDrawUnit = info;
                //回调当前单元信息
                if (mOnReviewListener != null) {
                    // Listener calls are posted through mHandler, which was created on the
                    // constructing thread, so they run there and not on this worker.
                    mHandler.post(() -> mOnReviewListener.onUnitChanged(mPageInfo.form_base_info, mDrawUnit));
                }

                if (info == null) {//错误坐标
                    LogUtil.i("ReviewOneView unit = " + "null");
                    ToastUtil.INSTANCE.show("请在田字格内书写哦");
                    return;
                }

                // Read once into a local because clearCache may null mScoreBitmap while this
                // thread is running.
                Bitmap scoreBitmap = mScoreBitmap;
                if (scoreBitmap != null) {
                    // Converts the unit's form coordinates to score-bitmap pixels along each axis,
                    // then truncates them into mDrawRect for onDraw.
                    mDrawRectF = new RectF(calculatePixel(info.unit_x0, scoreBitmap.getWidth(), pageInfo.form_page_info.form_width),
                            calculatePixel(info.unit_y0, scoreBitmap.getHeight(), pageInfo.form_page_info.form_height),
                            calculatePixel(info.unit_x1, scoreBitmap.getWidth(), pageInfo.form_page_info.form_width),
                            calculatePixel(info.unit_y1, scoreBitmap.getHeight(), pageInfo.form_page_info.form_height));
                    mDrawRect = new Rect((int) mDrawRectF.left, (int) mDrawRectF.top, (int) mDrawRectF.right, (int) mDrawRectF.bottom);
                    if (mDisplayRectF == null) {
                        float w = mDrawRect.width();
                        float h = mDrawRect.height();
                        float scale1 = getMeasuredWidthAndState() / w;
                        float scale2 = getMeasuredHeightAndState() / h;
                        float scale = Math.max(scale1, scale2);
                        mDisplayRectF = new RectF(0, 0, w * scale, h * scale);
                    }
                    postInvalidate();
                }
            }
            // The code below runs even when this thread has been superseded, so it reads its
            // local info rather than the shared mDrawUnit.
            if (info == null) {
                return;
            }
            if (downX < 0 || downY < 0) {
                return;
            }
            // Only the first cell containing the point is handled, because of the break at the end
            // of the match. The stroke is added to that cell's coordinate_list unless the cell
            // type is 1, which changes the shared page info in place.
            for (ReqPageInfo.RangeInfo item : info.form_range_list) {
                if (item.rect.contains(downX, downY)) {
                    if (stroke != null) {
                        if (item.range_type != 1) {
                            item.coordinate_list.add(stroke);
                        }
                    }

                    // Coordinate lists are updated even by a superseded thread, but callbacks are
                    // sent only by the current one.
                    if (mOnReviewListener != null && Thread.currentThread() == mFindThread) {
                        LogUtil.i("item.range_type " + " FindThread:" + item.range_type);
                        switch (item.range_type) {
                            case 3://笔顺
                                // A type 3 cell opens the comparison for the type 2 cell with the
                                // same num. If none matches, no callback is sent.
                                for (ReqPageInfo.RangeInfo item1 : info.form_range_list) {
                                    if (item1.range_type == 2 && item1.num == item.num) {//要练习的汉字
                                        LogUtil.i("json:" + GsonUtils.toJson(item1));
                                        mHandler.post(() -> {
                                            mOnReviewListener.onCompareClick(mSectionID, mOwnerID,
                                                    mBookID, mPageID, mDrawUnit, item1);
                                        });
                                        break;
                                    }
                                }
                                break;
                            case 4://跟瞬
                            case 5://跟瞬或拼音
                                mHandler.post(() -> {
                                    mOnReviewListener.onCourseClick(mPageInfo.form_base_info,
                                            mDrawUnit, mDrawUnit.unit_nick);
                                });
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                }
            }
        }
    }


    /**
     * Runs on the main thread for every dot event. The lock keeps each dot's unit lookup, counters
     * and callbacks together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.ReceiveDot event) {
        synchronized (mStrokeDrawer) {
            // Dots from another section, owner, book or page are ignored without any callback.
            if (event.dot.SectionID != mSectionID
                    || event.dot.OwnerID != mOwnerID
                    || event.dot.BookID != mBookID
                    || event.dot.PageID != mPageID) {
                return;
            }
            // onJump is called for every dot on this page, before the stroke bitmap check, so it
            // fires even when the dot is then dropped.
            mOnReviewListener.onJump(Api.oneWordSum);
            if (mStrokeDrawer.getStrokeBitmap() == null
                    || mStrokeDrawer.getStrokeBitmap().isRecycled()) {
                return;
            }
            // Only pen-down reselects the unit. If no unit contains the point, mDrawUnit keeps its
            // earlier value.
            if (event.dot.type == Dot.DotType.PEN_DOWN) {
                if (event.x >= 0 && event.y >= 0) {
                    for (ReqPageInfo.UnitInfo item : mPageInfo.form_def_list) {
                        if (item.rect.contains(event.x, event.y)) {
                            mDrawUnit = item;
                            break;
                        }
                    }
                } else {
                    if (!mPageInfo.form_def_list.isEmpty()) {
                        mDrawUnit = mPageInfo.form_def_list.get(0);
                    }
                }

            }


            if (event.dot.type == Dot.DotType.PEN_DOWN) {
                mIndex = 0;
            } else {
                mIndex++;
            }
            boolean b = false;
            if (mDrawUnit != null) {
                //书写次数达到上限
                if (nowPos == 167) {
                    ToastUtil.INSTANCE.show("当前文字书写次数超过可写次数，请换一个字练习吧~");
                    return;
                }

                nowPos = Api.oneWordSum;

                float newX = 0;
                float newY = 0;
                // Only the first cell of the current unit that contains the dot is used. If none
                // does, b stays false and the dot is not forwarded.
                for (int i = 0; i < mDrawUnit.form_range_list.size(); i++) {
                    if (mDrawUnit.form_range_list.get(i).rect.contains(event.x, event.y)) {
                        b = true;
                        // Still in the selected cell, so only the offset from the cell origin is
                        // converted.
                        if (mSelectRangeId == mDrawUnit.form_range_list.get(i).form_range_id) {
                            newX = calculateOneV2(event.x - mDrawUnit.form_range_list.get(i).unit_x0);
                            newY = calculateOneV2(event.y - mDrawUnit.form_range_list.get(i).unit_y0);
                        } else {
                            // Moving into a new cell first reports the previous cell with the
                            // current nowPos, then advances nowPos for the new one.
                            if (App.rangeInfo != null) {

                                mOnReviewListener.onRangeLastClick(App.rangeInfo, nowPos);
                            }
                            nowPos++;
                            // The size is checked before the new record is added. Example: with 22
                            // records, 22 % 7 is 1 and 22 / 7 is 3, so the view scrolls to (3 - 2)
                            // * 200 = 200. With 28 records the remainder is 0 and no scroll
                            // happens.
                            if (Api.recordBeanList.size() > 21) {//圆圈最多显示三行，超出时需要滚动
                                if (Api.recordBeanList.size() % 7 > 0) {//7是每行显示7个
                                    //滚动 总个数/7 - 2 行
                                    scrollTo(0, (Api.recordBeanList.size() / 7 - 2) * 200);
                                }
                            }

                            // The new cell becomes the selection shared through App.rangeInfo, and
                            // the global word count goes up by one.
                            App.rangeInfo = mDrawUnit.form_range_list.get(i);
                            mSelectRangeId = mDrawUnit.form_range_list.get(i).form_range_id;
                            Api.oneWordSum = Api.oneWordSum + 1;
                            //记录新选中的格子
                            ReqPage1Word.Data.RecordBean recordBean = new ReqPage1Word.Data.RecordBean();
                            recordBean.setUNIT_X0(mDrawUnit.form_range_list.get(i).unit_x0);
                            recordBean.setUNIT_X1(mDrawUnit.form_range_list.get(i).unit_x1);
                            recordBean.setUNIT_Y0(mDrawUnit.form_range_list.get(i).unit_y0);
                            recordBean.setUNIT_Y1(mDrawUnit.form_range_list.get(i).unit_y1);
                            recordBean.setFORM_RANGE_ID(mSelectRangeId);
                            Api.recordBeanList.add(recordBean);
                            newX = calculateOneV2(event.x - mDrawUnit.form_range_list.get(i).unit_x0);
                            newY = calculateOneV2(event.y - mDrawUnit.form_range_list.get(i).unit_y0);
                        }

                        break;
                    }
                }
                // Forwards the pressure and cell-relative position. The first dot of a new cell is
                // sent with the already incremented nowPos.
                if (b) {

                    LogUtil.i("ReceiveDot" + " newX: " + newX + "   newY:" + newY);
                    mOnReviewListener.onDrawCompareV2(nowPos, mIndex, event.dot.force, newX, newY);
                    postInvalidate();
                }

            }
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
     * Only units that belong to the current page are reset. Each cell's scores and coordinates
     * return to empty values, and the coordinate string becomes an empty JSON array.
     */
    public void clearDrawUnit(ReqPageInfo.UnitInfo unit) {
        if (!mPageInfo.form_def_list.contains(unit)) {
            return;
        }
        for (ReqPageInfo.RangeInfo item : unit.form_range_list) {
            item.level = 0;
            item.count_fraction = 0;
            item.min_fraction = 0;
            item.min_fraction_number = 0;
            item.coordinate = "[]";
            item.coordinate_list.clear();
        }
    }

    public void playbackStrokes() {
    }

    public void redrawStrokes() {
    }

    public void drawScore(ReqPageInfo.RangeInfo rangeInfo) {
    }

    private OnReviewListener mOnReviewListener;


    public void setOnReviewListener(OnReviewListener onReviewListener) {
        mOnReviewListener = onReviewListener;
    }

    /**
     * Callbacks from FindThread arrive through mHandler. Callbacks from getEvent run directly on
     * the main thread inside the dot lock.
     */
    public interface OnReviewListener {
        void onUnitChanged(ReqPageInfo.BookInfo base,
                           ReqPageInfo.UnitInfo unit);

        void onDrawCompareV2(int pos, int index, int pressure, float newX, float newY);

        void onRangeLastClick(ReqPageInfo.RangeInfo originRange, int nowPos);

        void onCourseClick(ReqPageInfo.BookInfo base,
                           ReqPageInfo.UnitInfo unit, String unit_nick);

        void onCompareClick(int sectionID, int ownerID,
                            int bookID, int pageID, ReqPageInfo.UnitInfo unit, ReqPageInfo.RangeInfo rangeInfo);

        void onRangeClick(int sectionID, int ownerID,
                          int bookID, int pageID, ReqPageInfo.RangeInfo rangeInfo);

        void onJump(int oneWordCount);
    }

    /**
     * Scales a form coordinate by pixels / (original / 1.524). Example: an original of 1524 and
     * 1000 pixels give a factor of 1000 / 1000 = 1, so the point is unchanged.
     */
    private float calculatePixel(float point, int pixels, int original) {
        return point * (pixels / ((original / 1.524f)));
    }

    /**
     * Inverse of calculatePixel: it divides by the same factor, so a pixel value maps back to the
     * form coordinate.
     */
    private float calculatePoint(float pixel, int pixels, int original) {
        return pixel / (pixels / ((original / 1.524f)));
    }

    /**
     * Multiplies by densityDpi / 25.4, the standard millimetre-to-pixel rule. Example: 10 at 254
     * dpi gives 100.
     */
    private float calculateOneV2(float point) {
        return point * densityDpi / 25.4f;
    }


    /**
     * Rounds the corners of the page bitmap, then walks every type 2 cell and posts a redraw for
     * each one. It stops once it is interrupted, once a newer MaskThread replaces it, or once the
     * score bitmap is cleared.
     */
    private class MaskThread extends Thread {

        @Override
        public void run() {
            mPageBitmap = ImageUtils.toRoundCorner(mPageBitmap, 100);
            for (ReqPageInfo.UnitInfo item1 : mPageInfo.form_def_list) {
                for (ReqPageInfo.RangeInfo item2 : item1.form_range_list) {
                    Bitmap scoreBitmap = mScoreBitmap;
                    if (isInterrupted() || Thread.currentThread() != mMaskThread || scoreBitmap == null) {

                        return;
                    }
                    if (item2.range_type != 2) {
                        continue;
                    }

                    calculatePixel(item2.unit_x0, scoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                    calculatePixel(item2.unit_y0, scoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                    calculatePixel(item2.unit_x1, scoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                    calculatePixel(item2.unit_y1, scoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                    postInvalidate();
                }
            }
        }
    }

}
