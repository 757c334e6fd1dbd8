/*
 * Looping playback animation with 300 ms per frame, so one full cycle takes 900 ms.
 */
package com.nordeza.bijiben.ui.xuepinyin.drawable

import android.content.Context
import android.graphics.drawable.AnimationDrawable

import androidx.core.content.ContextCompat

import com.nordeza.bijiben.R

class AudioPlayingDrawable(var context: Context) : AnimationDrawable() {
    init {
        // 添加第一帧动画
        val frame1 = ContextCompat.getDrawable(context, R.drawable.icon_cepin_yuansheng1)
        frame1?.let { addFrame(it, 300) } // 参数：帧Drawable, 持续时间(ms)

        // 添加第二帧动画
        val frame2 = ContextCompat.getDrawable(context, R.drawable.icon_cepin_yuansheng2)
        frame2?.let { addFrame(it, 300) } // 参数：帧Drawable, 持续时间(ms)

        // 添加第三帧动画
        val frame3 = ContextCompat.getDrawable(context, R.drawable.icon_cepin_yuansheng)
        frame3?.let { addFrame(it, 300) } // 参数：帧Drawable, 持续时间(ms)

        // 设置循环播放
        isOneShot = false
    }


}
