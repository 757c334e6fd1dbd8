/*
 * Plays one sound at a time through a single MediaPlayer kept in the object, and lowers or
 * restores background music through GkSoundUtil. Both openAssetMusics variants release any
 * existing player and build a new one from a raw resource id, an asset path or a Uri. They then
 * prepare it synchronously and start it. On completion they call the listener and then
 * stopPlaying, which releases the player and restores the music. closeMusics releases the player
 * without touching the music level.
 */
package com.nordeza.common.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build

object AudioUtils {
    /**
     * Null when nothing has been opened or after a release; each open call replaces it and never
     * layers a second player.
     */
    var mediaPlayer: MediaPlayer? = null

    @JvmOverloads
    fun openAssetMusics(context: Context, file: Any, listener: ((Boolean) -> Unit)? = null) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
            mediaPlayer = MediaPlayer()
            mediaPlayer?.reset()
            when (file) {
                is Int -> {
                    // For an Int, the raw resource descriptor is passed as the source only on API
                    // 24 and above; on older versions no source is set before prepare.
                    val fileManager = context.resources.openRawResourceFd(file)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mediaPlayer?.setDataSource(fileManager)
                    }
                }
                is String -> {
                    // For a String, the asset path is used; the offset and length pick that entry
                    // out of the packed asset file.
                    val fileManager = context.assets.openFd(file)
                    mediaPlayer?.setDataSource(
                        fileManager.fileDescriptor,
                        fileManager.startOffset,
                        fileManager.length
                    )
                }
                is Uri -> {
                    mediaPlayer?.setDataSource(context, file)

                }
            }
            // prepare blocks until the source is ready, so start can follow at once.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
            // On natural end the listener gets true, then stopPlaying releases the player and
            // restores the music level.
            mediaPlayer?.setOnCompletionListener {
                listener?.invoke(true)
                stopPlaying()
            }

            // Background music is lowered only after playback has started; stopPlaying brings it
            // back.
            GkSoundUtil.bgmLow()
        } catch (e: Exception) {
            // Any failure is only printed; the listener is never called for an open that threw.
            e.printStackTrace()
        }

    }


    fun openAssetMusics(context: Context, file: Any, isStopPlay: Boolean, listener: ((Boolean) -> Unit)? = null) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
            mediaPlayer = MediaPlayer()
            mediaPlayer?.reset()
            when (file) {
                is Int -> {
                    val fileManager = context.resources.openRawResourceFd(file)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mediaPlayer?.setDataSource(fileManager)
                    }
                }
                is String -> {
                    val fileManager = context.assets.openFd(file)
                    mediaPlayer?.setDataSource(
                        fileManager.fileDescriptor,
                        fileManager.startOffset,
                        fileManager.length
                    )
                }
                is Uri -> {
                    mediaPlayer?.setDataSource(context, file)
                }
            }
            mediaPlayer?.prepare()
            if (isStopPlay) {
                mediaPlayer?.setVolume(0.2f, 0.2f)
            } else {
                mediaPlayer?.setVolume(1.0f, 1.0f)
            }
            mediaPlayer?.start()
            mediaPlayer?.setOnCompletionListener {
                listener?.invoke(true)
                stopPlaying()
            }
            GkSoundUtil.bgmLow()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    var audioGuideEnable: Boolean = true


    /**
     * Stops and releases the current player if one exists, and calls bgmNormal every time, even
     * when nothing was playing.
     */
    fun stopPlaying() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
            }
            GkSoundUtil.bgmNormal()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Resets rather than stops before releasing and never calls GkSoundUtil, so music lowered by
     * an open call stays lowered.
     */
    fun closeMusics() {
        if (mediaPlayer != null) {
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }


    interface AudioOnComplete {
        fun onComplete(isSuccess: Boolean)
    }
}
