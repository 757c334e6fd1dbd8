/*
 * Shows one hot spot as a padded text label colored by submission state. initData must come first:
 * it stores the scale, hot spot and status, styles the label via setOcrResult and adds the view to
 * a shared registry that other code searches by hotSpotId or clears at once. textParams then
 * places the label centered on the hot spot's point.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils
import com.nordeza.common.R
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.utils.LogUtil

class AnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private lateinit var spot: Answer

    /**
     * Zero means not yet submitted; any other value makes setOcrResult show the right answer and
     * grade it.
     */
    private var submitStatus: Int = 0

    private var scale = 1f

    companion object {
        private val answerViewList = mutableListOf<AnswerView>()
        fun contain(hotSpotId: String): Boolean {
            answerViewList.forEach {
                if (it.getHotSpot().hotSpotId == hotSpotId) {
                    return true
                }
            }
            return false
        }

        fun addAnswerView(answerView: AnswerView) {
            // Compared by instance, so views with equal hotSpotId can coexist; lookups return the
            // first one added.
            if (answerViewList.contains(answerView)) {
                return
            }
            answerViewList.add(answerView)
        }

        fun getAnswerView(hotSpotId: String): AnswerView? {
            answerViewList.forEach {
                if (it.getHotSpot().hotSpotId == hotSpotId) {
                    return it
                }
            }
            return null
        }

        fun removeAll() {
            answerViewList.forEach {
                it.removeSelf()
            }
            answerViewList.clear()
        }
    }

    /**
     * Order matters: spot must be assigned before setOcrResult, which reads rightAnswer when
     * submitStatus is nonzero.
     */
    fun initData(scale: Float, hotSpot: Answer, submitStatus: Int) {
        this.scale = scale
        this.spot = hotSpot
        this.submitStatus = submitStatus
        setOcrResult(hotSpot.ocrResult)
        addAnswerView(this)
    }

    fun getHotSpot(): Answer {
        return spot
    }

    fun updateOcrResult(ocrResult: String) {
        answerViewList.forEach {
            // Sets text only if a registered view shares this hotSpotId, which holds after
            // initData; otherwise nothing happens.
            if (it.getHotSpot().hotSpotId == spot.hotSpotId) {
                this.text = ocrResult
                return
            }
        }
    }

    fun setOcrResult(ocrResult: String) {
        setTextColor(resources.getColor(R.color.white, null))
        if (this.submitStatus == 0) {
            this.text = ocrResult
            setBackgroundResource(R.drawable.answer_blue_shape)
        } else {
            this.text = spot.rightAnswer
            // Case-insensitive: status 1, ocrResult "abc" and rightAnswer "ABC" give a green label
            // showing "ABC".
            if (ocrResult.equals(spot.rightAnswer, true)) {
                setBackgroundResource(R.drawable.answer_green_shape)
            } else {
                setBackgroundResource(R.drawable.answer_red_shape)
            }
        }
        textSize = 14f
        val padding = SizeUtils.dp2px(4f)
        setPadding(padding, padding, padding, padding)
    }

    fun textParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        LogUtil.e("Answer 当前view的大小：$measuredWidth $measuredHeight")
        // Example: x1 = 300, scale = 2, measured width 40 give 300 / 2 - 40 / 2 = 130; before
        // measurement the width is 0, so the label's corner sits on the point.
        val adjX = (spot.x1 / scale - measuredWidth / 2)
        val adjY = (spot.y1 / scale - measuredHeight / 2)
        params.setMargins(
            if (adjX < 0) 0 else adjX.toInt(),
            if (adjY < 0) 0 else adjY.toInt(),
            0,
            0
        )
        return params
    }
}
