/*
 * Customises the player view with its own layout, a fullscreen callback and extra handling for
 * audio playback. Clicks on the fullscreen and back buttons are reported to an
 * OnFullScreenListener, before the base handling or instead of it. When isMp3 is true, the poster
 * image stays visible while playing or paused, and poster clicks toggle the controls. Once type is
 * not -1, each screen and state hook hides the fullscreen button again after its super call.
 * Playback progress is copied into BBBPenHelper.currentTime.
 */
package com.nordeza.video.weight

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import cn.jzvd.JzvdStd

import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.videopoint.GKJzvdStd
import com.nordeza.video.R

class VideoJzvdStd : GKJzvdStd {
    var mContext: Context? = null

    private var onFullScreenListener: OnFullScreenListener? = null


    var iv_logo: ImageView? = null
    var iv_logo_fill: ImageView? = null
    var iv_logo_pad: ImageView? = null
    var iv_logo_fill_pad: ImageView? = null
    /**
     * Hides the button at once for any value, but only a value other than -1 makes the later hooks
     * keep hiding it, so setType(-1) hides it now and leaves later visibility to the base class.
     */
    fun setType(type: Int) {
        this.type = type
        fullscreenButton.visibility = GONE
    }

    /**
     * -1 means setType has not been used; any other value turns on the fullscreen-button hiding in
     * the state and screen hooks.
     */
    private var type = -1
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        mContext = context
        // Called on JzvdStd itself, so the setting is not tied to this instance; setScreenNormal
        // applies it again.
        JzvdStd.setVideoImageDisplayType(1);
    }

    /**
     * A fullscreen click picks the listener callback from the current screen: already fullscreen
     * means onNormalScreen, and any other screen means onFullScreen.
     */
    override fun onClick(v: View) {
        if (v.id == cn.jzvd.R.id.fullscreen) {
            if (screen == SCREEN_FULLSCREEN) {
                LogUtil.d("onNormalScreen ---------退出");
                //quit fullscreen
                onFullScreenListener?.onNormalScreen();
            } else {
                onFullScreenListener?.onFullScreen();
            }
        }
        // Back only reports leaving fullscreen when the view is fullscreen; in other screens it is
        // left to the handling below.
        if (v.id == cn.jzvd.R.id.back && screen == SCREEN_FULLSCREEN){
            LogUtil.d("onNormalScreen ---------BACK");
            //quit fullscreen
            onFullScreenListener?.onNormalScreen();
        }

        // For audio, poster clicks while playing or paused only toggle the controls, and the
        // fullscreen id is kept from the base handler; for video, every click also reaches
        // super.onClick, so a fullscreen click both notifies the listener and runs the base
        // handling.
        if (isMp3) {
            if (v.id == cn.jzvd.R.id.poster && (state == STATE_PLAYING || state == STATE_PAUSE)) {
                onClickUiToggle()
            } else if (v.id != R.id.fullscreen) {
                super.onClick(v)
            }
        } else {
            super.onClick(v)
            if (v.id == R.id.fullscreen) {
                Log.i(TAG, "onClick: fullscreen button")
            } else if (v.id == R.id.start) {
                Log.i(TAG, "onClick: start button")
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.custom_video_jzvd
    }

    /**
     * Lets the base class process the touch first; the seek and volume flags it sets are read here
     * only for logging. Returning false on every path reports the event as not consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        super.onTouch(v, event)
        if (v.id == R.id.surface_container) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (mChangePosition) {
                        Log.i(TAG, "Touch screen seek position")
                    }
                    if (mChangeVolume) {
                        Log.i(TAG, "Touch screen change volume")
                    }
                }
            }
        }
        return false
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        if (type != -1) {
            fullscreenButton.visibility = GONE
        }
        JzvdStd.setVideoImageDisplayType(1);
    }

    /**
     * Copies the position into BBBPenHelper.currentTime only when the value differs, so repeated
     * reports of 5000 write it once.
     */
    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        //音视频播放进度
        if (BBBPenHelper.currentTime != position) {
            BBBPenHelper.currentTime = position
        }
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        if (type != -1) {
            fullscreenButton.visibility = GONE
        }
    }

    override fun startVideo() {
        super.startVideo()
        if (type != -1) {
            fullscreenButton.visibility = GONE
        }
        Log.i(TAG, "startVideo")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        Log.i(TAG, "Seek position ")
    }

    override fun gotoFullscreen() {
        super.gotoFullscreen()
        Log.i(TAG, "goto Fullscreen")
    }

    override fun gotoNormalScreen() {
        super.gotoNormalScreen()
        Log.i(TAG, "quit Fullscreen")
    }

    override fun autoFullscreen(x: Float) {
        super.autoFullscreen(x)
        Log.i(TAG, "auto Fullscreen")
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        Log.i(TAG, "click blank")
    }

    override fun onStateNormal() {
        super.onStateNormal()

        if (type != -1) {
            fullscreenButton.visibility = GONE
        }
        Log.i(TAG, "onStateNormal")

    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        Log.i(TAG, "onStatePreparing")
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        Log.i(TAG, "onStatePlaying")
    }

    override fun onStatePause() {
        super.onStatePause()

        if (type != -1) {
            fullscreenButton.visibility = GONE
        }
        Log.i(TAG, "onStatePause")
    }

    override fun onStateError() {
        super.onStateError()

        if (type != -1) {
            fullscreenButton.visibility = GONE
        }
        Log.i(TAG, "onStateError")
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        Log.i(TAG, "onStateAutoComplete")
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
    }

    override fun changeUiToPreparing() {
        super.changeUiToPreparing()
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        // Audio keeps its poster visible in this and the other three playing and paused layouts,
        // while video hides it so the picture shows.
        if (isMp3) {
            posterImageView.visibility = VISIBLE
        } else {
            posterImageView.visibility = GONE
        }
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        if (isMp3) {
            posterImageView.visibility = VISIBLE
        } else {
            posterImageView.visibility = GONE
        }
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        if (isMp3) {
            posterImageView.visibility = VISIBLE
        } else {
            posterImageView.visibility = GONE
        }
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        if (isMp3) {
            posterImageView.visibility = VISIBLE
        } else {
            posterImageView.visibility = GONE
        }
    }

    override fun changeUiToComplete() {
        super.changeUiToComplete()
    }

    override fun changeUiToError() {
        super.changeUiToError()
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
    }

    /**
     * Passing null removes the listener; the safe calls in onClick then skip the callbacks.
     */
    fun setOnFullScreenListener(onFullScreenListener: OnFullScreenListener?) {
        this.onFullScreenListener = onFullScreenListener
    }

    /**
     * Receives the fullscreen and back button decisions made in onClick; for video the view's own
     * base handling still runs as well.
     */
    interface OnFullScreenListener {
        fun onNormalScreen()

        fun onFullScreen()

    }
}
