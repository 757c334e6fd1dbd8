/*
 * Custom view for reviewing handwriting on one assessment page, driven by a page description
 * (units, each with ranges) and by pen dots delivered through EventBus. setPageInfo sizes the page
 * to the screen, loads the page image with Glide, allocates the score and mask bitmaps and starts
 * a FindThread that picks the unit under the pen-down point and derives its pixel rectangles. Once
 * the image arrives, a MaskThread rounds its corners and walks the type-2 ranges. Dots that pass
 * the ID filters in getEvent are located inside a range, turned into pixel offsets and pushed to
 * OnReviewListener. Both worker threads write fields that the main thread reads, and a thread that
 * is no longer the current mFindThread or mMaskThread stops writing results.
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

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.utils.Events;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.StrokeDrawer;
import com.nordeza.aishufa.word.App;
import com.nordeza.common.utils.ToastUtil;
import com.hjq.toast.ToastUtils;
import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own window-attach listener, so EventBus registration follows attachment, and as its
 * own gesture listener, which receives every touch event.
 */
public class ReviewOneV3View extends View implements ViewTreeObserver.OnWindowAttachListener, GestureDetector.OnGestureListener {
    
    /**
     * Together with the next three IDs, these filter incoming dots; -1 until setPageInfo stores
     * real values.
     */
    private int mSectionID = -1;
    private int mOwnerID   = -1;
    private int mBookID    = -1;
    private int mPageID    = -1;
    
    private ReqPageInfo.Data     mPageInfo; //测评卷宗信息
    /**
     * Written by FindThread off the main thread and by getEvent on the main thread; the later
     * write wins.
     */
    private ReqPageInfo.UnitInfo mDrawUnit; //单元数据
    private boolean              isLoad          = false;//是否已经第一次加载过了
    private GestureDetector      mGestureDetector;
    /**
     * mPaint1 gets a text size in setPageInfo, mPaint2 erases whatever it draws (CLEAR mode), and
     * mPaintTest fills in red.
     */
    private Paint                mPaint1, mPaint2, mPaintTest;
    private float   lastY   = 0;
    private Handler mHandler;
    
    private SimpleTarget<Bitmap> mTarget; //Glide回调
    
    /**
     * Created once at the size of the first page passed to setPageInfo, and released only in
     * clearCache.
     */
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas; //bitmap添加遮罩
    
    /**
     * Replaced by a new bitmap on every setPageInfo call; both worker threads read its size to
     * convert form units to pixels.
     */
    private Bitmap mScoreBitmap;
    private Canvas mScoreCanvas; //bitmap添加笔迹
    
    private Bitmap mPageBitmap; //卷标底图
    
    /**
     * Integer copy of mDrawRectF; onDraw does nothing until FindThread has set it.
     */
    private Rect   mDrawRect;
    private RectF  mDrawRectF;             //试题目标矩形
    /**
     * Cover-fit of mDrawRect into the measured view size, created lazily with its top-left at the
     * origin.
     */
    private RectF  mDisplayRectF;          //放大后矩形大小
    private RectF  mDisplayRectFV2;
    private Matrix mTouchMatrix;
    private float  mTouchPoints[];         //定点的集合
    
    /**
     * Used as the lock for getEvent, and its stroke bitmap must exist for dots to be processed.
     */
    private final StrokeDrawer mStrokeDrawer;    //笔迹绘制者
    /**
     * Dots per inch used by calculateOneV2; it stays 0 until setDensityDpi is called, and then
     * every converted offset is 0.
     */
    private float densityDpi;
    
    private FindThread mFindThread; //寻找单元线程
    private MaskThread mMaskThread; //添加遮罩任务线程
    
    private int nowPos = 0;
    
    public ReviewOneV3View(Context context) {
        this(context, null);
    }
    
