/*
 * Lets the user pick an answer letter for a hotspot and shows two, three or four option views
 * depending on the data. setData stores the hotspotId that each tap passes back with its letter
 * through OptionClick, and every tap then dismisses the popup. startAnimation shakes the content
 * view and plays a prompt sound, and two flags keep it from restarting until both have finished.
 */
package com.nordeza.common.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nordeza.common.R
import com.nordeza.common.draw.bean.SelectOptionIndexNotMatched
import com.nordeza.common.ktx.onThrottledClick
import com.nordeza.common.utils.AudioUtils

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class OptionsPopup(context: Context) : BasePopupWindow(context){
    private var optionClick: OptionClick?=null

    /**
     * Kept as a field so startAnimation shakes the same view that init sets as content.
     */
    private var mView = createPopupById(R.layout.popup_options)
    private val tvA: TextView
    private val tvB: TextView
    private val tvC: TextView
    private val tvD: TextView
    private val clPopup: ConstraintLayout
    /**
     * Set by setData and passed back in every onOptionSelected call.
     */
    private var hotspotId=""

    init {
        setContentView(mView)
        tvA= findViewById(R.id.tvA)
        tvB= findViewById(R.id.tvB)
        tvC= findViewById(R.id.tvC)
        tvD= findViewById(R.id.tvD)
        clPopup= findViewById(R.id.clPopup)
        // Each letter view reports its own letter with the current hotspotId, then closes the
        // popup.
        tvA.onThrottledClick {
            optionClick?.onOptionSelected("A", hotspotId)
            dismiss()
        }
        tvB.onThrottledClick {
            optionClick?.onOptionSelected("B", hotspotId)
            dismiss()
        }
        tvC.onThrottledClick {
            optionClick?.onOptionSelected("C", hotspotId)
            dismiss()
        }
        tvD.onThrottledClick {
            optionClick?.onOptionSelected("D", hotspotId)
            dismiss()
        }
        syncMaskAnimationDuration(true)
    }

    /**
     * Slides in from the left while scaling from the left edge toward the right.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_LEFT)
            .withScale(ScaleConfig().from(Direction.LEFT).to(Direction.RIGHT))
            .toShow()
    }

    /**
     * isAnimating clears when the animation set ends and isAudioPlaying clears in the audio
     * completion callback.
     */
    private var isAnimating = false
    private var isAudioPlaying = false

    fun setData(notMatched: SelectOptionIndexNotMatched){
        hotspotId=notMatched.hotspotId
        // For example, three options show A, B and C and hide D, while a count outside 2 to 4,
        // including 0 or 1, shows all four.
        when(notMatched.selectoptions.size){
            2 -> {
                tvA.visibility=View.VISIBLE
                tvB.visibility=View.VISIBLE
                tvC.visibility=View.GONE
                tvD.visibility=View.GONE
            }
            3 -> {
                tvA.visibility=View.VISIBLE
                tvB.visibility=View.VISIBLE
                tvC.visibility=View.VISIBLE
                tvD.visibility=View.GONE
            }

            4 -> {
                tvA.visibility=View.VISIBLE
                tvB.visibility=View.VISIBLE
                tvC.visibility=View.VISIBLE
                tvD.visibility=View.VISIBLE
            }

            else -> {
                tvA.visibility=View.VISIBLE
                tvB.visibility=View.VISIBLE
                tvC.visibility=View.VISIBLE
                tvD.visibility=View.VISIBLE
            }
        }
    }

    fun startAnimation(){
        // Calls made while either one is still running are ignored, so shakes do not stack and the
        // sound does not overlap itself.
        if (isAnimating||isAudioPlaying){
            return
        }
        isAnimating=true
        startShakeAnim(mView,0.9f,1.1f,15f,400)
        isAudioPlaying=true
        AudioUtils.openAssetMusics(getContext(),"please_select_answer.mp3"){
            isAudioPlaying=false
        }
    }

    /**
     * The four-argument ScaleAnimation pivots on the view's top-left corner. With the values from
     * startAnimation, scale grows from 0.9 to 1.1 over 400 ms, while rotation swings between -15
     * and 15 degrees about the center in 100 ms passes. The rotation plays five passes (one plus
     * four reversed repeats), so it lasts about 500 ms.
     */
    private fun startShakeAnim(
        view: View?,
        scaleSmall: Float,
        scaleLarge: Float,
        shakeDegrees: Float,
        duration: Long
    ) {
        if (view == null) return

        val scaleAnim: Animation = ScaleAnimation(
            scaleSmall, scaleLarge, scaleSmall, scaleLarge
        )

        val rotateAnim: Animation = RotateAnimation(
            -shakeDegrees, shakeDegrees, // 顺时针和逆时针旋转角度
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        scaleAnim.setDuration(duration)
        rotateAnim.setDuration(duration / 4)
        rotateAnim.setRepeatMode(Animation.REVERSE)
        rotateAnim.setRepeatCount(4)

        // Passing false lets each child keep its own interpolator; the listener fires when the
        // whole set ends, and that is what clears isAnimating.
        val animationSet = AnimationSet(false).apply {
            addAnimation(scaleAnim)
            addAnimation(rotateAnim)
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimating=false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
        }

        view.startAnimation(animationSet)
    }

    fun setOptionClick(optionClick: OptionClick?) {
        this.optionClick = optionClick
    }

    /**
     * answer is one of A, B, C or D.
     */
    interface OptionClick{
        fun onOptionSelected(answer:String,hotspotId: String)
    }

}
