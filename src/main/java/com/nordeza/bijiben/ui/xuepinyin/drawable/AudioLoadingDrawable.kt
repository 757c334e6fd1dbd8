/*
 * Looping three-frame loading animation. Each frame lasts 80 ms, so one cycle takes 240 ms. Like
 * any AnimationDrawable, it only plays after start() is called.
 */
package com.nordeza.bijiben.ui.xuepinyin.drawable

import android.content.Context
import android.graphics.drawable.AnimationDrawable

import androidx.core.content.ContextCompat

import com.nordeza.bijiben.R

class AudioLoadingDrawable(context: Context) : AnimationDrawable() {
    init {
        // 添加动画帧
        val frame0 = ContextCompat.getDrawable(context, R.drawable.icon_cepin_audio_loading0)
        frame0?.let { addFrame(it, 80) }  // 参数：帧Drawable, 持续时间(ms)
        val frame1 = ContextCompat.getDrawable(context, R.drawable.icon_cepin_audio_loading1)
        frame1?.let { addFrame(it, 80) }  // 参数：帧Drawable, 持续时间(ms)
        val frame2 = ContextCompat.getDrawable(context, R.drawable.icon_cepin_audio_loading2)
        frame2?.let { addFrame(it, 80) }  // 参数：帧Drawable, 持续时间(ms)
        // 设置循环播放
        isOneShot = false
    }
}
