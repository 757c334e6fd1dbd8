/*
 * Extends the JZVD player view so that playback state changes reach an optional
 * OnAudioPlayListener: playing, pause, progress, error and auto-complete. Each override calls the
 * superclass first, so the player's own handling runs before the listener is told.
 */
package com.nordeza.common.widget

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

class GKAudio : JzvdStd {

    var playText = ""

    private var listener: OnAudioPlayListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)

    fun setOnAudioPlayListener(l: OnAudioPlayListener?) {
        listener = l
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        listener?.apply {
            onComplete()
        }
    }

    override fun onStateError() {
        super.onStateError()
        listener?.apply {
            // Passes a fixed message, not the what/extra codes that onError receives.
            onError("播放出错，具体错误原因吧")
        }
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        listener?.apply {
            onPlaying()
            // Both playing callbacks fire, in this order; the second gets getDuration() widened to
            // Long.
            onPlaying(getDuration().toLong())
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        listener?.apply {
            onPause()
        }
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        listener?.apply {
            // The arguments are reordered: position comes first, then the integer progress.
            onProgress(position,  progress)
        }
    }
}
