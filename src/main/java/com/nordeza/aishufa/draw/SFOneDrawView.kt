/*
 * Shows handwriting strokes that arrive one point at a time. drawPoint converts a millimetre
 * position, taken relative to a unit origin, into pixels and hands it to a StrokeDrawer, which
 * paints into its own bitmap. It then requests a redraw, and onDraw copies that bitmap onto the
 * canvas. The drawer, the draw rectangle and the measured size all use Api.wordMM as their side.
 */
package com.nordeza.aishufa.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.utils.StrokeDrawer
import com.nordeza.common.utils.SizeUtil

class SFOneDrawView : View {
    // 绘制一笔画的单笔划的绘制类
    private var mStrokeDrawer: StrokeDrawer? = null

    //实际绘制的画笔
    private lateinit var mPaint: Paint

    // 描红和绘制要呈现的图形范围，全部都按照尺寸转 px 以后的值
    private lateinit var mDrawRect: Rect

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All constructors end here, so initView runs once however the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mStrokeDrawer = StrokeDrawer()

        mPaint = Paint()
        mPaint.setDither(true)
        mPaint.setAntiAlias(true)
        mPaint.setFilterBitmap(true)

        // 基础的画笔色
        mPaint.setColor(Color.WHITE)

        // The drawer gets the same square size as mDrawRect, which onDraw uses to copy its bitmap.
        mStrokeDrawer?.createDrawer(Api.wordMM, Api.wordMM)

        mDrawRect = Rect(0, 0, Api.wordMM, Api.wordMM)
    }

    /**
     * 在测量的时候把该View 固定其宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size computed by super is overwritten, so layout parameters cannot change the view's
        // size; it is always Api.wordMM square.
        setMeasuredDimension(Api.wordMM, Api.wordMM)
    }

    // 每次绘制一个点，都是尺寸
    fun drawPoint(index: Int, force: Int, x: Float, y: Float, unitX0: Float, unitY0: Float) {
        // Subtracting the unit origin first makes the point local to the unit; for example, x=12.5
        // with unitX0=10.0 becomes 2.5 mm before conversion.
        val szX0 = SizeUtil.mmToPx(x - unitX0, Api.densityDpi)
        val szY0 = SizeUtil.mmToPx(y - unitY0, Api.densityDpi)

        // 绘制对应屏幕点的绘制器
        mStrokeDrawer?.drawDot(index, force, szX0, szY0)

        // 重绘
        this.postInvalidate()
    }

    // 清空当前绘制的笔画信息
    fun clearAll() {
        // Only the drawer is cleared and no invalidate is posted, so old strokes stay on screen
        // until the next redraw.
        mStrokeDrawer?.clearDrawer()
    }

    override fun onDraw(canvas: Canvas) {
        // A missing or recycled bitmap is skipped, because drawing a recycled bitmap throws; the
        // view then stays blank.
        if (mStrokeDrawer!!.strokeBitmap != null) {
            if (!mStrokeDrawer!!.strokeBitmap.isRecycled) {
                val bitmapStroke = mStrokeDrawer!!.strokeBitmap
                // Source and destination are both mDrawRect, so the bitmap's top-left square is
                // drawn unscaled at the view origin.
                canvas.drawBitmap(bitmapStroke, mDrawRect, mDrawRect, mPaint)
            }
        }
    }

}
