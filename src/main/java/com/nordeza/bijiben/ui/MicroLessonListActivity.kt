/*
 * Lists the .mp4 files in a "nanchen" folder under external storage and plays a tapped one in an
 * embedded player. initData wires the buttons, builds the adapter, then scans the folder, which
 * fills files and switches between the list and an empty view. A row tap reaches playVideo, which
 * shows the player card; closeVideo hides it again and releases playback.
 */
package com.nordeza.bijiben.ui

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.nordeza.bijiben.PathUtils
import com.nordeza.bijiben.R
import com.nordeza.bijiben.adapter.BijiSRAdapter
import com.nordeza.bijiben.bean.MediaBean
import com.nordeza.bijiben.databinding.ActivityRecordListBinding
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.LogUtil
import java.io.File
import java.io.FileFilter
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class MicroLessonListActivity : BaseVmActivity<ActivityRecordListBinding>() {

    private val files: MutableList<MediaBean> = ArrayList()
    private lateinit var adapter: BijiSRAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_record_list
    }

    override fun initData() {
        mBinding?.let {
            it.back.setOnClickListener { finish() }
            it.penBack.setOnClickListener(object : IClickListener() {
                override fun onIClick(view: View?) {
                    if (it.jzDrawVideo.visibility == View.VISIBLE) {
                        closeVideo()
                    }
                }
            })
        }
        // initAdapter must run before getVideoFile, because the scan hands its results to the
        // lateinit adapter, which would throw if not yet assigned.
        initAdapter()
        getVideoFile()
    }

    private fun initAdapter() {
        mBinding?.let {
            it.recyclerRecord.layoutManager = LinearLayoutManager(this)
            adapter = BijiSRAdapter(this)
            it.recyclerRecord.adapter = adapter
            adapter.setOnItemClickListener { mp4 ->
                LogUtil.w("当前播放地址（孝威克）：" + mp4)
                playVideo(mp4)
            }
        }
    }

    private fun getVideoFile() {
        val file = PathUtils.getExternalStoragePath()
        val files1 = File(file + "/nanchen")
        // The filter adds matches to files as a side effect, and the returned array is discarded;
        // if the folder is missing, listFiles returns null, files stays empty and the empty view
        // is shown.
        files1.listFiles(object : FileFilter {
            override fun accept(pathname: File): Boolean {
                val name = pathname.name
                LogUtil.w("当前播放地址（孝威克）：" + pathname.absoluteFile)
                // The extension starts at the first dot. So "clip.MP4" gives ".MP4" and matches
                // regardless of case, while "clip.v2.mp4" gives ".v2.mp4" and is skipped.
                val i = name.indexOf('.')
                if (i != -1) {
                    val s = name.substring(i)
                    if (s.equals(".mp4", ignoreCase = true)) {
                        val date = Date(pathname.lastModified())
                        // "HH" is the 24-hour clock, so 09:00 and 21:00 format as "09:00:00" and
                        // "21:00:00".
                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val s1 = format.format(date)
                        val bean = MediaBean(
                            pathname.name,
                            Uri.fromFile(pathname.absoluteFile).toString(),
                            pathname.absoluteFile.absolutePath,
                            s1
                        )
                        files.add(bean)
                        return true
                    }
                }
                return false
            }
        })
        // Reverses the order in which listFiles delivered the matches; that order depends on the
        // file system.
        Collections.reverse(files)
        mBinding?.let {
            if (files.size > 0) {
                it.linearEmpty.visibility = View.GONE
                it.recyclerRecord.visibility = View.VISIBLE
                adapter.addAllDevice(files)
            } else {
                it.linearEmpty.visibility = View.VISIBLE
                it.recyclerRecord.visibility = View.GONE
            }
        }
    }

    private fun playVideo(mp4: String) {
        mBinding?.let {
            it.cardView.visibility = View.VISIBLE
            it.jzDrawVideo.setUp(mp4, "", 0)
            it.jzDrawVideo.startVideo()
        }
    }

    fun closeVideo() {
        mBinding?.let {
            // Hides the card first, then pauses, releases all Jzvd players and clears saved
            // progress.
            it.cardView.visibility = View.GONE
            it.jzDrawVideo.onStatePause()
            Jzvd.goOnPlayOnPause()
            Jzvd.releaseAllVideos()
            JZUtils.clearSavedProgress(applicationContext, null)
        }
    }

    override fun onBackPressed() {
        // Back closes an open player first, and leaves the activity only when the card is hidden.
        if (mBinding?.cardView?.visibility == View.VISIBLE) {
            closeVideo()
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases players in case the activity is destroyed while a video is still open.
        Jzvd.releaseAllVideos()
    }
}
