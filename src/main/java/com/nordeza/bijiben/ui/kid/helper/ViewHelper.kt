/*
 * Makes a view blink by fading its alpha between 1 and 0.1 every 500 ms, reversing forever. A
 * single animation is shared by all calls, so one blinking view at a time is expected, and
 * startFlick and stopFlick are meant to be paired.
 */
package com.nordeza.bijiben.ui.kid.helper

import android.view.View
import android.view.animation.AlphaAnimation

object ViewHelper {
    private var alphaAnimation: AlphaAnimation? = null
    fun startFlick(view: View?) {
        if (view == null) {
            return
        }
        if (alphaAnimation != null && alphaAnimation!!.isInitialized) {
            return
        }
        alphaAnimation = AlphaAnimation(1f, 0.1f)
        alphaAnimation?.duration = 500
        alphaAnimation?.repeatCount = AlphaAnimation.INFINITE
        alphaAnimation?.repeatMode = AlphaAnimation.REVERSE
        view.startAnimation(alphaAnimation)
    }

    fun stopFlick(view: View?) {
        if (view == null) {
            return
        }
        if (null != alphaAnimation) {
            view.clearAnimation()
            alphaAnimation!!.cancel()
        }
        // Reset so the next startFlick builds a fresh animation instead of returning early.
        alphaAnimation = null
    }
}
