/*
 * Draws pen samples as strokes on a view and keeps the finished strokes as point lists, scaling
 * each sample by the ratio of view size to sender extent. drawPenBmpPoint scales a sample, adds it
 * to the current stroke and passes it to a StrokeShurufaDrawer. onDraw paints a display-sized
 * backing bitmap and then the drawer's bitmap on top. onSizeChanged calls setData, which sizes the
 * drawer and draw rect to the view and builds a Qiniu upload manager. The view can also snapshot
 * itself to a PNG file in app storage.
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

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
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawTingxieFView extends View {
    private static String TAG = "DrawTingxieFView";
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Finished strokes, each a list of [x, y] view-pixel pairs. A pen-up always appends nowStroke,
     * so consecutive pen-ups add empty strokes.
     */
    private List<List<List<Float>>> points = new ArrayList<List<List<Float>>>();
    private List<List<List<Float>>> spoints = new ArrayList<List<List<Float>>>();
    /**
     * getPoints returns spoints when this is 1 (the default) and points for any other value.
     */
    private int type = 1;
    /**
     * Hex colour given to the drawer before each dot, so changes apply from the next sample.
     */
    private String color = "#000000";
    Bitmap pagebg;
    private Rect mDrawRect;
    /**
     * Measured view size in pixels from onSizeChanged, used for the drawer, the draw rect and both
     * coordinate scales.
     */
    public float sw_width;
    public float sw_height;
    private boolean isCanDraw = true;
    public void setCanDraw(boolean canDraw){
        isCanDraw = canDraw;
    }

    public boolean isCanDraw() {
       return isCanDraw;
    }

    public void setType(int type){
        this.type = type;
    }


    public int getType(){
        return this.type;
    }
    public void setColor(String color) {
        this.color = color;
    }

    Paint mPaint;
    Paint mDrawpaint;
    Context context;
    private StrokeShurufaDrawer mStrokeDrawer;
    public DrawTingxieFView(Context context) {
        this(context, null);
    }

    public DrawTingxieFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDraw already creates a drawer, and the next line replaces it with a new one. With no
     * layer, drawing goes straight to the target canvas.
     */
    public DrawTingxieFView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDraw();
        mStrokeDrawer =new StrokeShurufaDrawer();
        setLayerType(View.LAYER_TYPE_NONE,null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sw_width = getMeasuredWidth();
        // The view has no size before layout, so the measured size is captured here and setData
        // rebuilds the drawer at it.
        sw_height = getMeasuredHeight();
        Log.w(TAG, "width:" + getMeasuredWidth() + "  height:" + getMeasuredHeight());
        setData();
    }

    /**
     * Depends on sw_width and sw_height already being set, and truncates them to ints. A new
     * upload manager is built on every call.
     */
    public void setData() {
        mStrokeDrawer.clearDrawer();
        mStrokeDrawer.createDrawer((int) sw_width, (int) sw_height);
        mDrawRect = new Rect(0, 0, (int) sw_width, (int) sw_height);
        Configuration();
    }

    public void initDraw() {
        mStrokeDrawer =new StrokeShurufaDrawer();
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        mDrawpaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        mDrawpaint.setStyle(Paint.Style.STROKE);
        mDrawpaint.setStrokeWidth(1);
        mDrawpaint.setColor(Color.BLACK);
        mDrawpaint.setAntiAlias(true);
        mDrawpaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawpaint.setStrokeCap(Paint.Cap.ROUND);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sized to the full display rather than the view, so it need not match the view's bounds.
        bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(bitmap);
    }


    public void setStrokeWidth(int width) {
        mStrokeDrawer.setWidth(width);
    }

    public void setDrawSave(boolean isSave) {
        mStrokeDrawer.setSave(isSave);
    }

    public BigDecimal scale;

    /**
     * A negative or zero coordinate marks a pen-up. The current stroke list is appended, and a new
     * list is started for the next stroke.
     */
    public void drawPenBmpPoint(final int index,final float x,final float y,final float sendwidth,final float sendheight) {
        if(x<0||y<0) {
            points.add(nowStroke);
            nowStroke = new ArrayList<List<Float>>();
            return;
        }if(x==0f||y==0f) {
            points.add(nowStroke);
            nowStroke = new ArrayList<List<Float>>();
            return;
        }
        // Samples are ignored, not even recorded, while the drawer lacks a live bitmap, so nothing
        // is kept before setData has run.
        if(mStrokeDrawer.getStrokeBitmap()==null || mStrokeDrawer.getStrokeBitmap().isRecycled()){
            return ;
        }
        if (nowStroke== null) {
            nowStroke = new ArrayList<List<Float>>();
        }
        // A 1000 x 600 view with sendwidth 200 and sendheight 120 maps (100, 60) to (500 - 5, 300
        // - 1) = (495, 299). Both sender extents must be non-zero. Because the shift comes after
        // the pen-up test, a raw x of 1 here yields draw_x 0 and is still drawn.
        final float draw_x=(x) * sw_width/ sendwidth-5;
        final float draw_y=(y) * sw_height/ sendheight-1;
        // Both branches record the point the same way; index only matters to drawDot.
        if (index==0){
            nowStroke.add(Arrays.asList(draw_x, draw_y));
        }else {
            nowStroke.add(Arrays.asList(draw_x, draw_y));
        }
        mStrokeDrawer.setStrokeColor(color);
        mStrokeDrawer.drawDot(index, 80, draw_x, draw_y);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(null);//画布恢复原始状态,避免前面缩放或平移一直影响
        // Backing bitmap first, then the drawer bitmap with identical source and destination
        // rects, so strokes keep their pixel positions.
        if (bitmap != null && !bitmap.isRecycled())
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), mDrawRect, mDrawRect, mDrawpaint);
        }
    }

    /**
     * 记录当前笔画的数据
     */
    private List<List<Float>> nowStroke = new ArrayList<List<Float>>();

    /**
     * Hands out the live list, not a copy, so clearPoints also empties what callers hold.
     */
    public List<List<List<Float>>> getPoints(){
        if(type == 1){
            return spoints;
        }else{
            return points;
        }
    }

    /**
     * Leaves an open nowStroke, which is appended at the next pen-up, and leaves the ink on
     * screen.
     */
    public void clearPoints(){
        points.clear();
    }

    /**
     * Resets the drawer and finished strokes; nowStroke and spoints are untouched.
     */
    public void clearAll() {
        mStrokeDrawer.clearDrawer();
        points.clear();
    }

    /**
     * The view must have a non-zero size, since createBitmap rejects zero dimensions. It is
     * re-laid out at the origin before drawing into the bitmap.
     */
    public Bitmap view2Bitmap(){
        int w = this.getWidth();
        int h = this.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        this.layout(0, 0, w,h);
        this.draw(c);
        return bmp;
    }

    /**
     * Overwrites the same app-private file with PNG bytes on every call. If writing fails, the
     * trace is printed and the possibly incomplete file is still returned.
     */
    public File nowPageBitmapFile(){
        Bitmap bmp = view2Bitmap();
        File file = new File(getContext().getFilesDir().getPath() + "/shurufa.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private String imgUrl;
    public UploadManager uploadManager;

    public void getQiniuToken() {
        nowPageBitmapFile();
    }
    /**
     * Runs on every setData call: 256 KB chunks, a 10 s connect timeout and a 60 s response
     * timeout.
     */
    private void Configuration() {
        // 参数配置
        int block = 256 * 1024; //分片上传时，每片的大小
        int timeout = 10; // 链接超时，单位秒
        Configuration config = new Configuration.Builder()
                .chunkSize(block)         //分片上传时，每片的大小
                .connectTimeout(timeout)           //链接超时
                .responseTimeout(60)
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Keyed by the saved user id, or an empty id if none exists. Only an OK reply that includes a
     * key field avoids the failure toast, and both outcomes call hidePenLoading.
     */
    private void qiniuUpload(String token, File file) {
        uploadManager.put(file, UiUtils.getUploadUrl(SpUtils.INSTANCE.getString("user_id",""), AppUtil.INSTANCE.getApplication()), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            if (res != null && res.has("key")) {
                                try {
                                    res.getString("key");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.INSTANCE.show("上传图片失败，请重新上传");
                            }
                            hidePenLoading();
                        } else {
                            ToastUtil.INSTANCE.show("上传图片失败，请重新上传");
                            hidePenLoading();
                        }
                    }
                }, null);
    }


    public static Dialog progressPenDialog;
    public void showPenLoading(final String msg) {
    }

    public void hidePenLoading() {
    }
}
