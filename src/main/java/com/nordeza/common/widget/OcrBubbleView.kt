/*
 * A bubble with white, centred text on a blue shape that shows a recognition result, with an edit
 * icon on its right. setStatus(true) removes the icon, and false rebuilds it the same way init
 * does. On touch-down it asks its parent not to intercept the gesture, so the parent cannot take
 * over touches that start on the bubble.
 */
package com.nordeza.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.nordeza.common.R

class OcrBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextColor(resources.getColor(R.color.white, null))
        textSize = 14f
        gravity = Gravity.CENTER
        val padding = SizeUtils.dp2px(8f)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.answer_blue_shape)
        val drawableRight = resources.getDrawable(R.drawable.icon_answer_edit, null)
        // setCompoundDrawables draws nothing without bounds, and the minimum size keeps the icon
        // at its natural dimensions.
        drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
        setCompoundDrawables(null, null, drawableRight, null)

        // This value is raw pixels, unlike the padding converted from 8dp.
        compoundDrawablePadding = 8
    }

    fun setContent(result: String) {
        text = "识别为：$result"
    }

    fun setStatus(status: Boolean) {
        if (status) {
            setCompoundDrawables(null, null, null, null)
        } else {
            val drawableRight = resources.getDrawable(R.drawable.icon_answer_edit, null)
            drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            setCompoundDrawables(null, null, drawableRight, null)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Requested only on ACTION_DOWN, and the request lasts for the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }

}
