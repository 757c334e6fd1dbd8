package com.nordeza.common.popup.floatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * Puts views into their own windows over every app (the card pop-ups of the pen's card mode), so
 * they stay up while the user is on any screen. Needs the "draw over other apps" permission
 * (GkUtils.canDrawOverlays). A view added with canMove can be dragged around by touch.
 */
class FloatingWindowHelper(context: Context) {
    private val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val views = mutableListOf<View>()

    fun contains(view: View?): Boolean = view != null && views.contains(view)

    /** Adds [view] at (x, y) in a w × h window that leaves the rest of the screen touchable. */
    fun addView(view: View?, x: Int, y: Int, w: Int, h: Int, canMove: Boolean) {
        add(view, layoutParams(x, y, w, h, 0), canMove)
    }

    /** As addView, but the window may also cover the status and navigation bars. */
    fun addFullView(view: View?, x: Int, y: Int, w: Int, h: Int, canMove: Boolean) {
        add(
            view, layoutParams(
                x, y, w, h,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            ), canMove
        )
    }

    fun removeView(view: View?) {
        if (view == null || !views.remove(view)) return
        windowManager.removeViewImmediate(view)
    }

    private fun add(view: View?, params: WindowManager.LayoutParams, canMove: Boolean) {
        if (view == null || contains(view)) return
        if (canMove) dragWith(view, params)
        windowManager.addView(view, params)
        views.add(view)
    }

    @Suppress("DEPRECATION")
    private fun layoutParams(x: Int, y: Int, w: Int, h: Int, extraFlags: Int) = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        format = PixelFormat.RGBA_8888
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or extraFlags
        gravity = Gravity.START or Gravity.TOP
        this.x = x
        this.y = y
        width = w
        height = h
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dragWith(view: View, params: WindowManager.LayoutParams) {
        var downX = 0f
        var downY = 0f
        var startX = 0
        var startY = 0
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = params.x
                    startY = params.y
                }
                MotionEvent.ACTION_MOVE -> {
                    params.x = startX + (event.rawX - downX).toInt()
                    params.y = startY + (event.rawY - downY).toInt()
                    windowManager.updateViewLayout(v, params)
                }
            }
            false
        }
    }
}
