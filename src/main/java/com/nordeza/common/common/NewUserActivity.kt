/*
 * Plays an introductory video, with a list of extra clips below it that play when tapped. initData
 * runs initUI first and then registerObserve. initUI wires the back button and the list, then
 * either asks CommonViewModel for a video address (when courseId is set) or plays url as given.
 * The observer in registerObserve takes the first returned video's src and starts playback.
 */
package com.nordeza.common.common

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.databinding.ActivityNewUserBinding
import com.nordeza.common.support.NewUserAdapter
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil

class NewUserActivity : BaseVmActivity<ActivityNewUserBinding>(), View.OnClickListener {
    @JvmField
    var url: String = ""
    @JvmField
    var courseId: String = ""
    @JvmField
    var sectionId: String = ""

    /**
     * Each entry is used both as the clip address and as its title when tapped.
     */
    private val mList = mutableListOf<String>()
    private val mAdapter by lazy {
        NewUserAdapter(mList)
    }

    private val comViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application))[CommonViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_user
    }

    override fun initData() {
        initUI()
        registerObserve()
    }

    override fun onPause() {
        super.onPause()
        // Stops every player when the screen leaves the foreground, so sound does not continue
        // behind other screens.
        Jzvd.releaseAllVideos()
    }

    override fun onClick(v: View?) {
        // Drops repeated taps that arrive too quickly.
        if (isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.back -> {
                finish()
            }
        }
    }

    private fun initUI() = mBinding?.run {
        back.setOnClickListener(this@NewUserActivity)
        ViewUtil.onTouchClick(back)

        recyclerView.layoutManager = LinearLayoutManager(this@NewUserActivity)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            clickItem(position)
        }

        Glide.with(this@NewUserActivity)
            .load("")
            .error(R.mipmap.bg_video_default)
            .placeholder(R.mipmap.bg_video_default)
            .into(jzvdView.posterImageView)
        // Stores SP_NEW_USER as true once the player reports a state change.
        jzvdView.setStateListener {
            SpUtils.put("SP_NEW_USER", true)
        }

        // A non-empty courseId wins over url: the address is fetched first, and a loading
        // indicator stays up until the observer runs.
        if (courseId.isNotEmpty()) {
            showLoading()
            comViewModel.requestVideoUrl(courseId, sectionId)
        } else {
            startPlay()
        }
    }

    private fun registerObserve() {
        comViewModel.courseVideoLiveData.observe(this) {
            dismissLoading()
            // A null result ends here, after the loading indicator is already dismissed.
            it ?: return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            if (it.data != null && it.data!!.resource != null) {
                val list = it.data!!.resource.qiniuVideo
                // Only the first video is used; an empty or null list leaves url unchanged and
                // starts nothing.
                if (!list.isNullOrEmpty()) {
                    url = it.data!!.resource.qiniuVideo[0].src
                    startPlay()
                }
            }
        }
    }

    private fun clickItem(position: Int) {
        val title = mList[position]

        // Marks the tapped row as selected before its clip replaces the current video.
        mAdapter.changePosition(position)

        mBinding?.run {
            // The list entry serves as both the video address and its title
            jzvdView.setUp(title, title, Jzvd.SCREEN_NORMAL)
            jzvdView.startVideo()
        }
    }

    private fun startPlay() {
        mBinding?.run {
            // Uses a fixed title whatever url holds.
            jzvdView.setUp(url, "新手必看", Jzvd.SCREEN_NORMAL)
            jzvdView.startVideo()
        }
    }
}
