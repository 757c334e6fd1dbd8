/*
 * Renders saved handwriting for one notebook page into an offscreen stroke bitmap, then copies
 * that bitmap onto the view. setData sizes the drawing area from the screen width and derives a
 * pixel scale from the page's millimetre width. It then asks the stroke drawer for a bitmap of
 * that size and posts drawLineAll. drawLineAll parses each stroke's point strings and draws only
 * the points that fall inside qualifying hot spots. onDraw copies the stroke bitmap 1:1 into the
 * same rectangle, and getPageBitmap separately loads the page image through Glide.
 */
package com.nordeza.bijiben.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.nordeza.common.draw.bean.PageInfo;
import com.nordeza.common.utils.SizeUtil;
import com.nordeza.common.utils.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ExecutionException;

public class DrawOnlyView extends View {

    /**
     * Holds the page image from the last successful getPageBitmap load.
     */
    Bitmap mPageBitmap;

    Bitmap pagebg;
    private StrokeOnlyDrawer mStrokeDrawer;
    Paint mDrawpaint;
    private Canvas canvas;
    /**
     * Pixels per page unit, truncated to two decimals; it stays null until setData runs, and every
     * coordinate scaling in drawLineAll and drawBmpPoint reads it.
     */
    public BigDecimal scale;
    private String imgUrl;
    private Bitmap bitmap;
    private Rect mDrawRect;
    /**
     * Both visibility callbacks write this flag, so whichever ran last decides what onDraw sees.
     */
    private boolean isVisible = false;
    Context context;

    //白板 目标宽高
    private float sw_width, sw_height;

    public float getSw_width() {
        return sw_width;
    }

    public float getSw_height() {
        return sw_height;
    }

    public DrawOnlyView(Context context) {
        this(context,null);
    }

    public DrawOnlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawOnlyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDraw();


