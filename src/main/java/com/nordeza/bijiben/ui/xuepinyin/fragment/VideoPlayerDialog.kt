/*
 * A full-screen FrameLayout that plays course videos in a Jzvd player and shows the course's
 * lesson list beside it, driven by an activity-scoped CepinViewModel. The constructor hides the
 * system bars and inflates the layout, then initView starts two flow collectors, sets up the lists
 * and sends the first requests. The video collector loads and starts each returned url. The detail
 * collector rebuilds the lesson rows, picks a section when none was given and publishes the
 * selection to BBBPenHelper. A tap on a lesson row requests that section's url, and closeFull sets
 * isRemove so both collectors ignore results until setVideo clears it.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ijk.JZMediaExo
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VideoPlayerDialog : FrameLayout {

    var activity: FragmentActivity
    var courseId: String
    var sectionId: String
    /**
     * While true, both collectors drop every emission; closeFull sets it and setVideo clears it.
     */
    var isRemove = false

    lateinit var binding : DialogVideoPlayerBinding
    /**
     * It comes from the activity's ViewModelProvider, so its pos and name, which track the
     * highlighted row, are the same ones any other holder in that activity sees.
     */
    var mViewModel : CepinViewModel? = null
    lateinit var  lessonAdapter : LessonAdapter

    /**
     * A flat row list: each lesson adds a level 1 row, followed by its sections as level 2 rows;
     * the detail collector clears and refills this same object, then notifies lessonAdapter.
     */
    val list   = mutableListOf<LessonListBean>()

    constructor(activity: FragmentActivity, courseId: String, sectionId: String) : super(activity) {
        this.activity = activity
        this.courseId = courseId
        this.sectionId = sectionId
        // Must be set before initView, because initObserver and the first requests go through
        // mViewModel.
        mViewModel = ViewModelProvider(this.activity)[CepinViewModel::class.java]

        hideSystemUI()

        // binding is lateinit, so inflation has to come before initView touches any view.
        binding = DialogVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)

        initView()
    }

    private var videoJob: Job? = null
    private var detailJob: Job? = null

    /**
     * It leaves full screen first through the back button, then clicks the start button if the
     * video is playing. A paused player is left as it is, and any other state resets the player
     * and releases all Jzvd videos.
     */
    fun closeFull() {
        isRemove =  true
        if (binding.jzvdStd.screen == Jzvd.SCREEN_FULLSCREEN) {
            binding.jzvdStd.backButton.performClick()
        }
        if (binding.jzvdStd.state == Jzvd.STATE_PLAYING) {
            binding.jzvdStd.startButton.performClick()
        }else{
            if (binding.jzvdStd.state != Jzvd.STATE_PAUSE) {
                binding.jzvdStd.reset()
                Jzvd.releaseAllVideos()
            }
        }
        // Cleared ids mean a later setVideo call must supply both values again.
        courseId = ""
        sectionId = ""
    }


    private fun hideSystemUI() {
        val window = activity.window
        window?.let {
            val windowInsetsController = ViewCompat.getWindowInsetsController(it.decorView)
            windowInsetsController?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    fun initView(){

        initObserver()
        initAdapter()

        // Screen changes are only posted over EventBus: VideoControl(0) on entering full screen
        // and VideoControl(1) on leaving it.
        binding.jzvdStd.setOnFullScreenListener(object :  VideoJzvdStd.OnFullScreenListener{
            override fun onFullScreen() {
                EventBusUtils.postEvent(VideoControl(0))
            }

            override fun onNormalScreen() {
                LogUtil.d("onNormalScreen ---------")
                EventBusUtils.postEvent(VideoControl(1))
            }

        })

        // A url can only be requested for a known section; with an empty sectionId the detail
        // collector chooses one and requests it.
        if (sectionId.isNotEmpty()){
            mViewModel?.requestVideoUrl(courseId, sectionId)
        }

        // cmtType is 1 when a section is given and 0 otherwise, e.g. ("c1", "") asks for the
        // detail with 0 and sends no url request.
        var cmtType = 0
        if (sectionId.isNotEmpty()){
            cmtType = 1
        }
        mViewModel?.requestVideoDetail(courseId, sectionId, cmtType)

    }

    /**
     * It reuses this view for another course: isRemove is cleared first so the answers to the
     * requests below are not dropped.
     */
    fun setVideo(courseId: String, sectionId: String){

        isRemove = false
        this.courseId = courseId
        this.sectionId = sectionId

        if (sectionId.isNotEmpty()){
            mViewModel?.requestVideoUrl(courseId, sectionId)
        }

        var cmtType = 0
        if (sectionId.isNotEmpty()){
            cmtType = 1
        }
        mViewModel?.requestVideoDetail(courseId, sectionId,cmtType)

    }

    private fun initObserver(){

        mViewModel?.run {

            // Each collector runs in its own MainScope and is kept in a Job field;
            // onDetachedFromWindow cancels them and onAttachedToWindow starts them again.
            videoJob = MainScope().launch {
                this@run.courseVideoLiveData.collect { data ->

                    if(isRemove) return@collect
                    // A null resource is ignored silently. Any code other than the string "200"
                    // clears BBBPenHelper.videoUrl, shows the message and releases all videos.
                    if (null != data?.resource){
                        if ("200" == data.code){
                            // Uses the first entry of qiniuVideo; a null or empty list falls back
                            // to an empty url.
                            val url = data.resource.qiniuVideo?.firstOrNull()?.src ?: ""

                            // The title is mViewModel.name, which the row click handler sets
                            // before it requests the url.
                            binding.jzvdStd.setUp(
                                url,
                                mViewModel?.name,
                                Jzvd.SCREEN_NORMAL,
                                JZMediaExo::class.java
                            )
                            binding.jzvdStd.startVideo()

                        }else{
                            BBBPenHelper.videoUrl = ""
                            ToastUtil.showError(data.msg)
                            Jzvd.releaseAllVideos()
                        }
                    }

                }
            }


            detailJob = MainScope().launch {
                        this@run.courseDetailLiveData.collect {

                        if(isRemove) return@collect
                            if ( null != it && null != it.course){
                                Glide.with(binding.jzvdStd.context).load(it.course.title_pic).into(binding.jzvdStd.posterImageView)
                                BBBPenHelper.courseName = it.course.id.toString() //课程id
                                //4 确定某个系列课的封面背景图的url地址
                                BBBPenHelper.courseThumurl = it.course.title_pic

                                // The list is rebuilt from scratch on every detail emission, so
                                // rows from an earlier course do not remain.
                                list.clear()
                                if ( null != it.lesson && it.lesson.size > 0){
                                    for (vo in it.lesson ){
                                        val bean = LessonListBean()
                                        bean.id = "${vo.id}"
                                        bean.name = vo.name
                                        bean.level = 1
                                        list.add(bean)
                                        if (null != vo.child){
                                            for(j in vo.child.indices){
                                                val bean1 = LessonListBean()
                                                // num is padded to two digits: j = 0 gives "01", j =
                                                // 8 gives "09" and j = 9 gives "10".
                                                if (j < 9){
                                                    bean1.num = "0${j+1}"
                                                }else{
                                                    bean1.num = "${j+1}"
                                                }
                                                // With no section given, the first child met is
                                                // chosen and its url requested; sectionId is then
                                                // non-empty, so no later child sends another
                                                // request.
                                                if (sectionId.isEmpty()){
                                                    sectionId = vo.child[j].section_id
                                                    mViewModel?.requestVideoUrl(courseId, sectionId)
                                                }
                                                bean1.resourceType = vo.child[j].resourceType
                                                bean1.has_question = vo.child[j].has_question
                                                bean1.unitTestAddress = vo.child[j].unitTestAddress
                                                bean1.section_name = vo.child[j].section_name
                                                bean1.section_id = vo.child[j].section_id
                                                bean1.free = vo.child[j].free
                                                bean1.studyProgress = vo.child[j].studyProgress
                                                bean1.resourceType = vo.child[j].resourceType
                                                bean1.commentSubjectKey = vo.child[j].commentSubjectKey
                                                bean1.level = 2
                                                list.add(bean1)
                                            }
                                        }
                                    }
                                }
                                // The adapter is notified only after the whole list is filled, and
                                // before the selection loop below calls setPos.
                                lessonAdapter.notifyDataSetChanged()

                                // Every row whose section_id equals sectionId sets the selection,
                                // so with duplicates the last match wins; it also copies courseId,
                                // sectionId and the name into BBBPenHelper.
                                list.forEachIndexed { index, lessonListBean ->
                                    if (sectionId.equals(lessonListBean.section_id)){
                                        lessonAdapter.setPos(index)
                                        mViewModel?.pos = index
                                        mViewModel?.name = lessonListBean.section_name
                                        //2 确定某个系列课的id
                                        BBBPenHelper.courseId = courseId
                                        //3 确定课程表中某一课的id
                                        BBBPenHelper.sectionId = sectionId
                                        BBBPenHelper.titleName = lessonListBean.section_name
                                    }
                                }

                            }

                    }
                }

        }
    }


        /**
         * Besides the two lists, it binds the back image, which only posts VideoControl(3).
         */
        private  fun  initAdapter(){

        binding.imageBack.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                EventBusUtils.postEvent(VideoControl(3))

            }
        })

        val retouchList = mutableListOf<String>()

        // 0..6 is inclusive, giving seven identical "retouchs" entries shown in a list that cannot
        // scroll vertically.
        for (i in 0..6){
            retouchList.add("retouchs")
        }
        binding.recyclerRetouch.layoutManager = object : LinearLayoutManager(activity){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val retouchAdapter = GKRetouchAdapter(retouchList )
        binding.recyclerRetouch.adapter = retouchAdapter


        binding.recyclerCourseList.layoutManager = LinearLayoutManager(activity)

        lessonAdapter = LessonAdapter(
            list
        )
        binding.recyclerCourseList.adapter = lessonAdapter

        lessonAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                mViewModel?.run {
                    // A tap on the row that is already selected does nothing; any other row
                    // becomes the selection, and its section url is requested with the current
                    // courseId.
                    if (this.pos == position) return
                    lessonAdapter.setPos(position)
                    this.pos = position
                    this.name = (lessonAdapter.data[position] as LessonListBean).section_name
                    this.requestVideoUrl(
                        courseId,
                        (lessonAdapter.data[position] as LessonListBean).section_id
                    )
                }
            }

        })
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initView has already started both collectors, so the first attach does not start them
        // twice; after a detach has cancelled them, videoJob is no longer active and both are
        // started again.
        if (videoJob?.isActive != true) initObserver()
    }

    override fun onDetachedFromWindow() {
        // Both collectors are cancelled on detach so they stop touching this view's bindings while
        // it is off screen.
        videoJob?.cancel()
        detailJob?.cancel()
        super.onDetachedFromWindow()
    }



}
