/*
 * Throttles clicks across the whole app. Every wrapper here checks one shared timestamp through
 * isFastClick, so a click on any view within 800 ms of the last accepted click on any view is
 * dropped. Each wrapper replaces the view's existing listener, and null views and null listeners
 * are skipped.
 */
package com.nordeza.common.clickhelper

import android.view.View

/**
 * 点击限制：时间间隔限制
 */
object ClickHelper {

    /**
     * Set when the object is first accessed, so clicks in the first 800 ms after that are also
     * dropped.
     */
    @Volatile
    private var lastClickTime: Long = System.currentTimeMillis()


    @JvmStatic
    fun clicks(view: View?, clickListener: View.OnClickListener?) {
        view?.setOnClickListener {
            if (isFastClick()) {
                /** 点击太频繁 */
                return@setOnClickListener
            }
            // The wrapped view itself, not the lambda's argument, is passed to onClick.
            clickListener?.onClick(view)
        }
    }

        fun clicks(view: View?, block: () -> Unit) {
            view?.setOnClickListener {
                if (isFastClick()) {
                    /** 点击太频繁 */
                    return@setOnClickListener
                }
                block()
            }
        }


         /**
          * One listener is shared by all the views in the array, so they throttle together as well
          * as with every other wrapper.
          */
         fun clicks(views: Array<View?>, block: () -> Unit) {
            val listener = View.OnClickListener() {
                if (isFastClick()) {
                    /** 点击太频繁 */
                    return@OnClickListener
                }
                block()
            }
            for (view in views) {
                view?.setOnClickListener(listener)
            }
        }

        fun clicks(views: Array<View?>, audioPlay: Boolean =true, block: () -> Unit) {
            val listener = View.OnClickListener {
                if (isFastClick()) {
                    /** 点击太频繁 */
                    return@OnClickListener
                }
                block()
            }
            for (view in views) {
                view?.setOnClickListener(listener)
            }
        }

    /** The same throttled click, written as view.clicks { }. */
    @JvmName("viewClicks")
    fun View?.clicks(block: () -> Unit) = clicks(this, block)

    /**
     * 点击时间间隔是否过快 800ms内点击多次
     */
    @Synchronized
    fun isFastClick(): Boolean {
        val curTime: Long = System.currentTimeMillis()
        // Example: with the last accepted click at 1000, a click at 1799 is dropped and leaves the
        // timestamp unchanged. A click at 1800 is accepted and becomes the new reference.
        if (curTime - lastClickTime >= 800) {
            lastClickTime = curTime
            return false
        }
        return true
    }
}
