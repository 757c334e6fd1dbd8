/*
 * Shows pen strokes in a custom View by handing each incoming point, rescaled to view pixels, to a
 * StrokeShurufaDrawer that paints into its own bitmap. onDraw then paints a display-sized backing
 * bitmap and the drawer's stroke bitmap on top. onSizeChanged has to run before any point can
 * appear: it sets the coordinate scale, gives the drawer a bitmap the size of the view and builds
 * the Qiniu UploadManager. Until then drawBmpPoint returns early because the drawer has no bitmap.
 * The view can also render itself to a JPEG in app storage and upload a file, showing a toast when
 * the upload fails.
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
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.nordeza.common.utils.AppUtil;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.UiUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawTingxieHandItemFView extends View {

    private static String TAG = "DrawTingxieHandItemFView";

    Context context;
    Paint mDrawpaint;

    private StrokeShurufaDrawer mStrokeDrawer;
    private Rect mDrawRect;

    private Bitmap bitmap;
    private Canvas canvas;

    // 笔迹颜色
    private String color = "#000000";

    public BigDecimal scale;

    // 可绘制的宽高
    public float sw_width;
    public float sw_height;

    // 输入坐标到视图坐标的缩放百分比
    private float coordinateScale = 0;

    public UploadManager uploadManager;

    public static Dialog progressPenDialog;


    private int index = -1;

    // 当前字的所有笔画
    public List<List<Float>> nowStroke = new ArrayList<>();


    private OnDrawLineListener onDrawLineListener;

    public void setColor(String color) {
        this.color = color;
    }

    public DrawTingxieHandItemFView(Context context) {
        this(context, null);
    }

    public DrawTingxieHandItemFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DrawTingxieHandItemFView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initDraw();
    }

    private boolean isCanDraw = true;

    public void setCanDraw(boolean canDraw) {
        isCanDraw = canDraw;
    }

    private float officeX = 0;
    private float officeY = 0;

    /**
     * Worked example on a phone where dp2px(180) is 540 px: a view 1080 px wide gives
     * coordinateScale = 1080 * 100 / 540 = 200, so an input x of 50 is drawn at 100 px.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sw_width = getMeasuredWidth();
        sw_height = getMeasuredHeight();
        Log.w(TAG, "width:" + getMeasuredWidth() + "  height:" + getMeasuredHeight());

        if (UiUtils.isTabletDevice(context)) {
            coordinateScale = sw_width * 100 / SizeUtils.dp2px(300);
        } else {
            coordinateScale = sw_width * 100 / SizeUtils.dp2px(180);
        }

        setData();
    }


    /**
     * Wipes the current stroke pixels and the recorded strokes before createDrawer replaces the
     * bitmap, so nothing from the old size is replayed. On the first call the drawer has no canvas
     * yet, so clearDrawer does nothing. The upload manager is rebuilt every time this runs.
     */
    public void setData() {
        mStrokeDrawer.clearDrawer();
        mStrokeDrawer.clearDrawData();
        mStrokeDrawer.createDrawer((int) sw_width, (int) sw_height);
        mDrawRect = new Rect(0, 0, (int) sw_width, (int) sw_height);
        Configuration();
    }

    /**
     * The drawer starts at width level 2, which replaces its device default. The backing bitmap is
     * sized to the display, not to the view, and onDraw paints it at the origin beneath the
     * strokes.
     */
    public void initDraw() {
        //笔迹绘制，画笔绘制
        mStrokeDrawer = new StrokeShurufaDrawer();
        mStrokeDrawer.setWidth(2);

        mDrawpaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mDrawpaint.setStyle(Paint.Style.STROKE); //设置非填充
        mDrawpaint.setStrokeWidth(1.0F); //笔宽1像素
        mDrawpaint.setColor(Color.BLACK);
        mDrawpaint.setAntiAlias(true);//锯齿不显示
        mDrawpaint.setStrokeJoin(Paint.Join.ROUND);//设置样式为圆形样式
        mDrawpaint.setStrokeCap(Paint.Cap.ROUND);//设置样式为圆形样式

        // 创建屏幕大小的Bitmap
        DisplayMetrics dm = getResources().getDisplayMetrics(); //取得窗口属性
        bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_4444);
        canvas = new Canvas();
        // A draw filter that clears the anti-alias and bitmap-filter flags from every paint used
        // on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(bitmap);
    }


    // 笔宽更改
    public void setStrokeWidth(int width) {
        mStrokeDrawer.setWidth(width);
    }

    // 笔迹是否保存
    public void setDrawSave(boolean isSave) {
        mStrokeDrawer.setSave(isSave);
    }

    // 撤销上一笔
    public void clearLast() {
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The undo runs after the message currently being handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mStrokeDrawer != null) {
                    mStrokeDrawer.clearLastDraw();
                }
            }
        });
    }

    /**
     * Resets all three stores of stroke data: the bitmap pixels, the drawer's undo history and the
     * point list returned by getPoints.
     */
    public void clearAll() {
        if (mStrokeDrawer != null) {
            mStrokeDrawer.clearDrawer();
            mStrokeDrawer.clearDrawData();
        }
        clearPoints();
    }

    /**
     * Pressure is fixed at 80 and local is false, so when saving is on every point is recorded.
     * isEnd is always false here, so this path only adds to the drawer's open stroke. The index
     * decides the drawing step: 0 starts a stroke, 1 sets its direction, and any higher value
     * draws a segment.
     */
    public void drawBmpPoint(float x, float y, String color, int index) {
        if (mStrokeDrawer.getStrokeBitmap() == null || mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            return;
        }
        mStrokeDrawer.setStrokeColor(color);
        mStrokeDrawer.drawDot(index, 80, x * coordinateScale / 100, y * coordinateScale / 100, color, false, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Resets the canvas to the identity matrix so both bitmaps land at raw pixel positions.
        canvas.setMatrix(null);

        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, mDrawpaint);
        }

        if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            // Using the same full-size rect as source and destination copies the stroke bitmap 1:1
            // at the top left.
            canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), mDrawRect, mDrawRect, mDrawpaint);
        }

    }


    // 可绘制页面的坐标点集
    public List<List<Float>> getPoints() {

        // Returns the live list, so changes made by a caller show up in this view.
        return nowStroke;
    }

    public void clearPoints() {
        nowStroke.clear();
    }


    public void setOnDrawLineListener(OnDrawLineListener onDrawLineListener) {
        this.onDrawLineListener = onDrawLineListener;
    }

    public interface OnDrawLineListener {

        void onDrawStart();

        void onDrawEnd();

    }

    /**
     * Calling layout(0, 0, w, h) moves the view to the origin within its parent before it is drawn
     * into an ARGB_8888 bitmap. If the view has zero width or height, createBitmap throws.
     */
    public Bitmap view2Bitmap() {
        int w = this.getWidth();
        int h = this.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        this.layout(0, 0, w, h);
        this.draw(c);
        return bmp;
    }


    /**
     * Every call overwrites the same file under getFilesDir at JPEG quality 100. On an IOException
     * the trace is printed and the File is still returned, so it may be missing or incomplete.
     */
    public File nowPageBitmapFile() {
        Bitmap bitmap = view2Bitmap();
        File shurufa;
        File f = new File(getContext().getFilesDir().getPath() + "/shurufa.jpg");
        try {
            shurufa = f;
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(shurufa));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }

    /**
     * Only writes the snapshot file; the returned File is discarded.
     */
    public void getQiniuToken() {
        nowPageBitmapFile();
    }

    /**
     * Timeouts are in seconds; files larger than 256 KB are uploaded in chunks of that size.
     */
    private void Configuration(){
        Configuration config = new Configuration.Builder()
                .chunkSize(256*1024)         // 分片上传时，每片的大小
                .connectTimeout(10)          // 链接超时
                .responseTimeout(60)         // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * The upload key comes from UiUtils.getUploadUrl using the stored user_id, which defaults to
     * "". An upload counts as a success only when the response is OK and its JSON has a "key".
     * That key is read but not kept. hidePenLoading runs on every outcome, and each failure also
     * shows a toast.
     */
    private void qiniuUpload(String token,File filePath){
        uploadManager.put(filePath, UiUtils.getUploadUrl(SpUtils.INSTANCE.getString("user_id",""),AppUtil.INSTANCE.getApplication()), token,new UpCompletionHandler(){
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if(info.isOK()){
                    if(res != null && res.has("key")){
                        try {
                            res.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hidePenLoading();
                        return;
                    }else {
                        ToastUtil.INSTANCE.show("上传图片失败，请重新上传");
                    }
                }else{
                    ToastUtil.INSTANCE.show("上传图片失败，请重新上传");
                }
                hidePenLoading();
            }
        },null);
    }

    public void showPenLoading(String msg) {
    }

    public void hidePenLoading() {
    }

}
