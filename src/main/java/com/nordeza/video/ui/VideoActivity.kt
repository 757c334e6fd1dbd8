/*
 * Plays one course's audio or video sections in a Jzvd player and lists the course's lessons
 * beside it. initData wires the adapter and observers, then asks the view model for the course
 * detail and, if a section is already known, its media URL. The detail observer rebuilds a flat
 * lesson list, picks the first section when none was given, and marks the current row. The URL
 * observer then sets up and starts the player. sectionId, mViewModel.pos and name, and the
 * BBBPenHelper fields are shared between these steps and the lifecycle callbacks, which pause,
 * release or reload playback.
 */
package com.nordeza.video.ui

import android.content.Intent
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ijk.JZMediaExo
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.video.R
import com.nordeza.video.adapter.LessonAdapter
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.video.bean.LessonListBean
import com.nordeza.video.databinding.ActivityVideoBinding
import com.nordeza.video.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoActivity : BaseVmActivity<ActivityVideoBinding>() {
    /**
     * Set from the intent extras by ARouter injection; stays empty until then.
     */
    @JvmField
    var courseId = ""

    /**
     * Current section; while empty, the course detail observer picks the first child section and
     * requests its URL.
     */
    @JvmField
    var sectionId = ""

    /**
     * The value "kid" hides the lesson list area llMulu; any other value shows it.
     */
    @JvmField
    var from = ""
    private lateinit var lessonAdapter: LessonAdapter
    /**
     * URL last given to the player; onResume re-requests only when this and sectionId are both
     * non-empty.
     */
    private var videoUrl = ""

    private val mViewModel: VideoViewModel by viewModel()
    /**
     * Created on first use with an AndroidViewModelFactory bound to BaseApp.application.
     */
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        ).get(
            CommonViewModel::class.java
        )
    }
    /**
     * Backs lessonAdapter: each lesson is a level-1 row followed by its children as level-2 rows,
     * cleared and rebuilt on every course detail result.
     */
    private val list: MutableList<LessonListBean> = mutableListOf()
    override fun getLayoutId(): Int = R.layout.activity_video

    /**
     * The adapter and observers are set up before the requests, so results have a list and player
     * to land in.
     */
    override fun initData() {
        initAdapter()
        initObserver()
        if (from == "kid") {
            mBinding?.llMulu?.visibility = View.GONE
        } else {
            mBinding?.llMulu?.visibility = View.VISIBLE
        }


        if (sectionId.isNotEmpty()) {
            mViewModel.requestVideoUrl(courseId, sectionId)
        }
        mViewModel.requestVideoDetail(courseId)
        //记录用户播放视频
        comViewModel.setRecord(courseId, sectionId ?: "")
        comViewModel.setRecordLiveData.observe(this) {

        }
    }

    /**
     * Reuses this activity for a new intent: stops playback, re-injects the extras and reloads the
     * URL and detail in the same order as initData.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Jzvd.releaseAllVideos()
        mBinding?.jzvdStd?.reset()
        // Must be cleared before inject, because injection keeps the current value for an absent
        // key; a new intent without sectionId then falls back to the first section.
        sectionId = ""
        setIntent(intent)
        ARouter.getInstance().inject(this)
        // Leaves fullscreen by clicking the player's own back button.
        if (mBinding?.jzvdStd?.screen == Jzvd.SCREEN_FULLSCREEN) {
            LogUtil.d("当前处在全屏状态")
            mBinding?.jzvdStd?.backButton?.performClick()
        }
        if (sectionId.isNotEmpty()) {
            mViewModel.requestVideoUrl(courseId, sectionId)
        }
        mViewModel.requestVideoDetail(courseId)
        if (from == "kid") {
            mBinding?.llMulu?.visibility = View.GONE
        } else {
            mBinding?.llMulu?.visibility = View.VISIBLE
        }
    }

    private fun initAdapter() {
        mBinding?.run {
            imageBack.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View?) {
                    BBBPenHelper.reset()
                    this@VideoActivity.finish()
                }
            })
            recyclerCourseList.layoutManager = LinearLayoutManager(this@VideoActivity)
            lessonAdapter = LessonAdapter(list)
            recyclerCourseList.adapter = lessonAdapter

            // Tapping the row that is already selected does nothing; otherwise the position, title
            // and sectionId change before the request, so the URL observer uses the new title.
            lessonAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (mViewModel.pos == position) return@setOnItemChildClickListener
                lessonAdapter.pos = position
                mViewModel.pos = position
                mViewModel.name = lessonAdapter.data[position].section_name
                sectionId = lessonAdapter.data[position].section_id
                mViewModel.requestVideoUrl(
                    courseId,
                    lessonAdapter.data[position].section_id
                )
            }
        }
    }


    private fun initObserver() {
        mViewModel.courseVideoLiveData.observe(this) {
            if (it.data != null) {
                val videoBean: CourseVideoBean? = it.data
                // Any code other than "200" clears BBBPenHelper.videoUrl, shows the returned
                // message and releases every player.
                if (videoBean?.code == "200") {
                    //判断音频还是视频
                    if (videoBean.resource.resourceType == 3) {
                        //是音频
                        mBinding?.jzvdStd?.isMp3 = true
                        // Audio takes its URL from resourceData, or an empty string when that is
                        // null, and clears BBBPenHelper.videoUrl.
                        videoUrl = if (videoBean.resource.resourceData != null) {
                            videoBean.resource.resourceData.url
                        } else {
                            ""
                        }
                        BBBPenHelper.videoUrl = ""
                    } else {
                        //是视频
                        mBinding?.jzvdStd?.isMp3 = false
                        mBinding?.jzvdStd?.studyRecordId = videoBean.resource.studyRecordId
                        // Video uses the first qiniuVideo entry's src for both the player and
                        // BBBPenHelper; a null list leaves the URL empty.
                        videoUrl = if (videoBean.resource.qiniuVideo != null) {
                            BBBPenHelper.videoUrl = videoBean.resource.qiniuVideo[0].src
                            videoBean.resource.qiniuVideo[0].src
                        } else {
                            ""
                        }
                    }
                    // mViewModel.name, set by a row click or the detail observer, becomes the
                    // player's title, and the JZMediaExo engine is used.
                    mBinding?.jzvdStd?.setUp(videoUrl, mViewModel.name, Jzvd.SCREEN_NORMAL,
                        JZMediaExo::class.java)
                    mBinding?.jzvdStd?.startVideo()
                } else {
                    BBBPenHelper.videoUrl = ""
                    ToastUtil.showError(videoBean?.msg)
                    Jzvd.releaseAllVideos()
                }
            }
        }
        mViewModel.courseDetailLiveData.observe(this) {
            // A result without detail or course is ignored, leaving the current list and selection
            // unchanged.
            if (it.data == null || it.data?.course == null) return@observe
            val data = it.data
            mBinding?.run {
                Glide.with(this@VideoActivity).load(data?.course?.title_pic)
                    .into(jzvdStd.posterImageView)
                // courseName is given the course id as text, not the course's title.
                BBBPenHelper.courseName = data?.course?.id.toString()
                BBBPenHelper.courseThumurl = data?.course?.title_pic

                list.clear()
                if (data?.lesson != null && data.lesson.isNotEmpty()) {
                    data.lesson.forEach { lesson ->
                        val bean = LessonListBean()
                        bean.id = lesson.id.toString()
                        bean.name = lesson.name
                        bean.level = 1
                        list.add(bean)
                        lesson.child?.let {
                            for (index in it.indices) {
                                val child = LessonListBean()
                                // Child numbers are padded to two digits: index 0 gives "01",
                                // index 8 gives "09", index 9 gives "10".
                                if (index < 9) {
                                    child.num = "0" + (index + 1)
                                } else {
                                    child.num = (index + 1).toString()
                                }
                                //设置第一条 lesson 为load 后首播
                                if (sectionId.isEmpty()) {
                                    sectionId = it[index].section_id
                                    mViewModel.requestVideoUrl(courseId, sectionId)
                                }
                                child.resourceType = it[index].resourceType
                                child.has_question = it[index].has_question
                                child.unitTestAddress = it[index].unitTestAddress
                                child.section_name = it[index].section_name
                                child.section_id = it[index].section_id
                                child.free = it[index].free
                                child.studyProgress = it[index].studyProgress
                                child.resourceType = it[index].resourceType

                                child.commentSubjectKey = it[index].commentSubjectKey
                                child.level = 2
                                list.add(child)
                            }

                        }
                    }
                }
                lessonAdapter.notifyDataSetChanged()
                // Marks every row whose section_id equals the current section as selected in the
                // adapter and view model and copies its ids and title into BBBPenHelper; if
                // several rows match, the last one wins.
                for (index in list.indices) {
                    if (this@VideoActivity.sectionId == list[index].section_id) {
                        lessonAdapter.pos = index
                        mViewModel.pos = index
                        mViewModel.name = list[index].section_name

                        BBBPenHelper.run {
                            this.courseId = this@VideoActivity.courseId
                            this.sectionId = this@VideoActivity.sectionId
                            this.titleName = list[index].section_name
                        }
                    }
                }

                // The course description is shown as HTML, and a null description becomes empty
                // text.
                webDescription.text = Html.fromHtml(data?.course?.description ?: "")

            }
            // With more than 10 rows a "no more" footer is added; hasFooterLayout keeps repeated
            // detail results from adding it twice.
            if (list.size > 10) {
                if (!lessonAdapter.hasFooterLayout()) {
                    val inflate = layoutInflater.inflate(com.nordeza.common.R.layout.layout_no_more, null)
                    lessonAdapter.addFooterView(inflate)
                }
            }
        }
    }

    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.w("视频播放：onResume")
        // Requests a fresh URL after returning; the URL observer then sets up and starts playback
        // again.
        if (videoUrl != ""&& sectionId != "") {
            mViewModel.requestVideoUrl(courseId, sectionId)
        }

    }

    override fun onPause() {
        super.onPause()
        mBinding?.apply {
            // A playing video is paused by clicking its start button, and fullscreen is left
            // before the activity goes to the background.
            if (jzvdStd.state == Jzvd.STATE_PLAYING) {
                jzvdStd.startButton.performClick()
            }
            if (jzvdStd.screen == Jzvd.SCREEN_FULLSCREEN) {
                LogUtil.d("当前处在全屏状态")
                jzvdStd.backButton.performClick()
            }
            Jzvd.goOnPlayOnPause()
        }
        LogUtil.w("视频播放：onPause")
    }

    override fun onStop() {
        super.onStop()
        // All players are released on stop, so after a return only onResume's URL request restarts
        // playback.
        Jzvd.releaseAllVideos()
    }
}
