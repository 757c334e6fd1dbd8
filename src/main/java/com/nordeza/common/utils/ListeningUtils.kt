/*
 * Owns a single MediaPlayer. openAssetMusics replaces it and prepares the new one asynchronously.
 * Every way a clip can end goes through stopPlaying, which frees the player and calls bgmNormal,
 * so the lowering from bgmLow never outlasts the clip. The listener hears the outcome only after
 * the player has been freed.
 */
package com.nordeza.common.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays one listening clip (usually from a URL) at a time, with the background music lowered
 * while it plays.
 */
object ListeningUtils {
    private var player: MediaPlayer? = null

    interface PlayAudioListener {
        /** true when the clip played to its end, false when it could not be played. */
        fun onComplete(isSuccess: Boolean)
    }

    /** Stops any clip still playing, then plays [uri]; [listener] hears once how it ended. */
    fun openAssetMusics(context: Context, uri: Uri, listener: PlayAudioListener?) {
        // A clip replaced here ends without its own listener being called.
        stopPlaying()
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(context, uri)
            mp.setOnPreparedListener {
                bgmLow()
                it.start()
            }
            mp.setOnCompletionListener {
                stopPlaying()
                listener?.onComplete(true)
            }
            mp.setOnErrorListener { _, what, extra ->
                LogUtil.e("ListeningUtils error $what/$extra")
                stopPlaying()
                listener?.onComplete(false)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            LogUtil.e("ListeningUtils: ${e.message}")
            stopPlaying()
            listener?.onComplete(false)
        }
    }

    /** Stops and frees the clip's player and restores the background music. */
    fun stopPlaying() {
        player?.let {
            // The field is cleared before stop and release, so a repeated call finds nothing left
            // to stop.
            player = null
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // not started yet
            }
            it.release()
        }
        bgmNormal()
    }

    fun bgmLow() = GkSoundUtil.bgmLow()

    fun bgmNormal() = GkSoundUtil.bgmNormal()
}
