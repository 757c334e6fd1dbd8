package com.nordeza.common.widget

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * The standard player with two additions: a listener told of every state the player enters
 * (Jzvd.STATE_PREPARING, STATE_PLAYING, STATE_PAUSE, ...), and setType, which marks a player that
 * plays on a landscape screen already: its fullscreen button stays hidden.
 */
class ComJzvdStd : JzvdStd {
    private var stateListener: ((Int) -> Unit)? = null

    /** -1 until setType is called; any other value keeps the fullscreen button hidden. */
    private var type = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setStateListener(listener: (state: Int) -> Unit) {
        stateListener = listener
    }

    fun setType(type: Int) {
        this.type = type
        fullscreenButton.visibility = GONE
    }

    private fun changed() {
        // the superclass shows the fullscreen button again on state changes
        if (type != -1) fullscreenButton.visibility = GONE
        stateListener?.invoke(state)
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        if (type != -1) fullscreenButton.visibility = GONE
    }

    override fun onStateNormal() {
        super.onStateNormal()
        changed()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        changed()
    }

    override fun onStatePreparingPlaying() {
        super.onStatePreparingPlaying()
        changed()
    }

    override fun onStatePreparingChangeUrl() {
        super.onStatePreparingChangeUrl()
        changed()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        changed()
    }

    override fun onStatePause() {
        super.onStatePause()
        changed()
    }

    override fun onStateError() {
        super.onStateError()
        changed()
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        changed()
    }
}