    public ReviewOneV3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The other two constructors delegate here, so every instance gets the same paints, gesture
     * detector and attach listener.
     */
    public ReviewOneV3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mStrokeDrawer = new StrokeDrawer();
    }
    
    public void setDensityDpi(float densityDpi) {
        this.densityDpi = densityDpi;
    }
    
    private void init() {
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
        mPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        
        // Registering this listener is what ties the EventBus subscription to the window
        // lifecycle.
        getViewTreeObserver().addOnWindowAttachListener(this);
    }
    
    /**
     * Scrolls by a delta, but if the resulting vertical position would be above the top it snaps
     * to 0 instead. Example: scrollY 20 with y -50 gives lastY -30, so the view scrolls to (0, 0).
     */
    private void move(float x, float y) {
        lastY = getScrollY() + y;
        if (lastY < 0) {
            lastY = 0;
            scrollTo(0, 0);
            return;
        }
        scrollBy((int) x, (int) y);
    }
    
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    
    
    /**
     * Already scrolled above the top is reset to the origin and the requested delta is dropped;
     * otherwise the normal scroll applies.
     */
    @Override
    public void scrollBy(int x, int y) {
        //prevent scrolling over top
        if (getScrollY() < 0) {
            scrollTo(0, 0);
            return;
        }
        super.scrollBy(x, y);
    }
    
    /**
     * Returns the display rectangle's top, clamped to 0 when it is negative or the rectangle is
     * not built yet.
     */
    public float getViewTop() {
        if (mDisplayRectF == null) {
            return 0;
        }
        if (mDisplayRectF.top >= 0) {
            return mDisplayRectF.top;
        }
        return 0;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawRect == null) {
            return;
        }
        
        // Scale is the larger of the width and height ratios, so the unit fills the view in both
        // directions. Example: a 200x100 unit in a 1080x1920 view gives max(5.4, 19.2) = 19.2, a
        // 3840x1920 rectangle.
        if (mDisplayRectF == null) {
            int w = mDrawRect.width();
            int h = mDrawRect.height();
            float scale = Math.max(getMeasuredWidthAndState() / (float) w, getMeasuredHeightAndState() / (float) h);
            mDisplayRectF = new RectF(0, 0, w * scale, h * scale);
        }
    }
    
    /**
     * Every touch event goes only to the gesture detector; since onDown returns true the gesture
     * is kept, while scroll, fling and tap callbacks return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev);
    }
    
    /**
     * Paired with unregister on detach; EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    public void onWindowAttached() {
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onWindowDetached() {
        EventBus.getDefault().unregister(this);
        // Frees the bitmaps and stops loading, the find thread and the mask thread. mMaskThread
        // stops at its next check once it is interrupted and no longer the current mask thread.
        clearCache();
    }
    
    /**
     * Cancels the pending Glide load, abandons both worker threads by clearing their fields, and
     * releases the canvases before recycling their bitmaps.
     */
    private void clearCache() {
        if (mTarget != null) {
            Glide.with(getContext().getApplicationContext()).clear(mTarget);
            mTarget = null;
        }
        
        mPageBitmap = null;
        
        if (mFindThread != null) {
            mFindThread.interrupt();
        }
        mFindThread = null;
        
        if (mMaskThread != null) {
            mMaskThread.interrupt();
        }
        mMaskThread = null;
        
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
        
        // Once the drawer is destroyed, getEvent's stroke-bitmap check can make it drop incoming
        // dots.
        mStrokeDrawer.destroyDrawer();
    }
    
    /**
     * 设置页面信息，加载底图并开始寻找单元
     *
     * @param sectionID
     * @param ownerID
     * @param bookID
     * @param pageID
     * @param pageInfo
     * @param stroke
     * @param downX
     * @param downY
     */
    public void setPageInfo(int sectionID, int ownerID, int bookID, int pageID, ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float downX, float downY) {
        // -1 means no dot has been counted for this page; the first PEN_DOWN sets it to 0.
        mIndex = -1;
        mSectionID = sectionID;
        mOwnerID = ownerID;
        mBookID = bookID;
        mPageID = pageID;
        
        mPageInfo = pageInfo;
        
        // Sizes from the whole display, not from the view, so the page bitmaps are screen-sized.
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager WM = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the method stops after storing IDs and page info, so nothing is
        // loaded and no unit is searched.
        if (WM == null) {
            return;
        }
        
        WM.getDefaultDisplay().getMetrics(metrics);
        float pw = pageInfo.form_page_info.page_width;  //page Width
        float ph = pageInfo.form_page_info.page_height; //page Height
        // Cover-fit of the page onto the screen. Example: page 210x297 on a 1080x2340 screen gives
        // max(5.14, 7.88) = 7.88, so dw = 1654 and dh = 2340.
        float scale = Math.max(metrics.widthPixels / pw, metrics.heightPixels / ph);
        int dw = (int) (pw * scale);
        int dh = (int) (ph * scale);
        
        
        // Text size is 1% of the shorter side, 23.40 in the example above.
        mPaint1.setTextSize(Math.min(dw, dh) / 100.0f);
        if (mMaskBitmap == null) {
            mMaskBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_4444);
            mMaskCanvas = new Canvas(mMaskBitmap);
        }
        // Glide delivers the page image already requested at dw by dh, and the callback starts
        // masking after storing it.
        mTarget = new SimpleTarget<Bitmap>(dw, dh) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mPageBitmap = resource;
                // Only one MaskThread is started until the view is detached; later page loads reuse
                // the finished one and are not masked again.
                if (mMaskThread == null) {
                    mMaskThread = new MaskThread();
                    mMaskThread.start();
                }
                postInvalidate();
            }
        };
        Glide.with(getContext().getApplicationContext()).asBitmap().load(pageInfo.form_page_info.form_pdf_img_path).into(mTarget);
        
        // Has to exist before FindThread starts, because FindThread reads its width and height to
        // place the unit.
        mScoreBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_4444);
        mScoreCanvas = new Canvas(mScoreBitmap);
        
        // The drawer keeps the size it was first created with; later pages of another size do not
        // resize it.
        if (!mStrokeDrawer.isCreate()) {
            mStrokeDrawer.createDrawer(dw, dh);
        }
        
        
        // Replacing mFindThread makes any earlier FindThread stale, so it no longer updates the
        // unit or the rectangles.
        mFindThread = new FindThread(mPageInfo, stroke, downX, downY);
        mFindThread.start();
        
        
        
    }
    
    
    /**
     * Background search for the unit to show, based on the pen-down position; it captures its
     * inputs so later calls to setPageInfo do not change them.
     */
    private class FindThread extends Thread {
        private ReqPageInfo.Data  pageInfo;
        private float             downX;
        private float             downY;
        private ArrayList<String> stroke;
        
        private FindThread(ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float x, float y) {
            this.pageInfo = pageInfo;
            this.stroke = stroke;
            downX = x;
            downY = y;
        }
        
        @Override
        public void run() {
            ReqPageInfo.UnitInfo unit = null;
            // A non-negative down point selects the first unit whose rectangle contains it; a
            // negative coordinate means no point, and then the first unit of the page is used.
            if (downX >= 0 && downY >= 0) {
                for (ReqPageInfo.UnitInfo unitTemp : pageInfo.form_def_list) {
                    if (!unitTemp.rect.contains(downX, downY)) {
                        continue;
                    }
                    unit = unitTemp;
                    break;
                }
            } else {
                if (!pageInfo.form_def_list.isEmpty()) {
                    unit = pageInfo.form_def_list.get(0);
                }
            }
            
            // Only the current finder publishes its result; a stale one skips straight to the
            // range handling below.
            if (Thread.currentThread() == mFindThread) {
                mDrawUnit = unit;
                // No unit means nothing to show, so the user is asked by toast to write inside the
                // grid.
                if (mDrawUnit == null) {
                    //未找到单元  什么都不做 提示一下
                    LogUtil.i("ReviewOneView unit = null");
                    ToastUtil.INSTANCE.show("请在田字格内书写哦");
                    return;
                } else {
                    //找到单元了
                    mDrawRectF = new RectF(calculatePixel(unit.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width), // downscaled point to pixel
                                           calculatePixel(unit.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height), // downscaled point to pixel
                                           calculatePixel(unit.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width), // downscaled point to pixel
                                           calculatePixel(unit.unit_y1, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height)); // downscaled point to pixel
                    mDrawRect = new Rect((int) mDrawRectF.left, (int) mDrawRectF.top, (int) mDrawRectF.right, (int) mDrawRectF.bottom);
                    // Same cover-fit as in onDraw, done here because the rectangle is already
                    // known; the check keeps the first computed size.
                    if (mDisplayRectF == null) {
                        int w = mDrawRect.width();
                        int h = mDrawRect.height();
                        float scale = Math.max(getMeasuredWidthAndState() / (float) w, getMeasuredHeightAndState() / (float) h);
                        mDisplayRectF = new RectF(0, 0, w * scale, h * scale);
                    }
                }
                postInvalidate();
            }
            
            if (unit == null) {
                return;
            }
            // Range handling needs a real down point, so the fallback unit chosen without one
            // stops here.
            if (downX < 0 || downY < 0) {
                return;
            }
            // Only the first range containing the down point is handled; the method returns right
            // after it.
            for (ReqPageInfo.RangeInfo item : unit.form_range_list) {
                if (!item.rect.contains(downX, downY)) {
                    continue;
                }
                // The stroke is added to the range before the stale-thread check, so a stale
                // finder still records it; type-1 ranges never collect strokes.
                if (stroke != null) {
                    if (item.range_type != 1) {
                        item.coordinate_list.add(stroke);
                    }
                }
                // Without a listener, or once another finder has replaced this one, no further
                // handling happens.
                if (mOnReviewListener == null || Thread.currentThread() != mFindThread) {
                    return;
                }
                LogUtil.i("item.range_type  FindThread:" + item.range_type);
                switch (item.range_type) {
                    case 2:
                        
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
        
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
    
    @Override
    public void onShowPress(MotionEvent e) {
        
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    
    /**
     * Reads mPageBitmap, mPageInfo and mScoreBitmap live rather than capturing them, so it always
     * works on the latest page data.
     */
    private class MaskThread extends Thread {
        @Override
        public void run() {
            // Replaces the page image with a copy whose corners are rounded with radius 100
            // pixels.
            mPageBitmap = ImageUtils.toRoundCorner(mPageBitmap, 100);
            for (ReqPageInfo.UnitInfo unit : mPageInfo.form_def_list) {
                for (ReqPageInfo.RangeInfo rangeInfo : unit.form_range_list) {
                    // A local copy keeps the bitmap used for this range fixed even if setPageInfo
                    // replaces the field meanwhile.
                    Bitmap scoreBitmap = mScoreBitmap;
                    // Checked before each range, so clearCache or a replaced thread stops the walk
                    // within one step.
                    if (isInterrupted() || Thread.currentThread() != mMaskThread || scoreBitmap == null) {
                        return;
                    }
                    // Only type-2 ranges are handled here.
                    if (rangeInfo.range_type != 2) {
                        continue;
                    }
                    // Converts the range corners with the same form-to-pixel scale that FindThread
                    // uses for the unit rectangle.
                    float startX = calculatePixel(rangeInfo.unit_x0, scoreBitmap.getWidth(), mPageInfo.form_page_info.form_width); // downscaled point to pixel
                    float startY = calculatePixel(rangeInfo.unit_y0, scoreBitmap.getHeight(), mPageInfo.form_page_info.form_height); // downscaled point to pixel
                    float endX = calculatePixel(rangeInfo.unit_x1, scoreBitmap.getWidth(), mPageInfo.form_page_info.form_width); // downscaled point to pixel
                    float endY = calculatePixel(rangeInfo.unit_y1, scoreBitmap.getHeight(), mPageInfo.form_page_info.form_height); // downscaled point to pixel
                    postInvalidate();
                }
            }
        }
    }
    
    public int getSectionID() { return mSectionID; }
    
    public int getOwnerID() {return mOwnerID;}
    
    public int getBookID() {return mBookID;}
    
    public int getPageID() {return mPageID;}
    
    /**
     * 获取自己现在的单元数据
     *
     * @return
     */
    public ReqPageInfo.UnitInfo getDrawUnit() {return mDrawUnit;}
    
    /**
     * 清空单元
     *
     * @param unit 单元数据
     */
    public void clearDrawUnit(ReqPageInfo.UnitInfo unit) {
        // Units from another page are ignored; the reset applies only to units in the current page
        // list.
        if (!mPageInfo.form_def_list.contains(unit)) {
            return;
        }
        // Resets each range's scores to 0 and its coordinates to an empty JSON array, and drops
        // stored strokes.
        for (ReqPageInfo.RangeInfo item : unit.form_range_list) {
            item.level = 0;
            item.count_fraction = 0;
            item.min_fraction = 0;
            item.min_fraction_number = 0;
            item.coordinate = "[]";
            item.coordinate_list.clear();
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    
    private int mIndex = -1;
    
    /**
     * 0 means no range chosen yet; the first range written in fixes it, and dots in another range
     * are refused until it is set back to 0.
     */
    public int mSelectRangeId = 0;  //识别到的第一个表格左上点范围id
    
    
    /**
     * 笔迹回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.ReceiveDot event) {
        
        
        // Runs on the main thread (ThreadMode.MAIN); the lock is mStrokeDrawer, and the dot must
        // match all four page IDs.
        synchronized (mStrokeDrawer) {
            //过滤掉其它数据
            if (event.dot.SectionID != mSectionID) {
                return;
            }
            if (event.dot.OwnerID != mOwnerID) {
                return;
            }
            if (event.dot.BookID != mBookID) {
                return;
            }
            if (event.dot.PageID != mPageID) {
                return;
            }
            // Dots are dropped while the drawer has no live stroke bitmap, for example after
            // detach.
            if (mStrokeDrawer.getStrokeBitmap() == null || mStrokeDrawer.getStrokeBitmap().isRecycled()) {
                return;
            }
            
            if (event.x >= 0 && event.y >= 0) {
                // The first unit containing the dot becomes current; if none contains it, the
                // previous mDrawUnit is kept.
                for (ReqPageInfo.UnitInfo unitTemp : mPageInfo.form_def_list) {
                    if (!unitTemp.rect.contains(event.x, event.y)) {
                        continue;
                    }
                    mDrawUnit = unitTemp;
                    break;
                }
            } else if (!mPageInfo.form_def_list.isEmpty()) {
                mDrawUnit = mPageInfo.form_def_list.get(0);
            }
            
            // mIndex numbers dots within a stroke: PEN_DOWN gives 0 and each later dot adds 1, so
            // a stroke reads 0, 1, 2 and so on.
            if (event.dot.type == Dot.DotType.PEN_DOWN) {//落笔时重置点序号
                mIndex = 0;
            } else {
                mIndex++;
            }
            
            boolean isInner = false;
            float newX = 0;
            float newY = 0;
            if (mDrawUnit != null) {//说明书写在田字格之内
                // Ranges are assumed not to overlap, so the first match is the only one.
                for (int i = 0; i < mDrawUnit.form_range_list.size(); i++) {
                    
                    if (mDrawUnit.form_range_list.get(i).rect.contains(event.x, event.y)) {//可以保证范围唯一  找到一个就不找了
                        // A dot in a different range than the selected one shows a toast and is
                        // dropped, after mIndex has already advanced.
                        if (mSelectRangeId != 0 && mSelectRangeId != mDrawUnit.form_range_list.get(i).form_range_id) { //已选孩子和我的不一样
                            ToastUtils.show("请点击重写后再切换书写格子哦");
                            return;
                        }
                        
                        // Offsets are taken from the range's top-left corner and treated as
                        // millimetres. Example: x 35 in a range starting at 25 at 480 dpi gives 10
                        // * 480 / 25.4 = 188.98 pixels.
                        if (mSelectRangeId == mDrawUnit.form_range_list.get(i).form_range_id) {     // 已选孩子和我一样
                            newX = calculateOneV2(event.x - mDrawUnit.form_range_list.get(i).unit_x0);
                            newY = calculateOneV2(event.y - mDrawUnit.form_range_list.get(i).unit_y0);
                        } else {     //初次选中的表格
                            // The first range written in is published app-wide through
                            // App.rangeInfo and becomes the selected range.
                            App.rangeInfo = mDrawUnit.form_range_list.get(i);
                            mSelectRangeId = mDrawUnit.form_range_list.get(i).form_range_id;
                            newX = calculateOneV2(event.x - mDrawUnit.form_range_list.get(i).unit_x0);
                            newY = calculateOneV2(event.y - mDrawUnit.form_range_list.get(i).unit_y0);
                        }
                        isInner = true;
                        break;
                    }
                }
                
                if (isInner) {
                    LogUtil.i("ReceiveDot newX: " + newX + "   newY:" + newY);
                    // Dots with zero force are not forwarded; the listener is called directly, so
                    // setOnReviewListener has to be called before pen data arrives.
                    if (event.dot.force != 0) {//书写过程中的点
                        if (App.rangeInfo != null) {
                            mOnReviewListener.onDrawCompareV2(App.rangeInfo.form_range_id, mIndex, event.dot.force, newX, newY);
                            postInvalidate();
                            
                        }
                    }
                }
                
                
            }
        }
    }
    
    
    public void  playbackStrokes() {
    
    }
    
    public void  redrawStrokes() {
    
    }
    
    
    //毫米换算为像素
    private float calculateOneV2(float value) {
        // Converts millimetres to pixels at densityDpi, using 25.4 millimetres per inch.
        return value * densityDpi / 25.4f;
    }
    
    /**
     * 笔迹点转换为Pixel值
     *
     * @param pix          point Value
     * @param sizeInPixels viewtSize in pixel
     * @param whichSize    w:pw   h:ph
     *
     * @return
     */
    private float calculatePixel(float pix, int sizeInPixels, int whichSize) {
        // Pixels per form unit equal sizeInPixels divided by whichSize / 1.524. Example: form
        // width 1000 on a 1654-pixel bitmap gives 1654 / 656.17 = 2.52, so 100 becomes 252.07.
        float currentSize = sizeInPixels / (whichSize / 1.524f);
        return pix * currentSize;
    }
    
    /**
     * Inverse of calculatePixel: the same scale, but dividing turns a pixel value back into form
     * units.
     */
    private float calculatePoint(float pixel, int sizeInPixels, int whichSize) {
        float currentSize = sizeInPixels / (whichSize / 1.524f);
        return pixel / currentSize;
    }
    
    ///////////////////////////////回调接口////////////////////////////////////
    private OnReviewListener                                               mOnReviewListener;
    
    /**
     * Receives each pen dot that lands inside the selected range, as the range ID, the dot index
     * within the stroke, the pen force and pixel offsets from the range's top-left corner.
     */
    public interface OnReviewListener {
        /**
         * 书写时的回调，给评测程序推流
         *
         * @param rangeIndex
         * @param mIndex
         * @param force
         * @param x
         * @param y
         */
        void onDrawCompareV2(int rangeIndex, int mIndex, int force, float x, float y);
    }
    
    /**
     * Replaces any earlier listener; getEvent and FindThread read this field at the time each dot
     * or search runs.
     */
    public void setOnReviewListener(OnReviewListener listener) {
        this.mOnReviewListener = listener;
    }
    
    
    
}
