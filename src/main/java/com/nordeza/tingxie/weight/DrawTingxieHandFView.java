/*
 * Captures finger strokes on a fixed-size canvas, drawing each touch point through a
 * StrokeShurufaDrawer bitmap and posting it on the default EventBus as a TxEvents.DrawBean.
 * onTouchEvent collects the current stroke's points in nowStroke. On release it moves that list
 * into points, the list of finished strokes, and sets nowStroke to null so the next touch starts a
 * fresh list. onSizeChanged sizes the drawer and rebuilds the upload manager through setData.
 * nowPageBitmapFile exports the rendered view as a JPEG, and qiniuUpload sends a file with a token
 * and reports failures by toast.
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

import com.nordeza.common.utils.AppUtil;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.UiUtils;
import com.nordeza.tingxie.bean.TxEvents;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawTingxieHandFView extends View {

    private static String TAG = "DrawSRFView";
    // 宽度比
    public BigDecimal scale;
    Paint mDrawpaint;
    private boolean isCanDraw = true;
    /**
     * Replaced by a new instance every time setData runs, which happens on each size change.
     */
    public UploadManager uploadManager;
    /**
     * Finished strokes in drawing order, each a list of [x, y] pairs; each entry is the same list
     * object nowStroke referred to while that stroke was drawn.
     */
    private List<List<List<Float>>> points = new ArrayList<>();
    private OnDrawLineListener onDrawLineListener;
    private Bitmap bitmap;
    private Canvas canvas;
    // 笔迹的轮廓矩形
    private Rect mDrawRect;
    private String color = "#000000";
    Context context;
    private int index = -1;
    /**
     * Points of the stroke in progress; null between strokes, after ACTION_UP or ACTION_CANCEL.
     */
    public List<List<Float>> nowStroke = new ArrayList<>();
    private float officeX = 0, officeY = 0;
    public float sw_width;
    public float sw_height;
    public static Dialog progressPenDialog;
    private StrokeShurufaDrawer mStrokeDrawer;

    public void showPenLoading(final String msg) {
    }

    public void hidePenLoading() {
    }

    public void setColor(String color) {
        this.color = color;
    }


    public DrawTingxieHandFView(Context context) {
        this(context, null);
    }

    public DrawTingxieHandFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawTingxieHandFView(Context context, AttributeSet attrs, int defStyle) {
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
        setData();
    }

    /**
     * Builds a new upload manager from these settings and stores it in uploadManager, discarding
     * any previous instance.
     */
    private void Configuration() {
        Configuration configuration = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .build();
        uploadManager = new UploadManager(configuration);
    }

    private void qiniuUpload(String token, File file) {
        // The upload key comes from the stored user_id (an empty string if absent) and the
        // application; the last argument passes no options object.
        uploadManager.put(file, UiUtils.getUploadUrl(SpUtils.INSTANCE.getString("user_id", ""), AppUtil.INSTANCE.getApplication()), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Success requires both an OK response and a JSON body with a key field; either
                // failure shows the same retry toast.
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
                // Runs on every completion, success or failure; the method body is empty in this
                // class.
                hidePenLoading();
            }
        }, null);
    }

    /**
     * Renders and writes the page file through nowPageBitmapFile and discards the returned File.
     */
    public void getQiniuToken() {
        nowPageBitmapFile();
    }

    public void setData() {
        mStrokeDrawer.clearDrawer();
        mStrokeDrawer.clearDrawData();
        // The drawer is recreated at the measured size, and mDrawRect spans the whole view so
        // onDraw copies the drawer bitmap unscaled.
        mStrokeDrawer.createDrawer((int) (sw_width), (int) (sw_height));
        mDrawRect = new Rect(0, 0, (int) sw_width, (int) sw_height);
        Configuration();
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
     * Clears the drawer and the finished strokes; a stroke still in progress in nowStroke is kept.
     */
    public void clearAll() {
        if (null != mStrokeDrawer) {
            mStrokeDrawer.clearDrawer();
            mStrokeDrawer.clearDrawData();
        }
        clearPoints();
    }

    public void drawBmpPoint(float x, float y, String color, int index) {
        // The event is posted before the bitmap check, so subscribers receive every point even
        // when nothing is drawn locally.
        EventBus.getDefault().post(new TxEvents.DrawBean(x, y, color, index));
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
        if (!isCanDraw) {
            return true;
        }
        // Recreates the list after a previous release set it to null, so each stroke writes into a
        // fresh list.
        if (nowStroke == null) {
            nowStroke = new ArrayList<>();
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
                // The stroke list itself is stored, not copied, and nulling nowStroke afterwards
                // stops the next stroke from appending to it; points already holds the stroke when
                // onDrawEnd runs.
                points.add(nowStroke);
                if (onDrawLineListener != null) {
                    onDrawLineListener.onDrawEnd();
                }
                Log.e("TAGTAG", "points:" + points.size());
                nowStroke = null;
                break;
        }
        return true;
    }


    /**
     * Returns the live list of finished strokes, so clearPoints and clearAll empty it for every
     * holder.
     */
    public List<List<List<Float>>> getOldPoints() {
        return points;
    }

    /**
     * Returns null between strokes, since ACTION_UP and ACTION_CANCEL set nowStroke to null.
     */
    public List<List<Float>> getPoints() {
        return nowStroke;
    }

    public void clearPoints() {
        points.clear();
    }

    public void setOnDrawLineListener(OnDrawLineListener onDrawLineListener) {
        this.onDrawLineListener = onDrawLineListener;
    }

    public interface OnDrawLineListener {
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
