/*
 * Animates card views with ObjectAnimator and AnimatorSet and reports completion through the
 * nested AnimListener. animShow and animHide first call size, which writes the translation offsets
 * into shared fields. Each then builds its animators from those values at once, so a later size
 * call does not change animators already built. fromBottom and toRight are separate 300 ms slides
 * that measure the view's own height or width instead.
 */
package com.nordeza.common.popup.floatwindow.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.LogUtil

object CardAnim {
    const val TAG = "CardAnim"

    // 计算缩放动画的位移量及目标尺寸
    private fun size(view: View) {
        height = view.height * 1.0f
        width = 200 * height / 130
        targetW = CardConfig.width
        targetH = CardConfig.height

        // The horizontal offset is half the space left beside a target-sized card, minus pad. With
        // a 1080 px screen, targetW 400 and pad 20, it is (1080 - 400) / 2 - 20 = 320. Positive
        // offsets move the card right and down from its layout position.
        width = (GkUtils.getScreenWidth(view.context) - targetW) / 2 - CardConfig.pad
        // The screen height here includes the navigation bar. With 1920 + 120 - 600 and pad 20,
        // the offset is 700.
        height = (GkUtils.getScreenHeight(view.context) + GkUtils.getNavigationHeight(view.context) - targetH) / 2 - CardConfig.pad

        LogUtil.e("wdokejfeo  view width=${view.width} , height=${view.height},  translation x=${width}, y=${height} , scale " +
                        "width=${view.width - targetW/2f} , height=${view.height - targetH/2f} , targetW=$targetW, targetH=$targetH")
    }

    /**
     * These fields are rewritten by every size call. After size, width and height hold translation
     * offsets, not view dimensions.
     */
    private var width = 0f
    private var height = 0f
    private var targetW = 0f
    private var targetH = 0f

    /**
     * animSet2 moves the card to the offset at quarter scale in 1 ms. Only when it ends is the
     * view made VISIBLE and animSet1 started, so the card never shows at full size first. animSet1
     * then returns it to translation 0 and scale 1 over 500 ms and calls animEnd once.
     */
    fun animShow(view: View, animListener: AnimListener) {
        size(view)
        Log.d(TAG, "animShow width: $width , height: $height")
        val transXAnim = ObjectAnimator.ofFloat(view, "translationX", width, 0f)
        val transYAnim = ObjectAnimator.ofFloat(view, "translationY", height, 0f)
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.25f, 1.0f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.25f, 1.0f)

        val transXAnim1 = ObjectAnimator.ofFloat(view, "translationX", 0f, width)
        val transYAnim1 = ObjectAnimator.ofFloat(view, "translationY", 0f, height)
        val scaleXAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.25f)
        val scaleYAnim1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.25f)

        val animSet1 = AnimatorSet()
        animSet1.play(transXAnim).with(transYAnim).with(scaleXAnim).with(scaleYAnim)
        animSet1.duration = 500
        animSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animListener.animEnd()
            }
        })

        val animSet2 = AnimatorSet()
        animSet2.play(transXAnim1).with(transYAnim1).with(scaleXAnim1).with(scaleYAnim1)
        animSet2.duration = 1
        animSet2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
                animSet1.start()
            }
        })
        animSet2.start()
    }

    /**
     * Shrinks the card to quarter scale while moving it by the offsets over 500 ms. The view is
     * set GONE before animEnd is called.
     */
    fun animHide(view: View, animListener: AnimListener) {
        size(view)
        Log.d(TAG, "animShow width: $width , height: $height")

        val transXAnim = ObjectAnimator.ofFloat(view, "translationX", width, 0f)
        val transYAnim = ObjectAnimator.ofFloat(view, "translationY", height, 0f)
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.25f, 1.0f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.25f, 1.0f)

        val transXAnim1 = ObjectAnimator.ofFloat(view, "translationX", 0f, width)
        val transYAnim1 = ObjectAnimator.ofFloat(view, "translationY", 0f, height)
        val scaleXAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.25f)
        val scaleYAnim1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.25f)

        val animSet1 = AnimatorSet()
        animSet1.play(transXAnim).with(transYAnim).with(scaleXAnim).with(scaleYAnim)
        animSet1.duration = 500
        animSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animListener.animEnd()
            }
        })

        val animSet2 = AnimatorSet()
        animSet2.play(transXAnim1).with(transYAnim1).with(scaleXAnim1).with(scaleYAnim1)
        animSet2.duration = 500
        animSet2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
                animListener.animEnd()
            }
        })
        animSet2.start()
    }

    // 从底部滑入
    fun fromBottom(view: View?, animListener: AnimListener?) {
        if (view == null) return
        var h = view.height.toFloat()
        // A height of 1 or less, as on a view not yet laid out, falls back to 202 so the slide
        // still starts below its resting place.
        if (h <= 1f) {
            h = 202f
        }
        Log.d(TAG, "animTomatoShow h: $h , ${view.y} , ${view.translationY} , ${view.scrollY}")
        val transFromBottomToCurr = ObjectAnimator.ofFloat(view, "translationY", h, 0f)
        transFromBottomToCurr.duration = 300
        transFromBottomToCurr.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // Android also calls onAnimationEnd after a cancel, so animEnd runs in that case too.
            override fun onAnimationEnd(animator: Animator) {
                Log.d(TAG, "show anim end ")
                animListener?.animEnd()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        transFromBottomToCurr.start()
    }

    // 右滑隐藏
    fun toRight(view: View?, animListener: AnimListener?) {
        // As in fromBottom, a null view gives no callback, and a width of 1 or less falls back to
        // 312.
        if (view == null) return
        var h = view.width.toFloat()
        if (h <= 1f) {
            h = 312f
        }
        Log.d(TAG, "animTomatoHide h: $h")
        val transFromCurrToRight = ObjectAnimator.ofFloat(view, "translationX", 0f, h)
        transFromCurrToRight.duration = 300
        transFromCurrToRight.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // animEnd runs while the view still sits h to the right. The 1 ms animator started
            // afterwards resets translationX to 0.
            override fun onAnimationEnd(animator: Animator) {
                animListener?.animEnd()
                val transFromRight2Curr = ObjectAnimator.ofFloat(view, "translationX", h, 0f)
                transFromRight2Curr.duration = 1
                transFromRight2Curr.start()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        transFromCurrToRight.start()
    }


    /**
     * animShow and animHide call animEnd once per run. fromBottom and toRight call it only when
     * the view and listener are non-null.
     */
    interface AnimListener {
        fun animEnd()
    }
}
