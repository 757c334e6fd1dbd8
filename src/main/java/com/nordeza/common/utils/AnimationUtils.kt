/*
 * showView makes the view visible, then starts a TranslateAnimation from one full width or height
 * away from its final spot back to that spot.
 */
package com.nordeza.common.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.nordeza.common.utils.bean.AnimaDirection

object AnimationUtils {

    /** Shows [view] sliding in over its own size in [direction] (e.g. BOTTOM2TOP comes up from below). */
    fun showView(view: View, direction: AnimaDirection, duration: Long = 500) {
        view.visibility = View.VISIBLE
        // RELATIVE_TO_SELF values are fractions of the view's own size. For example, RIGHT2LEFT on
        // a 200 px wide view starts 200 px to the right and ends at its layout position.
        val (fromX, fromY) = when (direction) {
            AnimaDirection.LEFT2RIGHT -> -1f to 0f
            AnimaDirection.RIGHT2LEFT -> 1f to 0f
            AnimaDirection.TOP2BOTTOM -> 0f to -1f
            AnimaDirection.BOTTOM2TOP -> 0f to 1f
        }
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = duration
        view.startAnimation(animation)
    }
}
