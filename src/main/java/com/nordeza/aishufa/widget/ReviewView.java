/*
 * Shows one form page for handwriting review, cropped and scaled to the drawing unit the pen is
 * in, and painted in three layers: the page image on a white rounded backing, the stroke bitmap
 * from StrokeDrawer, and a score bitmap with stars. setPageInfo resets everything, sizes the
 * bitmaps to the screen, finds the page image in a local download folder or at its URL, loads it
 * with Glide, and starts FindThread and DrawThread. While the view is attached, pen dots arrive
 * through EventBus and are drawn live; each pen-down starts a FindThread that picks the unit and
 * range under the pen, sets mDrawRect for onDraw and calls OnReviewListener. Worker threads share
 * mPageInfo, the bitmaps and the rects, and each one stops its shared work once a newer thread has
 * replaced it in its field.
 */
package com.nordeza.aishufa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.ShufaApp;
import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.requestNet.Api;
import com.nordeza.aishufa.utils.Events;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.utils.SPUtils;
import com.nordeza.aishufa.utils.StrokeDrawer;
import com.nordeza.aishufa.word.App;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ToastUtil;
import com.midera.tqlpencomm.bean.Dot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批阅View
 */
public class ReviewView extends View implements ViewTreeObserver.OnWindowAttachListener, GestureDetector.OnGestureListener {
    /**
     * Retries the Glide load when mTarget.onLoadFailed sends message 0. Because failures is
     * pre-incremented and compared with 3, there are at most two retries: failure 1 and failure 2
     * send the message, and failure 3 does not. The retry loads imagePath as a String, whatever
     * form the first load used. The Handler has no Looper argument, so it runs on the looper of
     * the thread that built the view.
     */
    private Handler mReviewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                LogUtil.w("IMG_URL", "ERROR  图片 再次处理");
                Glide.with(getContext().getApplicationContext()).asBitmap().load(imagePath).into(mTarget);
            }
        }
    };
    /**
     * Starts as the remote form_pdf_img_path. It is replaced by an absolute local path when the
     * book folder holds a file with the same name.
     */
    String imagePath;
    /**
     * form_base_id of the page. It names the folder under public Downloads that is searched, and
     * it is passed to both download callbacks.
     */
    private int mFileBookId;

    /**
     * Posts listener calls and toasts from worker threads onto the thread that created the view.
     */
    private Handler mHandler;
    private Paint mPaintTest, mPaint1;
    private GestureDetector mGestureDetector;
    /**
     * Each thread field holds the thread started last. Workers compare Thread.currentThread() with
     * it and stop or skip shared updates once replaced; clearCache nulls these fields so running
     * workers see themselves as stale.
     */
    private FindThread mFindThread;
    private DrawThread mDrawThread;
    private MaskThread mMaskThread;
    /**
     * The matrix and the two-float buffer are reused on every tap, so mapping a tap allocates
     * nothing.
     */
    private Matrix mTouchMatrix;
    private float[] mTouchPoints;
    /**
     * Ids of the page on screen. getEvent drops dots whose ids differ. They stay -1 until
     * setPageInfo sets them.
     */
    private int mSectionID = -1;
    private int mOwnerID = -1;
    private int mBookID = -1;
    private int mPageID = -1;
    /**
     * The Glide target for the page image, recreated by each setPageInfo and cleared in
     * clearCache.
     */
    private SimpleTarget<Bitmap> mTarget;
    private Bitmap mPageBitmap;
    /**
     * MaskThread clears every range_type 2 cell on this bitmap with mPaint2.
     */
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;
    /**
     * Holds stars and cleared cells. Its width and height are also the pixel reference for every
     * form-to-pixel conversion, so this bitmap must exist before any calculatePixel call.
     */
    private Bitmap mScoreBitmap;
    /**
     * Where mDrawRect lands in view coordinates after aspect fitting. Null makes the next onDraw
     * recompute it; onMeasure and FindThread set it to null.
     */
    private RectF mDisplayRectF;
    /**
     * mDisplayRectF grown 15 px upward and 20 px downward. It is the white backing drawn behind
     * the page.
     */
    private RectF mDisplayRectFV2;
    /**
     * Crop of the layer bitmaps for the current unit, in bitmap pixels, widened by 15 on the left
     * and 20 on the right. While it is null, onDraw draws nothing and taps are ignored.
     */
    private Rect mDrawRect;
    /**
     * Bounds of the current unit in bitmap pixels, without widening.
     */
    private RectF mDrawRectF;
    public ReqPageInfo.Data mPageInfo;
    private final StrokeDrawer mStrokeDrawer;

    /**
     * Unit picked by the newest FindThread. Taps search only the ranges of this unit.
     */
    private ReqPageInfo.UnitInfo mDrawUnit;
    private OnReviewListener mOnReviewListener;

    public ReviewView(Context context) {
        this(context, null);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before mStrokeDrawer is assigned, so init must not use the drawer.
        init();
        mStrokeDrawer = new StrokeDrawer();
    }

    /**
     * mPaintTest is the opaque white fill for the rounded backing. mPaint1 filters scaled bitmaps.
     * mPaint2 uses CLEAR to erase rectangles back to transparent. The attach listener registered
     * last drives EventBus registration.
     */
    private void init() {
        mHandler = new Handler();
        mGestureDetector = new GestureDetector(getContext(), this);
        mTouchMatrix = new Matrix();
        mTouchPoints = new float[2];

        mPaintTest = new Paint();
        mPaintTest.setColor(0xFFFFFFFF);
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

        getViewTreeObserver().addOnWindowAttachListener(this);
    }

    /**
     * Top of the displayed page inside the view, clamped to zero. It is 0 before the first onDraw
     * has computed mDisplayRectF.
     */
    public float getViewTop() {
        if (mDisplayRectF == null) {
            return 0f;
        }
        if (mDisplayRectF.top >= 0) {
            return mDisplayRectF.top;
        }
        return 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Dropping both rects makes the next onDraw fit the crop to the new measured size.
        mDisplayRectF = null;
        mDisplayRectFV2 = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both rects are copied to locals, so a FindThread that replaces the fields during the
        // frame does not change this frame's geometry.
        if (canvas == null) return;
        Rect drawRect = mDrawRect;
        if (drawRect == null) return;
        RectF displayRectF = mDisplayRectF;
        if (displayRectF == null) {
            float w = drawRect.width();
            float h = drawRect.height();

            float vw = getMeasuredWidthAndState();
            float vh = getMeasuredHeightAndState();


            // Aspect fit takes the smaller scale so the whole crop fits. Example: a 400x200 crop
            // in a 1080x1920 view gives min(2.7, 9.6) = 2.7, a size of 1080x540 and an offset of
            // (0, 690), which centres it vertically.
            float ratio = Math.min(vw / w, vh / h);


            displayRectF = new RectF(0f, 0f, w * ratio, h * ratio);

            displayRectF.offset((vw - displayRectF.width()) / 2, (vh - displayRectF.height()) / 2);
            mDisplayRectF = displayRectF;

            LogUtil.i("mDisplayRectF:top:" + displayRectF.top);
            LogUtil.i("mDrawRect:top:" + drawRect.top);

        }
        RectF displayRectFV2 = mDisplayRectFV2;
        if (displayRectFV2 == null) {
            // Built from the fitted rect, so it keeps the 15 px top and 20 px bottom margins at
            // any view size.
            displayRectFV2 = new RectF(displayRectF.left, displayRectF.top - 15, displayRectF.right, displayRectF.bottom + 20);
            mDisplayRectFV2 = displayRectFV2;
        }
        // Later layers cover earlier ones: backing and page, then strokes, then scores. All three
        // use the same source crop, and line up because the stroke and score bitmaps are created
        // at drawWidth x drawHeight and Glide is asked for that size. Any exception while drawing
        // is swallowed, so the frame ends early instead of crashing.
        try {
            if (mPageBitmap != null && !mPageBitmap.isRecycled()) {
                canvas.drawRoundRect(displayRectFV2, 15, 15, mPaintTest);
                canvas.drawBitmap(mPageBitmap, drawRect, displayRectF, mPaint1);
            }

            if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
                canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), drawRect, displayRectF, mPaint1);
            }
            if (mScoreBitmap != null && !mScoreBitmap.isRecycled()) {
                canvas.drawBitmap(mScoreBitmap, drawRect, displayRectF, mPaint1);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes only to the gesture detector; onDown returns true, so the detector
        // receives the whole sequence and can report single taps.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onWindowAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowDetached() {
        // Unregisters the dot events, drops pending retries and posted callbacks, stops the
        // workers, frees the bitmaps, and resets the Api.isDraw flag that getEvent sets.
        EventBus.getDefault().unregister(this);
        mReviewHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        clearCache();

        Api.isDraw = false;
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
        LogUtil.i("item.range_type  onSingleTapUp:");
        Rect drawRect = mDrawRect;
        if (mDrawRectF == null || mDisplayRectF == null || drawRect == null) {
            LogUtil.i("item.range_type  onSingleTapUp:mDrawRectF == null || mDisplayRectF == null");
            return false;
        }
        if (!mDisplayRectF.contains(e.getX(), e.getY())) {
            LogUtil.i("item.range_type  onSingleTapUp:!mDisplayRectF.contains(e.getX(), e.getY())");
            return false;
        }

        // Maps the tap from view space back into crop pixels. Example: display (0,690)-(1080,1230)
        // and crop (100,300)-(500,500), so the scale is 2.7; a tap at (540,960) maps to
        // (100+540/2.7, 300+270/2.7) = (300,400).
        mTouchMatrix.reset();
        mTouchMatrix.setRectToRect(mDisplayRectF, new RectF(drawRect), Matrix.ScaleToFit.FILL);

        mTouchPoints[0] = e.getX();
        mTouchPoints[1] = e.getY();

        mTouchMatrix.mapPoints(mTouchPoints);

        // Converts the pixels to form units, the same units as range.rect and the pen coordinates,
        // using the inverse of calculatePixel.
        mTouchPoints[0] = calculatePoint(mTouchPoints[0], mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        mTouchPoints[1] = calculatePoint(mTouchPoints[1], mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);

        if (mDrawUnit == null) {
            LogUtil.i("item.range_type  onSingleTapUp: mDrawUnit == null");
            return false;
        }
        // Only range_type 2 cells react, and the first hit wins. If the stored SP_SHUFA_ID equals
        // the page's model_essay_user_id, the tap calls onRangeClick; otherwise it calls
        // onCompareClick. A hit returns true even when no listener is set.
        for (int i = 0; i < mDrawUnit.form_range_list.size(); i++) {
            if (mDrawUnit.form_range_list.get(i).range_type != 2) {
                continue;
            }
            LogUtil.i("item.range_type  22 onSingleTapUp:" + mDrawUnit.form_range_list.get(i).range_type + "  ");
            if (mDrawUnit.form_range_list.get(i).rect.contains(mTouchPoints[0], mTouchPoints[1])) {
                if (mOnReviewListener != null) {
                    if (SpUtils.INSTANCE.getInt("SP_SHUFA_ID", -1) == mPageInfo.form_base_info.model_essay_user_id) {
                        mOnReviewListener.onRangeClick(mSectionID, mOwnerID, mBookID, mPageID, mDrawUnit.form_range_list.get(i));
                    } else {
                        mOnReviewListener.onCompareClick(mSectionID, mOwnerID, mBookID, mPageID, mDrawUnit, mDrawUnit.form_range_list.get(i));
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    private void clearCache() {
        // Glide.clear releases the page request. mPageBitmap is only dropped and not recycled,
        // because Glide gave it to the target.
        if (mTarget != null) {
            Glide.with(getContext().getApplicationContext()).clear(mTarget);
            mTarget = null;
        }
        mPageBitmap = null;
        // Interrupting a worker and nulling its field both stop it: DrawThread and MaskThread
        // check isInterrupted and their identity, and FindThread checks its identity.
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
        mStrokeDrawer.destroyDrawer();
    }

    public void setPageInfo(int sectionID, int ownerID, int bookID, int pageID, ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float lastDownX, float lastDownY) {
        // Clears first, so a null pageInfo or null form_page_info leaves the view blank with no
        // workers running.
        clearCache();
        if (pageInfo == null) return;
        if (pageInfo.form_page_info == null) return;
        mIndex = -1;
        mSectionID = sectionID;
        mOwnerID = ownerID;
        mBookID = bookID;
        mPageID = pageID;

        mPageInfo = pageInfo;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        wm.getDefaultDisplay().getMetrics(dm);
        float pw = pageInfo.form_page_info.page_width;
        float ph = pageInfo.form_page_info.page_height;
        // The larger screen-to-page ratio makes the layers at least screen-sized on both axes.
        // Example: page 210x297 on a 1080x2340 screen gives max(5.14, 7.88) = 7.88, so the bitmaps
        // are 1654x2340 and the text size is 16.54.
        float maxScale = Math.max(dm.widthPixels / pw, dm.heightPixels / ph);
        int drawWidth = (int) (pw * maxScale);
        int drawHeight = (int) (ph * maxScale);

        mPaint1.setTextSize(Math.min(drawWidth, drawHeight) / 100f);

        mMaskBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
        mMaskCanvas = new Canvas(mMaskBitmap);

        // On success it stores the bitmap, starts MaskThread and redraws. Each failure bumps the
        // counter in this target instance, so the retry count starts again with every setPageInfo.
        mTarget = new SimpleTarget<Bitmap>(drawWidth, drawHeight) {
            private int failures;

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                LogUtil.w("IMG_URL", "图片 bitmap转换完成");
                LogUtil.w("IMG_URL", "图片 bitmap转换完成  width:" + drawWidth + " height:" + drawHeight);
                mPageBitmap = resource;

                LogUtil.e("当前pageBitmap: " + mPageBitmap.getWidth() + "  " + mPageBitmap.getHeight());
                mMaskThread = new MaskThread();
                mMaskThread.start();
                postInvalidate();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LogUtil.w("IMG_URL", "ERROR  图片 加载失败！");
                if (++failures < 3) mReviewHandler.sendEmptyMessage(0);
            }
        };
        imagePath = pageInfo.form_page_info.form_pdf_img_path;
        boolean isFind = false;
        mFileBookId = pageInfo.form_base_info.form_base_id;
        File bookFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + mFileBookId);
        if (bookFile.exists()) {
            File[] files = bookFile.listFiles();
            if (files != null && files.length > 0) {
                int index = imagePath.lastIndexOf("/");
                String str = imagePath.substring(index + 1);
                LogUtil.w("IMG_URL", "str name：" + str);

                for (File file : files) {
                    if (file.getName().equals(str)) {
                        imagePath = bookFile.getAbsolutePath() + "/" + str;
                        isFind = true;
                        LogUtil.w("IMG_URL", "图片本地地址已获取：" + imagePath);
                        break;
                    }
                }
                // The folder exists but lacks this file, so only this image is requested. In every
                // case that is not found, Glide still loads from the remote path below.
                if (!isFind && mOnReviewListener != null) {
                    mHandler.post(() -> mOnReviewListener.onDownloadSingleUrl(imagePath, mFileBookId));
                }
            } else {
                // The folder is empty or unlistable, so the whole book is requested.
                if (mOnReviewListener != null) {
                    mHandler.post(() -> mOnReviewListener.onDownloadBookUrl(mFileBookId));
                }
            }

        } else {
            if (mOnReviewListener != null) {
                mHandler.post(() -> mOnReviewListener.onDownloadBookUrl(mFileBookId));
            }
        }
        LogUtil.w("IMG_URL", "图片 地址已获取：" + imagePath);
        // A File is loaded for a local hit and the String path otherwise.
        Object obj = isFind ? new File(imagePath) : imagePath;
        Glide.with(getContext().getApplicationContext()).asBitmap().load(obj).into(mTarget);
        // Score layer and stroke drawer use the same size as the mask, so all layers share one
        // crop rect.
        mScoreBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
        mScoreCanvas = new Canvas(mScoreBitmap);

        mStrokeDrawer.createDrawer(drawWidth, drawHeight);
        // The first FindThread uses the caller's stroke and last down point. Negative coordinates
        // make it fall back to the first unit.
        mFindThread = new FindThread(mPageInfo, stroke, lastDownX, lastDownY);
        mFindThread.start();
        // A delay of 0 replays all stored strokes and stars without pauses.
        mDrawThread = new DrawThread(0L);
        mDrawThread.start();
    }

    /**
     * Runs on the main thread. It locks mStrokeDrawer, the same lock DrawThread holds, so live
     * dots never interleave with a full redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.ReceiveDot event) {
        synchronized (mStrokeDrawer) {
            if (event.dot.SectionID != mSectionID) return;
            if (event.dot.OwnerID != mOwnerID) return;
            if (event.dot.BookID != mBookID) return;
            if (event.dot.PageID != mPageID) return;
            // Dots are ignored until setPageInfo has created the stroke bitmap.
            if (mStrokeDrawer.getStrokeBitmap() == null || mStrokeDrawer.getStrokeBitmap().isRecycled())
                return;
            if (!Api.isDraw){
                Api.isDraw = true;
            }
            // Dots buffered in ShufaApp are drawn first and then cleared; the event's own dot is
            // drawn last by drawDot.
            if (ShufaApp.INSTANCE.getDots().size()>0){
                for (int i = 0; i < ShufaApp.INSTANCE.getDots().size(); i++) {
                    // mIndex is the position within the current stroke: 0 on pen-down and one more
                    // for each later dot.
                    if (ShufaApp.INSTANCE.getDots().get(i).dot.type == Dot.DotType.PEN_DOWN) {
                        mIndex = 0;
                    } else {
                        mIndex++;
                    }
                    float dotX, dotY;
                    // Device-specific corrections on top of calculateY's -0.5. Names containing
                    // "BBB" get +0.6 on y. Others get -0.45 on x and +0.3 on y plus the stored
                    // OFFICE offsets. Example: x=10, fx=25 gives 10.25, then 9.8 + OFFICE_X.
                    if (BBBPenHelper.INSTANCE.getDeviceName().contains("BBB")) {
                        dotX = calculateX(ShufaApp.INSTANCE.getDots().get(i).dot);
                        dotY = calculateY(ShufaApp.INSTANCE.getDots().get(i).dot)+ 0.6F;
                    } else {
                        dotX = calculateX(ShufaApp.INSTANCE.getDots().get(i).dot) - 0.45F+getOFFICE_X();
                        dotY = calculateY(ShufaApp.INSTANCE.getDots().get(i).dot) + 0.3F+getOFFICE_Y();
                    }
                    if (ShufaApp.INSTANCE.getDots().get(i).dot.type == Dot.DotType.PEN_DOWN) {
                        mFindThread = new FindThread(mPageInfo,ShufaApp.INSTANCE.getDots().get(i).stroke, dotX, dotY);
                        mFindThread.start();
                    }
                    float x = calculatePixel(dotX, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                    float y = calculatePixel(dotY, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                    mStrokeDrawer.drawDot(mIndex, ShufaApp.INSTANCE.getDots().get(i).dot.force, x, y);
                    postInvalidate();
                }
                ShufaApp.INSTANCE.getDots().clear();
            }
            drawDot(event);
        }
    }

    /**
     * Returns the saved OFFICE_X, or 0 when the key is absent. The boxed Float is unboxed in the
     * arithmetic.
     */
    private Float getOFFICE_X() {
        if (SPUtils.getInstance(App.getContext()).contains("OFFICE_X")) {
            return SPUtils.getInstance(App.getContext()).getFloat("OFFICE_X");
        }
        return 0f;
    }

    private Float getOFFICE_Y() {
        if (SPUtils.getInstance(App.getContext()).contains("OFFICE_Y")) {
            return SPUtils.getInstance(App.getContext()).getFloat("OFFICE_Y");
        }
        return 0f;
    }

    private float calculateX(Dot dot) {
        // Whole part plus hundredths: x=12 and fx=34 give 12.34.
        return dot.x + dot.fx / 100f;
    }

    private float calculateY(Dot dot) {
        // The same sum shifted up by half a unit: y=5 and fy=50 give 5.0.
        return dot.y + dot.fy / 100f - 0.5f;
    }

    /**
     * Draws the event's own dot with the event's precomputed x and y. On pen-down it first starts
     * a FindThread, which adds the event's stroke to the range under the pen and updates the
     * current unit.
     */
    private void drawDot(Events.ReceiveDot event) {
        if (event.dot.type == Dot.DotType.PEN_DOWN) {
            mIndex = 0;
        } else {
            mIndex++;
        }
        float x = calculatePixel(event.x, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        float y = calculatePixel(event.y, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        if (event.dot.type == Dot.DotType.PEN_DOWN) {
            mFindThread = new FindThread(mPageInfo, event.stroke, event.x, event.y);
            mFindThread.start();
        }
        mStrokeDrawer.drawDot(mIndex, event.dot.force, x, y);
        postInvalidate();
    }

    /**
     * Same drawing and mIndex handling as drawDot, but it never starts a FindThread, so the unit
     * and ranges stay unchanged.
     */
    private void drawDot1(Events.ReceiveDot event) {
        if (event.dot.type == Dot.DotType.PEN_DOWN) {
            mIndex = 0;
        } else {
            mIndex++;
        }
        float x = calculatePixel(event.x, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        float y = calculatePixel(event.y, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        mStrokeDrawer.drawDot(mIndex, event.dot.force, x, y);
        postInvalidate();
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
     * Erases the cell on the score layer, then centres getStar() stars along its top edge.
     * Example: x0=100, x1=300, a star 40 px wide and 3 stars give left = 200 - 60 = 140, so stars
     * are drawn at 140, 180 and 220. It runs on the caller's thread without the mStrokeDrawer
     * lock.
     */
    public void drawScore(ReqPageInfo.RangeInfo couple) {
        float x0 = calculatePixel(couple.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        float y0 = calculatePixel(couple.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        float x1 = calculatePixel(couple.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
        float y1 = calculatePixel(couple.unit_y1, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
        mScoreCanvas.drawRect(x0, y0, x1, y1, mPaint2);
        if (couple.getStar() > 0 && couple.count_fraction > -1) {
            Bitmap star = BitmapFactory.decodeResource(getResources(), R.drawable.iv_v2_star);
            float left = x0 + (x1 - x0) / 2 - (star.getWidth() * couple.getStar()) / 2f;
            for (int i = 0; i < couple.getStar(); i++) {
                mScoreCanvas.drawBitmap(star, left, y0, mPaint1);
                left += star.getWidth();
            }
        }
        postInvalidate();
    }

    public void clearDrawUnit(ReqPageInfo.UnitInfo unit) {
        // contains uses equals, so a unit from another page's data is ignored.
        if (!mPageInfo.form_def_list.contains(unit)) return;
        // Resets the scores and stored strokes of every range in the unit. The DrawThread then
        // repaints the whole page, so that unit's stars and ink vanish.
        for (ReqPageInfo.RangeInfo range : unit.form_range_list) {
            range.level = 0;
            range.count_fraction = 0;
            range.min_fraction = 0;
            range.min_fraction_number = 0;
            range.star = 0;
            range.coordinate = "[]";
            range.coordinate_list.clear();
        }
        mDrawThread = new DrawThread(0L);
        mDrawThread.start();
    }


    public void redrawStrokes() {
        // Starting a new DrawThread makes any running one stop at its next identity check.
        mDrawThread = new DrawThread(0L);
        mDrawThread.start();
    }

    public void setOnReviewListener(OnReviewListener onReviewListener) {
        mOnReviewListener = onReviewListener;
    }

    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Side is half the shorter edge, with height side/1.2, taken from x = w/3 at the top.
        // Example: 1200x900 gives 450x375 starting at x=400.
        int newWidth = w < h ? w : h;
        newWidth = newWidth / 2;
        return Bitmap.createBitmap(bitmap, w / 3, 0, newWidth, (int) (newWidth / 1.2), null, false);
    }

    private float calculatePixel(float point, int pixel, int mm) {
        // Scales form units to pixels by point * pixel * 1.524 / mm. Example: pixel=1000 and
        // mm=300 give a factor of 5.08, so point 10 becomes 50.8.
        return point * (pixel / (mm / 1.524F));
    }

    private float calculatePoint(float pixel, int pixel1, int mm) {
        // Inverse of calculatePixel with the same factor. Example: 50.8 with pixel=1000 and mm=300
        // gives back 10.
        return pixel / (pixel1 / (mm / 1.524F));
    }

    /**
     * Threads matter here. onRangeClick and onCompareClick from taps run on the touch thread.
     * FindThread posts onUnitChanged, onCourseClick and onCompareClick through mHandler.
     * setPageInfo posts both download calls. The fourth argument named index receives the page id.
     */
    public interface OnReviewListener {
        /**
         * 点击田字格
         */
        void onRangeClick(int sectionID, int ownerID, int bookID, int index, ReqPageInfo.RangeInfo range);

        /**
         * 点击田字格
         */
        void onCompareClick(int sectionID, int ownerID, int bookID, int index, ReqPageInfo.UnitInfo unit, ReqPageInfo.RangeInfo range);

        /**
         * 点击课程
         */
        void onCourseClick(ReqPageInfo.BookInfo bookInfo, ReqPageInfo.UnitInfo unit, String course);

        /**
         * 单元切换
         */
        void onUnitChanged(ReqPageInfo.BookInfo bookInfo, ReqPageInfo.UnitInfo unit);

        /**
         * Called directly on the FindThread worker thread, not posted, with the cell written
         * before the current one.
         */
        void onRangeLastClick(ReqPageInfo.RangeInfo _range);

        /**
         * The book folder exists but lacks this image. The url is the remote path, and bookId
         * names the folder.
         */
        void onDownloadSingleUrl(String url, int bookId);

        /**
         * The book folder is missing or empty.
         */
        void onDownloadBookUrl(int bookId);
    }

    /**
     * CLEAR paint that erases rectangles to transparent on the score and mask canvases.
     */
    private Paint mPaint2;
    /**
     * -1 until the first pen-down. getEvent, drawDot and drawDot1 share it as the in-stroke dot
     * index.
     */
    private int mIndex = -1;

    private Canvas mScoreCanvas;

    /**
     * Erases every range_type 2 cell on the mask, invalidating after each one. It skips book type
     * 3. It reads the bitmap and canvas fields again on each range, so clearCache or a newer
     * MaskThread stops it.
     */
    private class MaskThread extends Thread {
        @Override
        public void run() {
            if (ShufaApp.INSTANCE.getBookType() == 3) return;
            for (ReqPageInfo.UnitInfo unit : mPageInfo.form_def_list) {
                for (ReqPageInfo.RangeInfo range : unit.form_range_list) {
                    Bitmap scoreBitmap = mScoreBitmap;
                    Canvas maskCanvas = mMaskCanvas;
                    if (isInterrupted() || Thread.currentThread() != mMaskThread || scoreBitmap == null || maskCanvas == null) {
                        return;
                    }
                    // 方格
                    if (range.range_type != 2) continue;
                    float x0 = calculatePixel(range.unit_x0, scoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                    float y0 = calculatePixel(range.unit_y0, scoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                    float x1 = calculatePixel(range.unit_x1, scoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                    float y1 = calculatePixel(range.unit_y1, scoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                    maskCanvas.drawRect(x0, y0, x1, y1, mPaint2);
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Holds copies of the page data reference, stroke and down point taken when the thread was
     * created. Unit and rect updates happen only while this thread is still mFindThread. The
     * stroke is still added to the range under the pen afterwards, with no identity check.
     */
    private class FindThread extends Thread {
        private ReqPageInfo.Data pageInfo;
        private ArrayList<String> stroke;
        private float downX, downY;

        private FindThread(ReqPageInfo.Data pageInfo, ArrayList<String> stroke, float downX, float downY) {
            this.pageInfo = pageInfo;
            this.stroke = stroke;
            this.downX = downX;
            this.downY = downY;
        }

        @Override
        public void run() {
            if (ShufaApp.INSTANCE.getBookType() == 3) return;
            ReqPageInfo.UnitInfo unit = null;
            // A negative coordinate means there is no point, so the first unit is used. A point
            // outside every unit leaves unit null.
            if (downX >= 0 && downY >= 0) {
                for (ReqPageInfo.UnitInfo unit1 : pageInfo.form_def_list) {
                    if (unit1.rect.contains(downX, downY)) {
                        unit = unit1;
                        break;
                    }
                }
            } else if (!pageInfo.form_def_list.isEmpty()) {
                unit = pageInfo.form_def_list.get(0);
            }
            if (Thread.currentThread() == mFindThread) {
                // The two BBB page ids differ while a page turn is pending, so the view and
                // listener are left unchanged.
                if (ShufaApp.INSTANCE.getOldBBB_Id() != ShufaApp.INSTANCE.getPageBBB_Id()) {
                    LogUtil.i("三棒纸 点击翻页了，请稍等");
                    return;
                }

                // A page without units changes nothing. A mismatch with App.page_id is only
                // logged.
                if (pageInfo.form_def_list.size() < 1) {
                    if (App.page_id != pageInfo.form_page_info.form_base_page_id) {
                        LogUtil.i("页码不一致");
                    }
                    return;
                }
                mDrawUnit = unit;
                if (mOnReviewListener != null) {
                    mHandler.post(() -> mOnReviewListener.onUnitChanged(mPageInfo.form_base_info, mDrawUnit));
                }
                // Outside every unit, the crop is cleared so onDraw shows nothing, and a tip asks
                // the user to write inside a grid.
                if (unit == null) {
                    mHandler.post(() -> ToastUtil.INSTANCE.show("请在田字格内书写哦"));
                    mDrawRectF = null;
                    mDrawRect = null;
                    EventBus.getDefault().post(new Events.TipsEmpty());
                } else {
                    //不等于空就隐藏提示
                    EventBus.getDefault().post(new Events.TipsEmpty1());
                    // The unit bounds are converted to pixels. The crop is widened by the same 15
                    // and 20 px margins as the backing, and the display rects are reset so onDraw
                    // fits the new crop.
                    mDrawRectF = new RectF(calculatePixel(unit.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width), //
                            calculatePixel(unit.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height), //
                            calculatePixel(unit.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width), //
                            calculatePixel(unit.unit_y1, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height));
                    mDrawRect = new Rect((int) mDrawRectF.left - 15, (int) mDrawRectF.top, (int) mDrawRectF.right + 20, (int) mDrawRectF.bottom);
                    LogUtil.e("json:" + GsonUtils.toJson(mDrawRect));
                }
                mDisplayRectF = null;
                mDisplayRectFV2 = null;
                postInvalidate();
            }
            if (unit == null) return;
            if (downX < 0 || downY < 0) return;
            if (mDrawUnit == null) return;
            if (mDrawUnit.form_range_list == null) return;
            // The segment after the first underscore is saved, e.g. "a_b_c" saves "b".
            if (mDrawUnit.unit_nick != null) {
                if (mDrawUnit.unit_nick.contains("_")) {
                    String[] strs = mDrawUnit.unit_nick.split("_");
                    SpUtils.INSTANCE.put("KEY_SHUFA_LASTTEXT", strs[1]);
                }
            }
            // Only the first non-type-1 range containing the point is used. Its coordinate_list
            // gains the stroke, so later DrawThread runs repaint it.
            for (ReqPageInfo.RangeInfo range : mDrawUnit.form_range_list) {
                if (range.range_type == 1) continue;
                if (range.rect.contains(downX, downY)) {
                    LogUtil.i("item.range_type  stroke :" + (stroke != null ? (stroke.size() + "") : "null") + " range_type:" + range.range_type);
                    if (stroke != null && range.range_type != 1) {
                        range.coordinate_list.add(stroke);
                    }
                    if (mOnReviewListener != null && Thread.currentThread() == mFindThread) {
                        LogUtil.i("item.range_type  FindThread:" + range.range_type);
                        switch (range.range_type) {
                            // App.page_id and App.rangeInfo track the last page and cell written.
                            // A page change stores the new page id, and the first cell is only
                            // recorded. Moving to another cell reports the previous cell through
                            // onRangeLastClick and stores the new one; the same cell does nothing.
                            case 2:
                                if (range.form_base_page_id != App.page_id) {
                                    LogUtil.i("item.range_type  page_id:" + App.page_id);
                                    LogUtil.i("item.range_type  form_base_page_id:" + range.form_base_page_id);
                                    App.page_id = range.form_base_page_id;
                                    return;
                                }
                                if (App.rangeInfo == null) {
                                    App.rangeInfo = range;
                                    return;
                                } else {
                                    LogUtil.i("item.range_type  _range_id:" + App.rangeInfo.form_range_id);
                                    if (App.rangeInfo.form_range_id != range.form_range_id) {
                                        LogUtil.i("item.range_type  form_range_id:" + range.form_range_id);
                                        mOnReviewListener.onRangeLastClick(App.rangeInfo);
                                        App.rangeInfo = range;
                                        return;
                                    }
                                }
                                break;
                            // Types 5 and 4 both open the course named by the unit's unit_nick.
                            case 5:
                                mHandler.post(() -> mOnReviewListener.onCourseClick(mPageInfo.form_base_info, mDrawUnit, mDrawUnit.unit_nick));
                                break;
                            case 4:
                                Log.d("tag", "444444444444  +  " + mDrawUnit.unit_nick);
                                mHandler.post(() -> mOnReviewListener.onCourseClick(mPageInfo.form_base_info, mDrawUnit, mDrawUnit.unit_nick));
                                break;
                            case 3:
                                // A type-3 range is paired with the range_type 2 cell of the same
                                // unit that has the same num, and only the first such cell is
                                // sent.
                                for (ReqPageInfo.RangeInfo couple : unit.form_range_list) {
                                    if (couple.range_type != 2) continue;
                                    if (couple.num == range.num) {
                                        mHandler.post(() -> mOnReviewListener.onCompareClick(mSectionID, mOwnerID, mBookID, mPageID, mDrawUnit, couple));
                                        break;
                                    }
                                }
                                break;
                        }

                    }
                    break;
                }
            }
        }

    }

    /**
     * Full repaint under the mStrokeDrawer lock. It clears strokes and scores, draws the stars of
     * each scored range, then replays each stored "x,y[,force]" point in form units. Example:
     * "12.5,30,200" gives force 200, and "12.5,30" gives force 0. Passing j as the index restarts
     * each stroke at 0, as a live pen-down does.
     */
    private class DrawThread extends Thread {
        private long millis;

        private DrawThread(long millis) {
            this.millis = millis;
        }

        @Override
        public void run() {
            synchronized (mStrokeDrawer) {
                mStrokeDrawer.clearDrawer();
                mScoreCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (ReqPageInfo.UnitInfo unit : mPageInfo.form_def_list) {
                    for (ReqPageInfo.RangeInfo couple : unit.form_range_list) {
                        if (couple.getStar() > 0) {
                            float x0 = calculatePixel(couple.unit_x0, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                            float x1 = calculatePixel(couple.unit_x1, mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                            float y0 = calculatePixel(couple.unit_y0, mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                            if (couple.count_fraction > -1) {
                                Bitmap star = BitmapFactory.decodeResource(getResources(), R.drawable.iv_v2_star);
                                float left = x0 + (x1 - x0) / 2 - (star.getWidth() * couple.getStar()) / 2f;
                                for (int i = 0; i < couple.getStar(); i++) {
                                    mScoreCanvas.drawBitmap(star, left, y0, mPaint1);
                                    left += star.getWidth();
                                }
                            }
                        }
                        for (int i = 0; i < couple.coordinate_list.size(); i++) {
                            List<String> stroke = couple.coordinate_list.get(i);
                            if (stroke == null) continue;
                            for (int j = 0; j < stroke.size(); j++) {
                                // Checked for every point, so a newer DrawThread or an interrupt
                                // stops the replay midway. A null point ends the whole repaint,
                                // and a non-numeric value throws and ends the thread.
                                if (isInterrupted() || Thread.currentThread() != mDrawThread) {
                                    return;
                                }
                                String point = stroke.get(j);
                                if (point == null) {
                                    return;
                                }
                                String[] values = point.split(",");
                                float x = calculatePixel(Float.parseFloat(values[0]), mScoreBitmap.getWidth(), mPageInfo.form_page_info.form_width);
                                float y = calculatePixel(Float.parseFloat(values[1]), mScoreBitmap.getHeight(), mPageInfo.form_page_info.form_height);
                                int force = values.length > 2 ? Integer.parseInt(values[2]) : 0;
                                mStrokeDrawer.drawDot(j, force, x, y);
                                // A positive delay animates the replay, with one invalidate and
                                // one sleep per point. All shown callers pass 0, so only the final
                                // invalidate runs.
                                if (millis > 0L) {
                                    postInvalidate();
                                    try {
                                        Thread.sleep(millis);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
                postInvalidate();
            }
        }
    }
}
