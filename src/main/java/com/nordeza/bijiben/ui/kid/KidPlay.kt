/*
 * Plays audio on JzvdStd and reports cues. setPlayActionListDTOS supplies the cues of the next
 * clip, and each onProgress report compares its position with lastPosition and hands on a cue
 * passed in between. Auto-completion reports the end.
 */
package com.nordeza.bijiben.ui.kid

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd
import com.nordeza.common.draw.bean.PlayActionListDTO

/**
 * The audio player of the kid pen page. Besides the end of a clip it reports the cue points of
 * the clip: the actions, keyed by their trigger time in milliseconds, whose time the playback
 * passes go to [onAudioListener.showCard] once each.
 */
class KidPlay : JzvdStd {

    @Suppress("ClassName")
    interface onAudioListener {
        fun onAudioEnd()
        fun showCard(playActionListDTO: PlayActionListDTO?)
    }

    private var audioListener: onAudioListener? = null
    private var actions: MutableMap<Long, PlayActionListDTO>? = null
    /** Position of the last progress report; -1 so that a cue at 0 ms fires too. */
    private var lastPosition = -1L

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setOnAudioListener(listener: onAudioListener?) {
        audioListener = listener
    }

    /** The cues of the clip set up next; null clears them. */
    fun setPlayActionListDTOS(actions: MutableMap<Long, PlayActionListDTO>?) {
        this.actions = actions
        lastPosition = -1L
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        // Preparing a clip counts from the start again, so a replay fires its cues again.
        lastPosition = -1L
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        val from = lastPosition
        // lastPosition follows a seek back too, so playing on from there passes those cues again.
        lastPosition = position
        // Only forward progress fires cues; a pause or seek back fires nothing again.
        if (position <= from) return
        // Example: last report 900 and now 1150 fire a cue keyed 1000; only the first match found
        // fires per report.
        actions?.entries?.firstOrNull { it.key in (from + 1)..position }?.let {
            audioListener?.showCard(it.value)
        }
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        audioListener?.onAudioEnd()
    }
}
