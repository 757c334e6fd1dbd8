package com.nordeza.common.draw.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View

/**
 * The ink layer of PenDrawView. Pen points arrive one by one in view pixels: index 0 starts a line,
 * every later point is joined to the one before it. Strokes and the connection lines between
 * answer masks are kept on two bitmaps of the page size given to Init, so each can be cleared alone.
 */
class DrawView(context: Context) : View(context) {

    private var strokeBitmap: Bitmap? = null
    private var strokeCanvas: Canvas? = null
    private var lineBitmap: Bitmap? = null
    private var lineCanvas: Canvas? = null
    private var lastX = 0f
    private var lastY = 0f

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.parseColor("#969696")
    }

    /** Makes both layers w by h pixels; what was drawn before is dropped. */
    fun Init(w: Int, h: Int) {
        if (w <= 0 || h <= 0) return
        strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { strokeCanvas = Canvas(it) }
        lineBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { lineCanvas = Canvas(it) }
        postInvalidate()
    }

    /** Draws one pen point of width pixels in color ("#RRGGBB" or "#AARRGGBB"); a transparent color moves the pen without ink. */
    fun drawBmpPoint(x: Float, y: Float, width: Int, color: String?, index: Int) {
        val canvas = strokeCanvas ?: return
        if (index == 0) {
            lastX = x
            lastY = y
        }
        strokePaint.color = Color.parseColor(if (color.isNullOrEmpty()) "#000000" else color)
        strokePaint.strokeWidth = width.toFloat()
        if (lastX == x && lastY == y) {
            canvas.drawPoint(x, y, strokePaint)
        } else {
            canvas.drawLine(lastX, lastY, x, y, strokePaint)
        }
        lastX = x
        lastY = y
        postInvalidate()
    }

    /** Draws a connection line on the line layer. */
    fun drawLine(x1: Float, y1: Float, x2: Float, y2: Float) {
        val canvas = lineCanvas ?: return
        canvas.drawLine(x1, y1, x2, y2, linePaint)
        postInvalidate()
    }

    fun clearAll() {
        strokeCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        postInvalidate()
    }

    fun clearLineAll() {
        lineCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        postInvalidate()
    }

    /** The strokes on a white page (for recognising a clipped part), or null before Init. */
    fun view2Bitmap(): Bitmap? {
        val strokes = strokeBitmap ?: return null
        val bitmap = Bitmap.createBitmap(strokes.width, strokes.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawBitmap(strokes, 0f, 0f, null)
        }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokeBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        lineBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
