/*
 * Null-tolerant helpers for attaching, detaching and showing views, plus a click listener that
 * turns clicks off for a short time after each tap.
 */
package com.nordeza.common.ktx

import android.view.View
import android.view.ViewGroup

import com.nordeza.common.draw.ui.jiaofu.GrayMaskView

fun ViewGroup?.addAnswerView(view: GrayMaskView?) {
    this ?: return
    view ?: return
    // Attaches with the layout params that the mask view's own layoutParams() returns.
    addView(view, view.layoutParams())
}

fun View?.removeSelf() {
    this ?: return
    // Does nothing when the view has no parent or the parent is not a ViewGroup.
    val parent = this.parent as? ViewGroup ?: return
    parent.removeView(this)
}

fun View?.addTo(parent: ViewGroup?) {
    this ?: return
    parent ?: return
    parent.addView(this)
}

fun ViewGroup?.addView(view: View?) {
    this ?: return
    view ?: return
    // After the null checks this call goes to the ViewGroup member, because members take
    // precedence over extensions.
    this.addView(view)
}


fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.onThrottledClick(throttleDelay: Long = 500L, onClick: (View) -> Unit) {
    setOnClickListener {
        // onClick runs before clicks are turned off; clicks come back after throttleDelay
        // milliseconds, 500 by default.
        onClick(this)
        isClickable = false
        postDelayed({
            isClickable = true
        }, throttleDelay)
    }
}
