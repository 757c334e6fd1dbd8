/*
 * Plays one video, either from url directly or from an address fetched for courseId and sectionId.
 * initData attaches the LiveData observer before initUI can send the request. The observer takes
 * the first returned video's src, stores it in url and starts playback. Pausing releases the
 * players and closes the screen. Resuming forces landscape for both normal and full-screen
 * playback.
 */
package com.nordeza.common.common

import android.content.pm.ActivityInfo

import androidx.lifecycle.ViewModelProvider

import cn.jzvd.Jzvd

import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.databinding.ActivityOneVideoBinding

/**
 * 播放一个视频
 */
class OneVideoActivity : BaseVmActivity<ActivityOneVideoBinding>() {
    /**
     * Filled from intent extras by the autowired injector.
     */
    @JvmField
    var url: String = ""
    @JvmField
    var name: String = ""
    @JvmField
    var courseId: String = ""
    @JvmField
    var sectionId: String = ""

    private val comViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application))[CommonViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_one_video
    }

    override fun initData() {
        registerObserve()
        initUI()
    }

    override fun onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
        // Any pause, such as switching apps, closes the screen, so playback is never resumed here.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Both orientations are set, so leaving full screen still keeps landscape.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private fun initUI() = mBinding?.run {
        jzvdStd.setType(1)
        // Unlike NewUserActivity, a given url takes precedence and no request is sent.
        if (url.isNotEmpty()) {
            startPlay()
        } else {
            showLoading()
            comViewModel.requestVideoUrl(courseId, sectionId)
        }
        ivBack.setOnClickListener { finish() }
    }

    private fun registerObserve() {
        comViewModel.courseVideoLiveData.observe(this) {
            dismissLoading()
            it ?: return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            if (it.data != null && it.data!!.resource != null) {
                val list = it.data!!.resource.qiniuVideo
                if (!list.isNullOrEmpty()) {
                    url = it.data!!.resource.qiniuVideo[0].src
                    startPlay()
                }
            }
        }
    }

    private fun startPlay() {
        mBinding?.run {
            // name supplies the player's title.
            jzvdStd.setUp(url, name, Jzvd.SCREEN_NORMAL)
            jzvdStd.startVideo()
        }
    }
}
