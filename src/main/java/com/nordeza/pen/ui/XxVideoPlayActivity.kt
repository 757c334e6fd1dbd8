/*
 * Plays one fixed remote MP4 in the layout's jzVideo player as soon as data is set up, and resets
 * the player whenever the screen pauses; the back icon closes the screen.
 */
package com.nordeza.pen.ui

import com.nordeza.common.base.BaseVmActivity
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivityXxVideoPlayBinding

class XxVideoPlayActivity: BaseVmActivity<ActivityXxVideoPlayBinding>(){
    override fun initData() {
        mBinding?.apply {
            this.ivBack.setOnClickListener { finish() }
            var mp4 = "https://img.video-host.example/files/506_xiaoxionghelpvideo.mp4"
            this.jzVideo.setUp(mp4, "")
            this.jzVideo.startVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        // Resetting on pause stops playback, so the video does not keep playing after the screen
        // leaves the foreground.
        mBinding?.apply {
            this.jzVideo.reset()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xx_video_play
    }
}
