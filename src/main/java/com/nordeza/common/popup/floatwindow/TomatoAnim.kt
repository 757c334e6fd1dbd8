/*
 * Runs one-shot View property animations and reports each completion through AnimListener.animEnd.
 * The fly animation chains two sets: a 500 ms move-right-and-shrink, then a 1 ms reset to the
 * original spot and size. The slide methods move the view horizontally by its own width. The scale
 * methods grow or shrink it from or to zero and change its visibility. No animator is kept, so
 * calls are independent.
 */
package com.nordeza.common.popup.floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View

object TomatoAnim {
    const val TAG = "TomatoAnim"

    // 飞行动画
    fun animImg(view: View?, targetView: View?, animListener: AnimListener) {
        // This uses the target's width, falling back to 292 when the target is null. A width of 1
        // or less, such as 0 before layout, also falls back, so the view always travels a visible
        // distance.
        val width1 = targetView?.width?.div(1.0f)?:292f
        val width = if (width1 > 1) width1 else 292f
        Log.d(TAG, "animImg width: $width")
        // The return set snaps translationX back from width to 0 and the scale from 0 to 1 in 1
        // ms. The view is then restored for reuse, and animEnd fires only after that.
        val animator1 = ObjectAnimator.ofFloat(view, "translationX", width, 0F)
        val animator11 = ObjectAnimator.ofFloat(view, "translationY", 0F, 0F)
        val anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0F, 1F)
        val anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0F, 1F)

        val animatorSet1 = AnimatorSet()
        animatorSet1.play(animator1).with(animator11).with(anim1).with(anim2)
        animatorSet1.duration = 1
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animListener.animEnd()
            }
        })

        // The outgoing set moves the view right by width while shrinking it to zero, over 500 ms.
        val animator = ObjectAnimator.ofFloat(view, "translationX", 0F, width)
        val animator2 = ObjectAnimator.ofFloat(view, "translationY", 0F, 0F)
        val anim11 = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0F)
        val anim22 = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0F)

        val animatorSet2 = AnimatorSet()
        animatorSet2.play(animator).with(animator2).with(anim11).with(anim22)
        animatorSet2.duration = 500
        animatorSet2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Chaining on end means the reset runs only after the flight finishes. The
                // listener therefore sees the view already restored.
                animatorSet1.start()
            }
        })
        // Only the outgoing set is started here; the reset set is started by its end callback.
        animatorSet2.start()
    }

    // 显示动画
    fun animTomatoShow(view: View?, animListener: AnimListener) {
        // A null view returns at once and animEnd is never called, so callers must not wait on it
        // in that case.
        view ?: return

        val width1 = view.width.toFloat()
        // The fallback of 67 covers a view not yet measured. For example, width 0 gives a slide-in
        // from 67 px right of its resting place.
        val width = if (width1 > 1) width1 else 67f
        Log.d(TAG, "animTomatoShow h: $width")
        val objectAnim = ObjectAnimator.ofFloat(view, "translationX", width, 0f)
        objectAnim.duration = 300
        objectAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                Log.d(TAG, "show anim end ")
                // Android also calls onAnimationEnd after a cancel, so animEnd fires even when the
                // slide is interrupted.
                animListener.animEnd()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        objectAnim.start()
    }

    // 隐藏动画
    fun animTomatoHide(view: View?, animListener: AnimListener) {
        view ?: return

        val width1 = view.width.toFloat()
        val width = if (width1 > 1) width1 else 67f
        Log.d(TAG, "animTomatoHide h: $width")
        // This mirrors the show slide, moving from rest to one width to the right. The view stays
        // visible there, so only its offset hides it.
        val objectAnim = ObjectAnimator.ofFloat(view, "translationX", 0f, width)
        objectAnim.duration = 300
        objectAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                animListener.animEnd()
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        objectAnim.start()
    }

    // 放大显示动画
    fun scaleIn(view: View?, animListener: AnimListener) {
        val anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0F, 1F)
        val anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0F, 1F)

        val animatorSet1 = AnimatorSet()
        animatorSet1.play(anim1).with(anim2)
        animatorSet1.duration = 500
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animListener.animEnd()
            }
        })
        animatorSet1.start()
        // Visibility is set after start, so a view that was GONE appears already driven from scale
        // 0.
        view?.visibility = View.VISIBLE

    }

    // 缩小隐藏动画
    fun scaleOut(view: View?, animListener: AnimListener) {
        val anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0F)
        val anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0F)

        val animatorSet1 = AnimatorSet()
        animatorSet1.play(anim1).with(anim2)
        animatorSet1.duration = 500
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // GONE is applied at the end, so the view stops taking layout space only once
                // fully shrunk. It must be set back to visible before scaleIn or it reappears at
                // zero scale.
                view?.visibility = View.GONE
                animListener.animEnd()
            }
        })
        animatorSet1.start()

    }

    /**
     * Callers implement this to chain work after any of these animations ends.
     */
    interface AnimListener {
        fun animEnd()
    }
}
