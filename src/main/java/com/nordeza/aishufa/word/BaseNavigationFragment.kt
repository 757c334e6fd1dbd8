package com.nordeza.aishufa.word

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class BaseNavigationFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    protected var isNavigationViewInit = false
    private var lastView: View? = null
    private var lastClickTime = 0L

    /**
     * Caches the first view, inflated from the layout a subclass passes in, and returns it on every
     * later call, so a fragment recreated by navigation reuses the same view tree instead of
     * inflating a new one.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // 直接返回保存下来的 View
        if (lastView == null) {
            lastView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return lastView
    }

    /**
     * 防止快速点击
     */
    open fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // A click within 800 ms of the last accepted click is rejected and does not reset the
        // window.
        return if (currentTime - lastClickTime < 800) {
            true
        } else {
            // Only accepted clicks move the timestamp.
            lastClickTime = currentTime
            false
        }
    }

    /**
     * Same throttle with a caller-chosen window; it shares lastClickTime with the 800 ms variant.
     */
    open fun isFastClick(time: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime < time) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }
}
