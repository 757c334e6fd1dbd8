/*
 * Presents a list of help videos beside a player, plays the one the user taps or steps through
 * them with the next button, and on closing may hand over to a one-time HelperTip. Items with a
 * courseId are not played directly: startPlay asks the HomeActivity for the address, and callPlay
 * later stores it on the current item and starts playback. mPos is the index of the current item
 * and is reset to -1 each time the dialog shows, so the next button then starts from the first
 * video. Showing and dismissing call GkSoundUtil.playBgm with false and true, and dismissing
 * releases all players.
 */
package com.nordeza.pen.dialog

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.nordeza.common.base.AnimBasePopupWindow
import com.nordeza.common.utils.GkSoundUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.adapter.HelperAdapter
import com.nordeza.pen.entity.HelperBean
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.video.weight.VideoJzvdStd
import razerdp.basepopup.BasePopupWindow

class HelperDialog(
    private val mContext: HomeActivity,
    private val helperTip: HelperTip?
) : AnimBasePopupWindow(mContext),
    View.OnClickListener {
    private val mList = mutableListOf<HelperBean>()
    /**
     * Index of the current video, or -1 when none has been chosen since the dialog last showed.
     */
    private var mPos = -1
    private val lineLM = LinearLayoutManager(mContext)
    private val mAdapter by lazy {
        HelperAdapter(mList)
    }

    private val tv_jump by lazy { findViewById<LinearLayout>(R.id.tv_jump) }
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }
    private val jzvdStd by lazy { findViewById<VideoJzvdStd>(R.id.jzvdStd) }
    private val recycle_view by lazy { findViewById<RecyclerView>(R.id.recycle_view) }
    private val tv_next by lazy { findViewById<TextView>(R.id.tv_next) }

    init {
        setContentView(createPopupById(R.layout.dialog_helper))
        intView()
    }

    override fun onClick(v: View?) {
        if (ViewUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.tv_jump -> {
                toNext()
            }
            R.id.tv_next -> {
                // Example with three videos: at mPos 2 the dialog closes; at -1, 0 or 1 the next
                // one plays. With an empty list, mPos -1 equals size - 1, so the dialog closes.
                if (mPos == mList.size - 1) {
                    toNext()
                }
                if (mPos < mList.size - 1) {
                    startPlay(++mPos)
                }
            }
        }
    }

    fun setData(data: List<HelperBean>) {
        mList.clear()
        mList.addAll(data)
        mAdapter.notifyDataSetChanged()
        // Only prepares the first video, without starting it, when none is current, so reloading
        // data leaves the current video's setup alone.
        if (mPos == -1 && mList.isNotEmpty()) {
            mPos = 0
            val jZDataSource = mList[mPos]
            jzvdStd.setUp(jZDataSource.url, jZDataSource.name, Jzvd.SCREEN_NORMAL)
        }
    }

    private fun toNext() {
        dismiss()
        // The tip is shown at most once, since the flag is saved before showing it.
        if (SpUtils.getString("KEY_HELPER_CENTER", "") != "1") {
            SpUtils.put("KEY_HELPER_CENTER", "1")
            helperTip?.showPopupWindow()
        }
    }

    private fun intView() {
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        ViewUtil.onTouchClick(tv_jump)
        tv_jump.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        jzvdStd.setType(1)
        // These are static Jzvd fields, so they apply to every player, not just this one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                Jzvd.releaseAllVideos()
                GkSoundUtil.playBgm(mContext, true)
            }
        })
        setOnPopupWindowShowListener {
            mPos = -1
            mAdapter.changePosition(mPos)
            GkSoundUtil.playBgm(mContext, false)
        }
        val foot = mContext.layoutInflater.inflate(com.nordeza.common.R.layout.layout_header_20, null)
        // Guards against adding the footer twice.
        if (!mAdapter.hasFooterLayout()) {
            mAdapter.addFooterView(foot)
        }
        recycle_view.layoutManager = lineLM
        recycle_view.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> //点击视频
            startPlay(position)
        }
        if (mList.isNotEmpty()) freshPic(0)
    }

    private fun startPlay(pos: Int) {
        mPos = pos
        freshMenu()
        freshPic(pos)
        val helperBean = mList[mPos]
        // An item with no courseId plays its stored url at once.
        if (helperBean.courseId.isNullOrEmpty()) {
            realPlay()
        } else {
            mContext.reqVideo(helperBean.courseId, helperBean.sectionId) //获取播放地址后再播放
        }
    }

    fun callPlay(url: String) {
        // Writes into whatever item mPos points at when the call arrives.
        mList[mPos].url = url
        realPlay()
    }

    private fun realPlay() {
        val helperBean = mList[mPos]
        jzvdStd.setUp(helperBean.url, helperBean.name, Jzvd.SCREEN_NORMAL)
        jzvdStd.startVideo()
    }

    private fun freshPic(pos: Int) {
        Glide.with(mContext)
            .load(mList[pos].videoPic) //url
            .error(com.nordeza.common.R.mipmap.bg_video_default)
            .placeholder(com.nordeza.common.R.mipmap.bg_video_default)
            .into(jzvdStd.posterImageView)
    }

    private fun freshMenu() {
        mAdapter.changePosition(mPos)
    }

    fun initPos(pos: Int) {
        if (pos in 0 until mList.size) {
            // Starts only for an index inside the list and when the player's state isn't 5, then
            // scrolls that item to the top.
            if (jzvdStd.state != 5) {
                startPlay(pos)
                lineLM.scrollToPositionWithOffset(pos, 0)
            }
        }
    }

}
