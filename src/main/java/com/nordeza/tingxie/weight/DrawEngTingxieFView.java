/*
 * Draws live pen samples as strokes on a view and records each finished stroke as a list of
 * points. Each call to drawEngPenBmpPoint converts one sample into view pixels, adds it to the
 * current stroke and passes it to a StrokeShurufaDrawer. onDraw then paints that drawer's bitmap
 * over a display-sized backing bitmap. A zero or negative coordinate closes the current stroke
 * into the points list, and a toast warns when one stroke drifts too far sideways. setData, run
 * from onSizeChanged, sizes the drawer to the view and builds a Qiniu upload manager; the view can
 * also snapshot itself to a PNG file in app storage.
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
import android.util.TypedValue;
import android.view.View;

import com.nordeza.common.utils.AppUtil;
import com.nordeza.common.utils.LogUtil;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawEngTingxieFView extends View {
    private static String TAG = "DrawTingxieFView";
    public static Dialog progressPenDialog;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Finished strokes in arrival order, each a list of [x, y] pairs in view pixels. A pen-up
     * always appends nowStroke, so two pen-ups in a row add an empty stroke.
     */
    private List<List<List<Float>>> points = new ArrayList<List<List<Float>>>();
    private List<List<List<Float>>> spoints = new ArrayList<List<List<Float>>>();
    /**
     * getPoints returns spoints when this is 1 (the default) and points for any other value.
     */
    private int type = 1;
    /**
     * Hex colour handed to the drawer before every dot, so a change takes effect from the next
     * sample.
     */
    private String color = "#000000";
    Bitmap pagebg;
    private Rect mDrawRect;
    /**
     * Measured view size in pixels, set in onSizeChanged; it sizes the drawer and draw rect and
     * scales y coordinates.
     */
    public float sw_width;
    public float sw_height;
    private boolean isCanDraw = true;

    /**
     * 是否显示连笔提示
     */
    private boolean isShowTips = false;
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
    public DrawEngTingxieFView(Context context) {
        this(context, null);
    }

    public DrawEngTingxieFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initDraw runs once per instance, before the
     * view has a size.
     */
    public DrawEngTingxieFView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDraw();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is read here because the view has none until layout; setData then recreates the
        // drawer at this size.
        sw_width = getMeasuredWidth();
        sw_height = getMeasuredHeight();
        Log.w(TAG, "width:" + getMeasuredWidth() + "  height:" + getMeasuredHeight());
        setData();
    }

    /**
     * Needs sw_width and sw_height to be set already, and the int casts drop any fractional part.
     * The rect serves as both source and destination in onDraw, and a new upload manager is built
     * on every call.
     */
    public void setData() {
        mStrokeDrawer.clearDrawer();
        mStrokeDrawer.createDrawer((int) sw_width, (int) sw_height);
        mDrawRect = new Rect(0, 0, (int) sw_width, (int) sw_height);
        Configuration();
    }

    public void initDraw() {
        mStrokeDrawer = new StrokeShurufaDrawer();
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
        // The backing bitmap matches the whole display, not the view, so it can be larger or
        // smaller than what is shown.
        bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(bitmap);
    }

    /**
     * Scrolls the parent horizontally to the given offset and resets its vertical scroll to 0; the
     * parent must be a View or the cast throws.
     */
    public void move(int office){
        View parentview=(View)this.getParent();
        parentview.scrollTo(office,0);
    }


    public void setCanDraw(boolean canDraw){
        isCanDraw = canDraw;
    }

    public boolean isCanDraw() {
       return isCanDraw;
    }

    public void setStrokeWidth(int width) {
        mStrokeDrawer.setWidth(width);
    }

    public void setDrawSave(boolean isSave) {
        mStrokeDrawer.setSave(isSave);
    }

    /**
     * 记录本笔画起点的x坐标
     */
    private float lineMinX;
    /**
     * Pixels per millimetre on this display, refreshed at each stroke start; an xdpi of 254 gives
     * 254 / 25.4 = 10.
     */
    public float scale;

    /**
     * index 0 starts a stroke and later indexes continue it. x is treated as millimetres: addWidth
     * / sendwidth is pixels per mm, so sendwidth cancels out but must be non-zero. y is scaled to
     * the view height instead.
     */
    public void drawEngPenBmpPoint(final int index,final float x,final float y,final float sendwidth,final float sendheight) {
        // Negative coordinates close the stroke just like zero ones, so no recorded point ever has
        // a zero or negative raw coordinate.
        if(x<0||y<0) {
            points.add(nowStroke);
            nowStroke = new ArrayList<List<Float>>();
            return;
        }
        // On every pen-up the current nowStroke list is appended and a new list is started.
        if(x==0f||y==0f) {
            points.add(nowStroke);
            nowStroke = new ArrayList<List<Float>>();
            return;
        }
        // While the drawer has no live bitmap, samples are dropped entirely and not even kept in
        // nowStroke.
        if(mStrokeDrawer.getStrokeBitmap()==null || mStrokeDrawer.getStrokeBitmap().isRecycled()){
            return ;
        }
        if (nowStroke== null) {nowStroke = new ArrayList<List<Float>>();}
        float addWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, sendwidth, getResources().getDisplayMetrics());
        // At 10 px per mm, x = 30 gives 30 * (sendwidth * 10) / sendwidth = 300 px.
        final float draw_x=x * addWidth / sendwidth;
        // A 600 px tall view with sendheight 100 maps y = 50 to 300.
        final float draw_y=(y) * sw_height/ sendheight;
        LogUtil.w("drawEngPenBmpPoint:" + sendwidth + "   " + draw_x + "   " + draw_y);
        // The first sample records where the stroke began horizontally and re-arms the
        // joined-letters tip for this stroke.
        if (index==0){
            lineMinX = draw_x;
            isShowTips = true;
            scale = addWidth / sendwidth;
            nowStroke.add(Arrays.asList(draw_x, draw_y));
        }else {
            nowStroke.add(Arrays.asList(draw_x, draw_y));
            LogUtil.d("当前间隔：" + Math.abs(draw_x -lineMinX));
            // Fires once per stroke when a sample lies more than 200 px either side of the
            // stroke's first x, which is 20 mm at 10 px per mm. Clearing isShowTips blocks repeats
            // until the next index 0.
            if (Math.abs(draw_x -lineMinX)>200&&isShowTips){
                isShowTips = false;
                ToastUtil.INSTANCE.show("连笔字我识别不了，要每个字母分开写哦");

            }
        }
        mStrokeDrawer.setStrokeColor(color);
        mStrokeDrawer.drawDot(index, 80, draw_x, draw_y);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
        canvas.setMatrix(null);//画布恢复原始状态,避免前面缩放或平移一直影响
        setLayerType(View.LAYER_TYPE_NONE,null);
        // The backing bitmap goes down first and the drawer bitmap on top. Because the source and
        // destination rects are identical, strokes are neither scaled nor shifted.
        if(bitmap!=null&&!bitmap.isRecycled())
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        if(mStrokeDrawer.getStrokeBitmap()!=null&&!mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), mDrawRect, mDrawRect, mDrawpaint);
        }
    }

    /**
     * 记录当前笔画的数据
     */
    private List<List<Float>> nowStroke = new ArrayList<List<Float>>();

    /**
     * Returns the live list, not a copy, so callers see later strokes and are affected by
     * clearPoints.
     */
    public List<List<List<Float>>> getPoints(){
        if(type == 1){
            return spoints;
        }else{
            return points;
        }
    }

    /**
     * Only finished strokes are removed; an open nowStroke survives and is appended at the next
     * pen-up, and the ink on screen stays.
     */
    public void clearPoints(){
        points.clear();
    }

    /**
     * Clears the drawer and the finished strokes, while nowStroke and spoints keep their contents.
     */
    public void clearAll() {
        mStrokeDrawer.clearDrawer();
        points.clear();
    }

    /**
     * Width and height must be non-zero, because createBitmap rejects zero sizes. The view is laid
     * out at the origin with its current size and then drawn into the new bitmap.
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
     * Each call overwrites the same file in app-private storage with PNG bytes, and the quality
     * value has no effect for PNG. On IOException the trace is printed and the file is still
     * returned, possibly incomplete.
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
     * Called from setData, so each size change replaces uploadManager with one using 256 KB
     * chunks, a 10 s connect timeout and a 60 s response timeout.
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
     * The upload key comes from the saved user id, or an empty id if none is stored. A reply
     * counts as success only when it is OK and carries a key field; any other outcome shows the
     * failure toast.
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

                        } else {
                            ToastUtil.INSTANCE.show("上传图片失败，请重新上传");
                        }
                    }
                }, null);
    }


}
