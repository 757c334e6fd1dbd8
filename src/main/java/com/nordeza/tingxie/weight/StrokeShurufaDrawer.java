/*
 * Draws pressure-sensitive pen strokes into an off-screen ARGB_4444 bitmap and keeps finished
 * strokes so the last one can be undone. createDrawer must be called first, because drawDot
 * returns silently while there is no bitmap. A stroke is fed point by point through drawDot with
 * index 0, then 1, then higher values. The g_ fields carry the last points, widths and normals
 * from one call to the next, so one stroke's points must arrive in order and strokes must not
 * interleave. Undo drops the last finished stroke, clears the bitmap and replays the remaining
 * strokes as local points, so they are not recorded again.
 */
package com.nordeza.tingxie.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import com.nordeza.common.base.BaseApp;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class StrokeShurufaDrawer {

    /**
     * Set by createDrawer and never reset here.
     */
    private boolean isCreate = false;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * Multiplies every width from getPenWidth; 1.0 by default.
     */
    private float mScale;
    private boolean isSave = true;
    /**
     * The last colour string applied by setStrokeColor(String). Because it starts empty, the first
     * non-empty colour is always parsed and applied.
     */
    private String color = "";
    private Paint mPaint;
    private Path mPath;
    /**
     * Width level that selects a row in getPenWidth: 3 on tablets, 4 otherwise, until setWidth
     * changes it.
     */
    private int width;
    /**
     * Finished strokes, oldest first. Each inner list holds the points recorded from a stroke's
     * start up to, but not including, its end point.
     */
    public ArrayList<List<Point>> drawEmpty = new ArrayList<>();

    // 存储每一笔的坐标点
    private List<Point> lines;

    public StrokeShurufaDrawer() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        // FILL because each segment is drawn as a closed outline path and each start point as a
        // circle, and both are filled.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPath = new Path();
        mScale = 1.0f;

        if (UiUtils.isTabletDevice(BaseApp.application)) {
            width = 3;
        } else {
            width = 4;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Destroying first recycles any previous bitmap before a new one of exactly width by height is
     * made. Recorded strokes survive in drawEmpty but their pixels do not.
     */
    public void createDrawer(int width, int height) {
        isCreate = true;
        destroyDrawer();
        mPaint.setStrokeWidth(Math.min(width, height) / 600f);
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mBitmap);
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    
    /**
     * CLEAR mode makes every pixel fully transparent. A plain drawColor(TRANSPARENT) blends in the
     * default SRC_OVER mode and would leave the pixels unchanged.
     */
    public void clearDrawer() {
        if (mCanvas != null && mBitmap != null && !mBitmap.isRecycled()) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public void clearDrawData() {
        if (drawEmpty.size() > 0) {
            drawEmpty.clear();
        }
    }

    /**
     * The canvas is detached from the bitmap before the bitmap is recycled.
     */
    public void destroyDrawer() {
        if (mCanvas != null) {
            mCanvas.setBitmap(null);
        }

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }

        mCanvas = null;
        mBitmap = null;
    }

    public Bitmap getStrokeBitmap() {
        return mBitmap;
    }

    public void setStrokeScale(float scale) {
        mScale = scale;
    }

    public void setStrokeColor(int c) {
        mPaint.setColor(c);
    }
    /**
     * A null or empty colour resets to black. An unchanged string skips parsing. Color.parseColor
     * throws IllegalArgumentException for strings it cannot read. drawDot sets the paint colour
     * again from its own argument on every point.
     */
    public void setStrokeColor(String color) {
        if (color == null || color.isEmpty()) {
            this.color = "#000000";
            mPaint.setColor(Color.parseColor("#000000"));
            return;
        }

        if (this.color.equals(color)) {
            return;
        }
        this.color = color;
        mPaint.setColor(Color.parseColor(color));
    }

    /**
     * Only finished strokes can be removed; an open stroke in lines stays untouched. When there is
     * nothing to undo, a toast is shown instead.
     */
    public void clearLastDraw() {
        if (drawEmpty.size() > 0) {
            drawEmpty.remove(drawEmpty.size() - 1);
            drawEmpty();
        } else {
            ToastUtil.INSTANCE.show("没有上一笔了");
        }

    }

    /**
     * Replays with local set to true, so points are not recorded twice and the end flag has no
     * effect: every stored point is drawn.
     */
    public void drawEmpty() {
        clearDrawer();
        if (drawEmpty.size() > 0) {
            for (int i = 0; i < drawEmpty.size(); i++) {
                for (int j = 0; j < drawEmpty.get(i).size(); j++) {
                    // Replay passes the position in the stored list as the index, not the stored
                    // Point index, and the stored force.
                    drawDot(j, drawEmpty.get(i).get(j).force, drawEmpty.get(i).get(j).x, drawEmpty.get(i).get(j).y, drawEmpty.get(i).get(j).pencolor, true, j == drawEmpty.get(i).size() - 1);
                }
            }
        }

    }

    /**
     * Per-stroke state. (g_x0, g_y0, g_p0) is the start of the next segment and (g_x1, g_y1, g_p1)
     * is the previous input point. g_vx01/g_vy01 and g_n_x0/g_n_y0 are the start's direction
     * vector and normal, each half the start width long. g_x2 is the midpoint and g_x3 the newest
     * point.
     */
    private float g_x0;
    private float g_y0;
    private float g_p0;

    private float g_x1;
    private float g_y1;
    private float g_p1;

    private float g_n_x0;
    private float g_n_y0;

    private float g_vx01;
    private float g_vy01;
    private float g_norm;

    private float g_x2;
    private float g_y2;
    private float g_p2;

    private float g_vx21;
    private float g_vy21;

    private float
            g_n_x2;
    private float g_n_y2;

    private float g_x3;
    private float g_y3;
    private float g_p3;

    /**
     * One recorded input. Replay ignores index and uses the point's position in its stroke
     * instead.
     */
    public class Point {
        int index; // 第几点
        int force; // 压力
        float x;
        float y;
        String pencolor; // 颜色

        public Point(int index, int force, float x, float y, String pencolor) {
            this.index = index;
            this.force = force;
            this.x = x;
            this.y = y;
            this.pencolor = pencolor;
        }
    }


    /**
     * Draws one point in the colour last set with setStrokeColor, without keeping it for undo.
     */
    public void drawDot(final int index, final int force, final float x, final float y) {
        // "#%08X" writes the paint colour as #AARRGGBB, a form parseColor accepts; opaque black
        // 0xFF000000 becomes "#FF000000".
        drawDot(index, force, x, y, String.format("#%08X", mPaint.getColor()), true, false);
    }

    /**
     * When saving is on and the point is not local, the point is recorded before it is drawn. An
     * isEnd point moves the open stroke into drawEmpty and returns, so the end point is neither
     * drawn nor stored. Local points, or any point while saving is off, are always drawn and never
     * recorded.
     */
    public void drawDot(final int index, final int force, final float x, final float y, final String color, final boolean local, final boolean isEnd) {
        if (mCanvas == null || mBitmap == null || mBitmap.isRecycled()) {
            return;
        }

        if (isSave && !local) {
            // 笔迹存储
            if (isEnd) {
                // 存储一笔，结束点本身不绘制
                if (lines != null) {
                    drawEmpty.add(lines);
                    lines = null;
                }
                return;
            } else {
                if (lines == null) {
                    // 第一个点
                    lines = new ArrayList<>();
                }
                lines.add(new Point(index,force,x,y,color));
            }

        }
        mPaint.setColor(Color.parseColor(color));

        switch (index) {
            case 0:                        /* 笔画开始点, 点状标志*/
                g_x0 = x;
                g_y0 = y;    //  起始点坐标
                g_p0 = getPenWidth(width,force) * mScale;  // 起始点线宽

                // The start dot has a fixed radius of 0.5 whatever the pen width.
                mCanvas.drawCircle(g_x0, g_y0, 0.5f, mPaint);

                break;
            case 1:                        /* 笔画第二点　*/
                g_x1 = x;
                g_y1 = y;     // 第二点坐标
                g_p1 = getPenWidth(width,force) * mScale;   // 第二点线宽度

                g_vx01 = (g_x1 - g_x0);
                g_vy01 = (g_y1 - g_y0);   // g_x0,g_y0 指向 g_x1,g_y1 的向量
                // Adding 0.0001 keeps the division finite when two points coincide, and the factor
                // 2 halves the result. Example: from (0,0) to (3,4) with g_p0 = 4, norm ≈ 10, so
                // g_vx01 = 1.2 and g_vy01 = 1.6, and the normal is (1.6, -1.2), which is 2 long,
                // half the width.
                g_norm = (float) Math.sqrt(g_vx01 * g_vx01 + g_vy01 * g_vy01 + 0.0001f) * 2;

                g_vx01 = g_vx01 / g_norm * g_p0;
                g_vy01 = g_vy01 / g_norm * g_p0;   // 同方向，长度为 g_p0 一半的向量
                g_n_x0 = g_vy01;
                g_n_y0 = -g_vx01;               // 起始点圆的外法线点

                break;
            default:                         /*后续点*/
                g_x3 = x;
                g_y3 = y;
                g_p3 = getPenWidth(width,force) * mScale;

                // Each segment ends at the midpoint between the previous and the newest point and
                // curves through the previous point, which gives a smooth line with interpolated
                // width. Example: x1 = 10 and x3 = 20 give x2 = 15; widths 4 and 6 give 5.
                g_x2 = (g_x3 + g_x1) / 2.0f;
                g_y2 = (g_y3 + g_y1) / 2.0f;  // 中间点
                g_p2 = (g_p1 + g_p3) / 2.0f;

                g_vx21 = (g_x1 - g_x2);
                g_vy21 = (g_y1 - g_y2);           // 中点指向第二点的向量
                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2;

                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;            // 同方向，长度为 g_p2 一半的向量
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;                    // 中点处的法线

                /* 沿一侧从起始点画到中点 */
                mPath.rewind();

                mPath.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0);
                mPath.cubicTo(g_x1 + g_n_x0, g_y1 + g_n_y0,
                        g_x1 + g_n_x2, g_y1 + g_n_y2,
                        g_x2 + g_n_x2, g_y2 + g_n_y2);

                /* 中点处的端帽 */
                mPath.cubicTo(g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21,
                        g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21,
                        g_x2 - g_n_x2, g_y2 - g_n_y2);


                /* 沿另一侧画回起始点 */
                mPath.cubicTo(g_x1 - g_n_x2, g_y1 - g_n_y2,
                        g_x1 - g_n_x0, g_y1 - g_n_y0,
                        g_x0 - g_n_x0, g_y0 - g_n_y0);

                /* 起始点处的端帽 */
                mPath.cubicTo(g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01,
                        g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01,
                        g_x0 + g_n_x0, g_y0 + g_n_y0);

                mCanvas.drawPath(mPath, mPaint);

                // The midpoint and its normal become the next segment's start, so consecutive
                // outlines meet edge to edge.
                g_x0 = g_x2;
                g_y0 = g_y2;
                g_p0 = g_p2;     // 上次的中点作为起始点

                g_x1 = g_x3;
                g_y1 = g_y3;
                g_p1 = g_p3;

                // The reversed vector makes the next start cap bulge backward, away from the
                // direction of travel.
                g_vx01 = -g_vx21;
                g_vy01 = -g_vy21;           // 指向前一个点方向相反的向量
                g_n_x0 = g_n_x2;
                g_n_y0 = g_n_y2;       // 上次最后点的法线作为起始点法线

                break;
        }
    }

    /**
     * The level picks a row and the force picks a band within it. Example: level 4 with force 100
     * falls in 90–110 and returns 9.0. In every row, negative force gives 1.0, and any level other
     * than 1 to 6 uses the default row.
     */
    private float getPenWidth(int width , int force) {
        switch (width){
            case 1:
                if(force >= 0 && force<=30){
                    return 1.0f;
                }else if(force > 30 && force <=70){
                    return 1.0f;
                }else if(force > 70 && force <=120){
                    return 1.5f;
                }else if(force > 120 && force <=170){
                    return 2.0f;
                }else if(force > 170 && force <=210){
                    return 2.5f;
                }else if(force > 210){
                    return 3.0f;
                }else{
                    return 1.0f;
                }
            case 2:
                if(force >= 0 && force<=30){
                    return 1.5f;
                }else if(force > 30 && force <=80){
                    return 2.0f;
                }else if(force > 80 && force <=110){
                    return 3.0f;
                }else if(force > 110 && force <=170){
                    return 4.0f;
                }else if(force > 170 && force <=190){
                    return 4.5f;
                }else if(force > 190 && force <=210){
                    return 5.0f;
                }else if(force > 210){
                    return 5.5f;
                }else{
                    return 1.0f;
                }
            case 3:
                if(force >= 0 && force<=30){
                    return 3.0f;
                }else if(force > 30 && force <=80){
                    return 4.0f;
                }else if(force > 80 && force <=110){
                    return 5.0f;
                }else if(force > 110 && force <=170){
                    return 6.0f;
                }else if(force > 170 && force <=190){
                    return 6.5f;
                }else if(force > 190 && force <=210){
                    return 7.0f;
                }else if(force > 210){
                    return 7.5f;
                }else{
                    return 1.0f;
                }
            case 4:
                if(force >= 0 && force<=30){
                    return 4.0f;
                }else if(force > 30 && force <=40){
                    return 5.0f;
                }else if(force > 40 && force <=50){
                    return 6.0f;
                }else if(force > 50 && force <=70){
                    return 7.0f;
                }else if(force > 70 && force <=90){
                    return 8.0f;
                }else if(force > 90 && force <=110){
                    return 9.0f;
                }else if(force > 110 && force <=170){
                    return 10.0f;
                }else if(force > 170 && force <=190){
                    return 10.5f;
                }else if(force > 190&& force <=210){
                    return 11.0f;
                }else if(force > 210){
                    return 11.5f;
                }else{
                    return 1.0f;
                }
            case 5:
                if(force >= 0 && force<=30){
                    return 4.0f;
                }else if(force > 30 && force <=40){
                    return 5.0f;
                }else if(force > 40 && force <=50){
                    return 7.0f;
                }else if(force > 50 && force <=70){
                    return 8.0f;
                }else if(force > 70 && force <=90){
                    return 9.0f;
                }else if(force > 90 && force <=110){
                    return 10.0f;
                }else if(force > 110 && force <=170){
                    return 11.0f;
                }else if(force > 170 && force <=190){
                    return 11.5f;
                }else if(force > 190 && force <=210){
                    return 12.0f;
                }else if(force > 210){
                    return 12.5f;
                }else{
                    return 1.0f;
                }
            case 6:
                if(force >= 0 && force<=30){
                    return 4.0f;
                }else if(force > 30 && force <=40){
                    return 6.0f;
                }else if(force > 40 && force <=50){
                    return 8.0f;
                }else if(force > 50 && force <=70){
                    return 9.0f;
                }else if(force > 70 && force <=90){
                    return 10.0f;
                }else if(force > 90 && force <=110){
                    return 11.0f;
                }else if(force > 110 && force <=170){
                    return 12.0f;
                }else if(force > 170 && force <=190){
                    return 12.5f;
                }else if(force > 190&& force <=210){
                    return 13.0f;
                }else if(force > 210){
                    return 13.5f;
                }else{
                    return 1.0f;
                }
            default:
                if(force >= 0 && force<=30){
                    return 6.0f;
                }else if(force > 30 && force <=40){
                    return 7.0f;
                }else if(force > 40 && force <=50){
                    return 8.0f;
                }else if(force > 50 && force <=70){
                    return 9.0f;
                }else if(force > 70 && force <=90){
                    return 10.0f;
                }else if(force > 90 && force <=110){
                    return 11.0f;
                }else if(force > 110 && force <=170){
                    return 12.0f;
                }else if(force > 170 && force <=190){
                    return 12.5f;
                }else if(force > 190 && force <=210){
                    return 13.0f;
                }else if(force > 210){
                    return 13.5f;
                }else{
                    return 1.0f;
                }
        }
    }
}
