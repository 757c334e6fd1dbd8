/*
 * Starts an endless vertical bobbing animation on a view.
 */
package com.nordeza.common.utils

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object GkAnimUtil {

    fun upDown(view: View, value: Float) {
        // Moves from 0 to value and back to 0 over 2000 ms at constant speed. A repeatCount of -1
        // is ObjectAnimator.INFINITE, so it loops until the animator is cancelled.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, value, 0f)
        animator.duration = 2000
        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ObjectAnimator.RESTART
        animator.repeatCount = -1
        animator.start()
    }
}
