/*
 * Subclasses inherit both animations: showing scales from 80 % to full size while fading in, and
 * dismissing plays the reverse. Both run for ANIM_MS and scale around the popup's own centre.
 */
package com.nordeza.common.base

import android.content.Context
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import razerdp.basepopup.BasePopupWindow

/**
 * A popup that grows in from the centre and fades out again.
 */
abstract class AnimBasePopupWindow(context: Context) : BasePopupWindow(context) {

    /**
     * AnimationSet(true) shares one interpolator between its children, and the duration set on the
     * set applies to every child.
     */
    override fun onCreateShowAnimation(): Animation = AnimationSet(true).apply {
        addAnimation(scale(0.8f, 1f))
        addAnimation(AlphaAnimation(0f, 1f))
        duration = ANIM_MS
    }

    override fun onCreateDismissAnimation(): Animation = AnimationSet(true).apply {
        addAnimation(scale(1f, 0.8f))
        addAnimation(AlphaAnimation(1f, 0f))
        duration = ANIM_MS
    }

    /**
     * Pivots at 0.5 of the view's own width and height, so the popup shrinks or grows about its
     * centre, equally on both axes.
     */
    private fun scale(from: Float, to: Float) = ScaleAnimation(
        from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    )

    private companion object {
        // Both the show and the dismiss animations take 200 ms.
        const val ANIM_MS = 200L
    }
}
