/*
 * Playback callbacks; only onComplete must be implemented, and the rest default to doing nothing.
 */
package com.nordeza.common.widget

interface OnAudioPlayListener {
    fun onPlaying() {}
    fun onPlaying(duration: Long) {}
    fun onProgress(position: Long, progress: Int) {}
    fun onPause() {}
    fun onError(message: String) {}
    fun onError() {}
    fun onComplete()

}