        mStrokeDrawer = new StrokeOnlyDrawer();


    }

    /**
     * Computes the drawing size and scale, prepares the stroke bitmap and then schedules stroke
     * parsing; a null bean or page only shows a toast and leaves the earlier size, scale and
     * bitmap as they were.
     */
    public void setData(PageInfo.MyGetPagePointInfoBean pagePointInfoBean) {
        if (pagePointInfoBean == null || pagePointInfoBean.getPage() == null) {
            ToastUtil.INSTANCE.show("pageId已改变，当前页无数据");
            return;
        }

        // The target width is 85% of the screen less 20 px, e.g. a 1080 px screen gives 918 - 20 =
        // 898 px.
        float w = SizeUtil.getScreenWidth(context) * 0.85f;

        w -= 20f;

        //获取BigDecimal，设置精确度
        BigDecimal wb = new BigDecimal(w + "");
        // Building the BigDecimals from the string form keeps each value as printed rather than
        // its binary float expansion.
        BigDecimal hb = new BigDecimal(pagePointInfoBean.getPage().getMm_height() + "");
        BigDecimal mm_b = new BigDecimal(pagePointInfoBean.getPage().getMm_width() + "");

        // The quotient is truncated to two decimals so scaled points stay inside the bitmap.
        // Example: w = 898.0 px and mm_width = 210 gives scale 4.27.
        scale = wb.divide(mm_b, 2, RoundingMode.DOWN);

        //按比例转换宽高
        sw_width = w;
        // Height keeps the page's aspect ratio. Example: mm_height 297 at scale 4.27 gives 1268.19
        // px, truncated to 1268 for the bitmap.
        sw_height = hb.multiply(scale).floatValue();
        imgUrl = pagePointInfoBean.getPage().getImage_url();
        //创建白板
        mStrokeDrawer.createDrawer((int) sw_width, (int) sw_height);
        // onDraw uses this same integer rectangle as both source and destination, so the bitmap is
        // copied without any rescaling.
        mDrawRect = new Rect(0, 0, (int) sw_width, (int) sw_height);
        // The Handler binds to the calling thread's looper, so drawLineAll runs later on that
        // thread, about 5 ms after setData returns.
        new Handler().postDelayed(new Runnable() {    //使用handler的postDelayed延时绘制
            public void run() {
                //解析笔记的点位数据
                drawLineAll(pagePointInfoBean);
            }
        }, 5);


    }

    /**
     * Walks every hwr entry and each stroke in its contents, and parses points only from the
     * elements before each stroke's last one. Those elements must be "x,y" strings without braces,
     * and an x of 0 is skipped. A point is drawn only if it lies in a qualifying hot spot of the
     * first page area that contains it.
     */
    private void drawLineAll(PageInfo.MyGetPagePointInfoBean pointInfoBean) {
        // A page with no hwr list draws nothing.
        if (pointInfoBean.getHwr() != null && pointInfoBean.getHwr().size() > 0) {


            for (PageInfo.MyGetPagePointInfoBean.HwrBean contentTopicBean : pointInfoBean.getHwr()) {

                if (contentTopicBean.getContents() != null && contentTopicBean.getContents().size() > 0) {


                    for (int i = 0; i < contentTopicBean.getContents().size(); i++) {
                        int strokesCount = contentTopicBean.getContents().get(i).size();


                        // The final element is serialised to JSON only to test for a color field;
                        // strokes without one are skipped entirely.
                        String color = GsonUtils.toJson(contentTopicBean.getContents().get(i).get(strokesCount - 1));   //记录点位信息的尾部，包含颜色信息


                        if (color == null || !color.contains("color"))
                            continue;

                        for (int z = 0; z < strokesCount; z++) {

                            if (z == contentTopicBean.getContents().get(i).size() - 1) {
                                //最后一个点可能存在的{ascription=0, color=26973}异常信息，不用渲染

                            } else {
                                String dianwei = contentTopicBean.getContents().get(i).get(z).toString();
                                // Only plain "x,y" text passes, so map-like entries that print
                                // with braces are ignored.
                                if (dianwei.contains(",") && !dianwei.contains("{")) {
                                    String[] xy = dianwei.split(",");
                                    if (Float.parseFloat(xy[0]) != 0) {

                                        // The drawn position is in scaled pixels, e.g. a raw x of
                                        // 100 at scale 4.27 lands at 427 px.
                                        float x = Float.parseFloat(xy[0]) * scale.floatValue();
                                        float y = Float.parseFloat(xy[1]) * scale.floatValue();

                                        float origin_x = Float.parseFloat(xy[0]);
                                        float origin_y = Float.parseFloat(xy[1]);
                                        boolean isInHotMap = false;
                                        // Points with a negative raw coordinate never reach the
                                        // area test, so they are never drawn.
                                        if (origin_x >= 0 &&
                                                origin_y >= 0
                                        ) {
                                            // Area and hot-spot rectangles are compared against
                                            // the raw, unscaled page coordinates, not the scaled x
                                            // and y.
                                            for (PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean areasBean : pointInfoBean.getPage().getAreas()) {
                                                RectF childArea = new RectF((float) areasBean.getX1(), (float) areasBean.getY1(), (float) areasBean.getX2(), (float) areasBean.getY2());
                                                if (childArea.contains(origin_x, origin_y)) {
                                                    for (PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean hotSpotsBean : areasBean.getHotSpots()) {

                                                        RectF rectF = new RectF((float) hotSpotsBean.getX1(), (float) hotSpotsBean.getY1(), (float) hotSpotsBean.getX2(), (float) hotSpotsBean.getY2());
                                                        if (rectF.contains(origin_x, origin_y)) {
                                                            //如果hotMap区域的类型不规范 过滤
                                                            if (!hotSpotsBean.getH_type().equals("Input")) {
                                                                // A hot spot that is not of type Input qualifies
                                                                // only if its command text mentions SetQSource,
                                                                // SetQReason or qFx; a null command or any other
                                                                // command rejects the point.
                                                                if (hotSpotsBean.getCommand() == null)
                                                                    break;
                                                                String command = hotSpotsBean.getCommand().toString();
                                                                if (!(command.contains("SetQSource") || command.contains("SetQReason") || command.contains("qFx"))) {
                                                                    break;
                                                                }
                                                            }
                                                            // Only the first hot spot containing the point
                                                            // decides the result, and Input spots qualify
                                                            // without any command check.
                                                            isInHotMap = true;
                                                            break;
                                                        }
                                                    }
                                                    //只判断第一个包含该点的区域
                                                    break;
                                                }

                                            }
                                        }
                                        // The loop index z is passed as the dot's stroke id.
                                        if (isInHotMap)
                                            mStrokeDrawer.drawDot(z, 80, x , y);
                                    }
                                }


                            }
                        }
                    }

                    //渲染完重绘
                    postInvalidate();


                }


            }
        }
    }

    //-------------------------画板工具-----------------------------------------//
    public Bitmap getPageBitmap(Context mContext, float mWidth, float mHeight) {
        //使用Glide同步加载页面图片
        FutureTarget<Bitmap> futureTarget =
                Glide.with(mContext)
                        .asBitmap()
                        .load(imgUrl)
                        .into((int) mWidth, (int) mHeight);

        // get() blocks the calling thread until Glide finishes or fails. On failure it prints the
        // stack trace and returns null, and mPageBitmap keeps its previous value.
        try {
            mPageBitmap = futureTarget.get();
            return mPageBitmap;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 画笔实例化
     */
    public void initDraw() {
        mStrokeDrawer = new StrokeOnlyDrawer();
        // This paint is the one used to copy the stroke bitmap in onDraw.
        mDrawpaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mDrawpaint.setStyle(Paint.Style.STROKE);
        mDrawpaint.setStrokeWidth(1);
        mDrawpaint.setColor(Color.BLACK);
        mDrawpaint.setAntiAlias(true);                   //抗锯齿
        mDrawpaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawpaint.setStrokeCap(Paint.Cap.ROUND);
        getResources().getDisplayMetrics();
        canvas = new Canvas();
        // The draw filter clears no flags and adds antialiasing and bitmap filtering to every
        // paint drawn through this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }


    /**
     * 清楚所有线条及白板图纹
     */
    public void clearAll() {
        if (mStrokeDrawer != null) {
            mStrokeDrawer.clearDrawer();
        }
    }

    /**
     * 根据点位信息画线
     *
     * @param x
     * @param y
     */
    public void drawBmpPoint(float x, float y, String hexColor, int Strokeid) {

        //判空,
        // 因为笔迹画板的bitmap有可能已经被释放了
        if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            //根据16进制颜色来设置笔迹颜色
            mStrokeDrawer.setStrokeColor(hexColor);
            // The coordinates arrive in page units and are multiplied by scale, so setData must
            // have run first; the colour is applied to the drawer before the dot is drawn.
            mStrokeDrawer.drawDot(Strokeid, 80, x * scale.floatValue(), y * scale.floatValue());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisible = (visibility == View.VISIBLE);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        this.isVisible = isVisible;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isVisible) {
            // A null matrix resets the canvas transform to identity before the copy, and this
            // happens only while the view counts as visible.
            canvas.setMatrix(null);
        }
        //空指针隐患
        if (mStrokeDrawer.getStrokeBitmap() != null && !mStrokeDrawer.getStrokeBitmap().isRecycled()) {
            canvas.drawBitmap(mStrokeDrawer.getStrokeBitmap(), mDrawRect, mDrawRect, mDrawpaint);   //解析笔迹绘制到画布上
        }

    }

    /**
     * Maps a width value to pixels by exact float comparison: 1 gives 1, 1.5 gives 2 and 2 gives
     * 3, while any other value, such as 1.2, falls back to 2.
     */
    public int lineWidth(float water) {
        int width = 2;
        if (water == 1) {
            width = 1;
        } else if (water == 1.5f) {
            width = 2;

        } else if (water == 2f) {
            width = 3;

        }

        return width;
    }

}
