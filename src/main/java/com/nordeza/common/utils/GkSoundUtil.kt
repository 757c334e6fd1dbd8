/*
 * Plays short click sounds and a looping background track from raw resources, gated by flags in
 * Constants. Each click builds its own MediaPlayer that releases itself when playback ends. The
 * background track lives in one shared player that playBgm tears down and rebuilds, and the volume
 * methods change it only while it exists.
 */
package com.nordeza.common.utils

import android.content.Context
import android.media.MediaPlayer

import com.nordeza.common.R
import com.nordeza.common.support.Constants

object GkSoundUtil {
    private var bgmPlayer: MediaPlayer? = null
    private var voiceValue = 1.0f



    fun clickSound(mContext: Context, type: Int = 2) {
        // Constants.click is the on/off switch, so when it is false no player is created at all.
        if (!Constants.click) return
        var player: MediaPlayer = MediaPlayer()
        val click_enter= R.raw.click_enter
        val click_back = R.raw.click_back
        try {
            val resId = click_back
            // use closes the descriptor right after setDataSource. The source is set only on API
            // 24 and above, so below that prepare runs with no source.
            mContext.resources.openRawResourceFd(resId).use { afd ->
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    player!!.setDataSource(afd)
                }
            }
            player!!.prepare()
            player!!.start()
            // The completion listener releases the player, so no field needs to keep a reference
            // to it.
            player!!.setOnCompletionListener { mp: MediaPlayer ->
                mp.release()
            }
            LogUtil.e("sound type:$type , res: " + click_back)
        } catch (e: Exception) {
            player.release()
            LogUtil.e("clickSound: ${e.message}")
        }
    }

    fun playBgm(mContext: Context,  isStart: Boolean) {
        LogUtil.e("bgm: ${Constants.bgm}, bgmPlay: ${Constants.bgmPlay}, isStart: $isStart")
        // The requested state is recorded first, and any existing player is always discarded
        // before deciding whether to start a new one.
        Constants.bgmPlay = isStart
        try {
            bgmPlayer?.stop()
            bgmPlayer?.release()
            bgmPlayer = null
        } catch (e: Exception) {
            LogUtil.e("bgmPlayer pause $e")
        }
        // Constants.bgm picks the track: 0 means off, 1 means gk_bgm_1 and any other value means
        // gk_bgm_2. When playback is off or not requested, bgmPlay is reset to false.
        if (Constants.bgm == 0 || !isStart) {
            Constants.bgmPlay = false
            return
        }

        LogUtil.e("22 bgm: ${Constants.bgm}, bgmPlay: ${Constants.bgmPlay}, isStart: $isStart")
        try {
            bgmPlayer = MediaPlayer()
            bgmPlayer?.apply {
                reset()
                isLooping = true
                val resId = if (Constants.bgm == 1) R.raw.gk_bgm_1 else R.raw.gk_bgm_2
                val afd = mContext.resources.openRawResourceFd(resId)
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    bgmPlayer?.setDataSource(afd)
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            LogUtil.e("bgmPlayer: " + e.message)
        }
    }

    /**
     * All three volume calls do nothing while no background player exists. bgmLow and bgmNormal
     * set fixed levels of 0.3 and 1.
     */
    fun bgmVolume(voiceValue:Float) {
        bgmPlayer?.setVolume(voiceValue, voiceValue)
    }

    fun bgmLow() {
        bgmPlayer?.setVolume(0.3f, 0.3f)
    }

    fun bgmNormal() {
        bgmPlayer?.setVolume(1f, 1f)
    }


}
