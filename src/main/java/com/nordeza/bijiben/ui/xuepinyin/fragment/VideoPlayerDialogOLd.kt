/*
 * Plays one section of a course in a Jzvd player inside a full-window dialog, next to a flat list
 * of the course's lessons and their sections. onViewCreated gets the CepinViewModel, starts two
 * collectors on its video and detail flows, wires the adapters, then requests the video url (only
 * when a sectionId was given) and the course detail. The detail collector rebuilds the list, fills
 * in an empty sectionId, and marks the matching row. The video collector sets up and starts
 * playback. The ViewModel's pos and name are shared by the click handler, the detail collector and
 * the player title.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.ijk.JZMediaExo
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.nordeza.bijiben.R
import com.nordeza.bijiben.adapter.GKRetouchAdapter
import com.nordeza.bijiben.databinding.DialogVideoPlayerBinding
import com.nordeza.bijiben.viewmodel.CepinViewModel
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.xuepinyin.VideoControl
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.video.adapter.LessonAdapter
import com.nordeza.video.bean.LessonListBean
import com.nordeza.video.weight.VideoJzvdStd
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * An empty sectionId is replaced by the detail collector with the first section it meets, which
 * also triggers the url request.
 */
class VideoPlayerDialogOLd(
    var courseId: String,
    var sectionId: String
) : DialogFragment() {
    lateinit var binding: DialogVideoPlayerBinding
    lateinit var lessonAdapter: LessonAdapter
    /**
     * This list is handed to lessonAdapter, so the adapter sees every change to it. Level 1 rows
     * are lessons and level 2 rows are their sections.
     */
    val list = mutableListOf<LessonListBean>()
    private var mViewModel: CepinViewModel? = null
    /**
     * Both jobs run in the fragment's lifecycleScope, so they end when that lifecycle is
     * destroyed.
     */
    private var videoJob: Job? = null
    private var detailJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle)
        val context = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // DialogFragment creates its dialog before onCreateView, so the window exists here and the
        // system bars can be hidden for the player.
        dialog?.window?.let { window ->
            val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
            windowInsetsController?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }

        // Passing 0 removes the dialog window's enter and exit animations.
        dialog?.window?.setWindowAnimations(0)
        binding = DialogVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be attached before its ViewModelStore can be used
        mViewModel = ViewModelProvider(this).get(CepinViewModel::class.java)
        // initObserver runs before initAdapter, and the collectors use lessonAdapter, which
        // initAdapter assigns.
        initObserver()
        initAdapter()

        binding.jzvdStd.setOnFullScreenListener(object : VideoJzvdStd.OnFullScreenListener {
            override fun onFullScreen() {
                // Other components learn the screen mode through EventBus: VideoControl(0) means
                // full screen and VideoControl(1) means normal.
                EventBusUtils.postEvent(VideoControl(0))
            }

            override fun onNormalScreen() {
                LogUtil.d("onNormalScreen ---------")
                EventBusUtils.postEvent(VideoControl(1))
            }

        })

        if (sectionId.isNotEmpty()) {
            mViewModel?.requestVideoUrl(courseId,sectionId)
        }
        // The last argument is 1 when a sectionId was passed and 0 when it is empty. For example,
        // sectionId "" sends 0, and the section is then chosen from the detail.
        mViewModel?.requestVideoDetail(
            courseId, sectionId, when (sectionId.isNotEmpty()) {
                true -> 1
                false -> 0
            }
        )
    }

    private fun initObserver() {
        mViewModel?.apply {
            videoJob = lifecycleScope.launch {
                courseVideoLiveData.collect {
                    it?.run {
                        resource?.run {
                            when (code) {
                                "200" -> {
                                    // A null or empty qiniuVideo gives an empty url; otherwise the
                                    // first entry's src is played.
                                    val url: String =
                                        if (!resource.qiniuVideo.isNullOrEmpty()) {
                                            // Only the first qiniuVideo entry is played.
                                            resource.qiniuVideo[0].src
                                        } else {
                                            ""
                                        }
                                    // The title comes from mViewModel.name, which the detail
                                    // collector or the click handler set. Playback uses JZMediaExo
                                    // as the engine and starts in normal (not full) screen.
                                    binding.jzvdStd.setUp(
                                        url,
                                        mViewModel?.name,
                                        Jzvd.SCREEN_NORMAL,
                                        JZMediaExo::class.java
                                    )
                                    binding.jzvdStd.startVideo()
                                }

                                else -> {
                                    // On any code other than "200", the stored video url is
                                    // cleared, msg is shown, and every Jzvd player is released.
                                    BBBPenHelper.videoUrl = ""
                                    ToastUtil.showError(msg)
                                    Jzvd.releaseAllVideos()
                                }
                            }
                        }
                    }
                }
            }
            detailJob = lifecycleScope.launch {
                courseDetailLiveData.collect {
                    it?.run {
                        course?.let { course ->
                            Glide.with(binding.jzvdStd.context)
                                .load(course.title_pic).into(binding.jzvdStd.posterImageView)
                            BBBPenHelper.courseName = course.id.toString()
                            BBBPenHelper.courseThumurl = course.title_pic
                            // The list is cleared before it is rebuilt, so a repeated emission
                            // does not duplicate rows.
                            list.clear()
                            it.lesson?.run {
                                if (it.lesson.size > 0) {
                                    for (con in it.lesson) {
                                        val countRatio = LessonListBean()
                                        countRatio.id = con.id.toString() + ""
                                        countRatio.name = con.name
                                        countRatio.level = 1
                                        list.add(countRatio)

                                        con.child?.let { lessonLists ->

                                            for (i in lessonLists.indices) {
                                                val countRatio1 = LessonListBean()
                                                // Numbers are two-digit and restart for each lesson.
                                                // For example, i=0 gives "01", i=8 gives "09" and
                                                // i=9 gives "10".
                                                if (i < 9) {
                                                    countRatio1.num = "0" + (i + 1)
                                                } else {
                                                    countRatio1.num = (i + 1).toString() + ""
                                                }
                                                // Only the first child reached while sectionId is
                                                // empty is used. After that, sectionId is non-empty
                                                // and no further requests are made.
                                                if (sectionId.isEmpty()){
                                                    sectionId= con.child[i].section_id
                                                    mViewModel?.requestVideoUrl(courseId, sectionId)
                                                }

                                                // resourceType is assigned here and again below with
                                                // the same value.
                                                countRatio1.resourceType =
                                                    con.child[i].resourceType
                                                countRatio1.has_question =
                                                    con.child[i].has_question
                                                countRatio1.unitTestAddress =
                                                    con.child[i].unitTestAddress
                                                countRatio1.section_name =
                                                    con.child[i].section_name
                                                countRatio1.section_id = con.child[i].section_id
                                                countRatio1.free = con.child[i].free
                                                countRatio1.studyProgress =
                                                    con.child[i].studyProgress
                                                countRatio1.resourceType =
                                                    con.child[i].resourceType
                                                countRatio1.commentSubjectKey =
                                                    con.child[i].commentSubjectKey
                                                countRatio1.level = 2
                                                list.add(countRatio1)
                                            }
                                        }
                                    }
                                    lessonAdapter.notifyDataSetChanged()
                                }
                            }
                            // The indices count lesson rows too, so they match adapter positions.
                            // If several rows have this section_id, the last one wins pos, name
                            // and the BBBPenHelper fields.
                            for ((key, value) in this@VideoPlayerDialogOLd.list.withIndex()) {
                                if (sectionId == value.section_id) {
                                    lessonAdapter.setPos(key)
                                    mViewModel?.pos = key
                                    mViewModel?.name = value.section_name
                                    BBBPenHelper.courseId = courseId
                                    BBBPenHelper.sectionId = sectionId
                                    BBBPenHelper.titleName = value.section_name
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    private fun initAdapter() {

        // The back button closes the dialog.
        binding.imageBack.setOnClickListener(object : IClickListener() {
            override fun onIClick(view: View) {
                this@VideoPlayerDialogOLd.dismiss()
            }
        })

        val mRetouchList = mutableListOf<String>()
        // The retouch list gets seven identical "retouchs" entries.
        repeat(7) {
            mRetouchList.add("retouchs")
        }
        //修图列表
        binding.recyclerRetouch.layoutManager =
            object : androidx.recyclerview.widget.LinearLayoutManager(activity) {
                // This list never scrolls vertically.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        val retouchAdapter = GKRetouchAdapter(mRetouchList)
        binding.recyclerRetouch.adapter = retouchAdapter

        binding.recyclerCourseList.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity)
        lessonAdapter = LessonAdapter(list)
        binding.recyclerCourseList.adapter = lessonAdapter
        //课程列表
        lessonAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mViewModel?.apply {
                    // Tapping the row that is already selected does nothing. This return leaves
                    // onItemChildClick, because apply is inline.
                    if (pos == position) {
                        return
                    }
                    lessonAdapter.setPos(position)
                    pos = position
                    // name is set before the request, so the video collector uses the new
                    // section's title. The sectionId field itself is not changed by a click.
                    name = lessonAdapter.data[pos].section_name

                    requestVideoUrl(courseId, lessonAdapter.data[pos].section_id)
                }
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }


}
