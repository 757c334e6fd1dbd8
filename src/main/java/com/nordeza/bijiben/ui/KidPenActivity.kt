/*
 * Drives a pen-driven page screen: a pen point from the route extras asks the drawing view for
 * page data, and the view's callbacks start audio clips, show card popups, spoken tips, animations
 * and a course video panel. Audio clips play in order through the gkplay player, using
 * curAudioUrls and curLists indexed by playIndex; each clip gets a time-keyed map of its play
 * actions. A Handler runs delayed resume and replay runnables. When the activity is not resumed,
 * these runnables park themselves in deferredRunnable, and onResume posts them again. The video
 * panel is driven by VideoViewModel live data, and spoken tips by KidPenViewModel.
 */
package com.nordeza.bijiben.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ijk.JZMediaExo
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.airbnb.lottie.LottieAnimationView
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.nordeza.bijiben.R
import com.nordeza.bijiben.adapter.GKRetouchAdapter
import com.nordeza.bijiben.databinding.ActivityKidPenBinding
import com.nordeza.bijiben.popup.KidAnswerPopup
import com.nordeza.bijiben.popup.KidClearPopup
import com.nordeza.bijiben.popup.KidYinbiaoPopup
import com.nordeza.bijiben.ui.kid.KidDrawView
import com.nordeza.bijiben.ui.kid.KidPlay
import com.nordeza.bijiben.viewmodel.KidPenViewModel
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.draw.bean.PlayActionListDTO
import com.nordeza.common.draw.bean.PlayListDTO
import com.nordeza.common.draw.ui.zoom.ZoomLayout
import com.nordeza.common.support.IClickListener
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.UiUtils
import com.nordeza.paglib.Pag
import com.nordeza.paglib.PagAnimationListener
import com.nordeza.video.adapter.LessonAdapter
import com.nordeza.video.bean.LessonListBean
import com.nordeza.video.viewmodel.VideoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The route fields below are filled by injection before initData runs. The rest of the fields are
 * play and popup state shared by the listeners, runnables and lifecycle callbacks.
 */
class KidPenActivity : BaseVmActivity<ActivityKidPenBinding>() {
    override val layoutId: Int
        get() = R.layout.activity_kid_pen


    /**
     * x, y, pageId and sizeType are copied into the PointData that initData sends to kidView as a
     * stroke start.
     */
    @JvmField
    @Autowired(name = "x")
    var x = 0f

    @JvmField
    @Autowired(name = "y")
    var y = 0f

    @JvmField
    @Autowired(name = "pageId")
    var pageId = 0L

    @JvmField
    @Autowired(name = "sizeType")
    var sizeType = 0

    /**
     * 书本类型
     */
    @JvmField
    @Autowired(name = "bookType")
    var bookType = 0

    /**
     * 书本状态
     */
    @JvmField
    @Autowired(name = "bookStatus")
    var bookStatus = 0

    @JvmField
    @Autowired(name = "bookId")
    var bookId = ""


    /**
     * Created on first use. It holds the pending playRunnable and jiangePlayRunnable posts;
     * removeHandler and onDestroy remove them.
     */
    val mHandler: Handler by lazy {
        Handler()
    }

    /**
     * Non-null only while a PAG animation is bound to flPublic. showPag releases it before a new
     * one starts, and the end listener releases it too.
     */
    private var mPag: Pag.PagRenderEngine? = null
    private var lottieView: LottieAnimationView? = null
    private var mPlayActions: List<PlayActionListDTO>? = null

    /**
     * mViewModel feeds the video panel through its URL and detail live data; kidViewModel holds
     * the tip texts that playTipsValues reads.
     */
    private val mViewModel: VideoViewModel by viewModels()
    private val kidViewModel: KidPenViewModel by viewModels()
    private lateinit var lessonAdapter: LessonAdapter
    /**
     * Flat list of level-1 lesson rows and level-2 section rows, shared with lessonAdapter and
     * rebuilt by the course detail observer.
     */
    private val list: MutableList<LessonListBean> = ArrayList()

    private var videoUrl = ""
    /**
     * Set by showVideoPopup. An empty sectionId lets the detail observer pick the first child
     * section on its own.
     */
    var courseId = ""
    var sectionId = ""

    /**
     * Kept so that pauseAudioIcon and stopAudioIcon can stop the frame animation that
     * startAudioIcon started.
     */
    var mAnimationDrawable: AnimationDrawable? = null

    /**
     * initView runs first so the kidView listener is already set when the page request is made.
     * initAdapter must come before initObserver, because the detail observer uses the lateinit
     * lessonAdapter.
     */
    override fun initData() {
        initView()
        mBinding?.kidView?.also {
            // The point is marked as a stroke start with the injected coordinates, page and paper
            // type.
            val info = PointData()
            info.setX(x)
            info.setY(y)
            info.page_id = pageId
            info.paper_type = sizeType
            info.setStroke_start(true)
            it.requestPageInfo(info)
        }

        initAdapter()
        initObserver()
        requestTipsValues()
    }

    private fun initView() {
        mBinding?.also {
            // Back does nothing while the video panel is visible; that panel is closed through
            // imageBack, which calls closePopup.
            it.frameBack.setOnClickListener {
                if (mBinding?.llVideo?.visibility == View.VISIBLE) {
                    return@setOnClickListener
                }
                finish()
            }

            it.ivQwLaba.setOnClickListener {
                if (mBinding?.llVideo?.visibility == View.VISIBLE) {
                    return@setOnClickListener
                }
                // The icon is chosen from the player state before the start button is clicked:
                // state 5 shows the pause icon, and any other state starts the animated icon.
                if (mBinding?.gkplay?.state == 5) {
                    pauseAudioIcon()
                } else {
                    startAudioIcon()
                }
                mBinding?.gkplay?.startButton?.performClick()

                LogUtil.d(" playIndex  startButton: 调用2")

            }

            it.gkplay.setOnAudioListener(object : KidPlay.onAudioListener {
                // Moves to the next clip. Example with three URLs: after the third clip ends,
                // playIndex becomes 3, which is not below 3. Playback then stops, and when
                // isJiangePlay is set, jiangePlayRunnable is queued 5000 ms later to replay the
                // last clip.
                override fun onAudioEnd() {
                    mBinding?.kidView?.removeWaveView()
                    //音频播放完毕
                    playIndex++
                    if (playIndex >= curAudioUrls.size) {
                        if (isJiangePlay) {
                            LogUtil.d(" playIndex  onAudioEnd: 播放完毕，开始间隔播放")
                            mHandler.postDelayed(jiangePlayRunnable, 5000L)
                        }
                        pauseAudioIcon()
                        return
                    }
                    // Same setup as in onPlayAudio: the next URL is loaded, and the current
                    // entry's actions that target this exact URL are keyed by trigger time.
                    mBinding?.gkplay?.setUp(curAudioUrls[playIndex], "")
                    if (curLists.size > 0 && curLists[playIndex].playActionList != null) {
                        val dataMap: MutableMap<Long, PlayActionListDTO> = LinkedHashMap()
                        curLists[playIndex].playActionList?.forEach { dto ->
                            if (dto.url == curAudioUrls[playIndex]) {
                                // Keys are milliseconds, truncated: a trigger time of 1.5 becomes
                                // key 1500. Two actions with the same key keep the later action,
                                // in the first one's insertion position.
                                dataMap[(dto.actionTriggerTime * 1000).toLong()] = dto
                            }
                        }
                        // When no action matches the URL, setPlayActionListDTOS is not called, so
                        // the player keeps whatever action map it already had.
                        if (dataMap.isNotEmpty()) {
                            mBinding?.gkplay?.setPlayActionListDTOS(dataMap)
                        }
                    } else {
                        mBinding?.gkplay?.setPlayActionListDTOS(null)
                    }
                    mBinding?.gkplay?.startVideo()
                    startAudioIcon()

                }

                // A timed action shows a card. The start button is clicked and the card image is
                // shown; playRunnable then clicks the button again after the delay and dismisses
                // the card.
                override fun showCard(playActionListDTO: PlayActionListDTO?) {
                    mBinding?.gkplay?.startButton?.performClick()
                    LogUtil.d(" playIndex  startButton: 调用3")

                    pauseAudioIcon()
                    showKidPinyinPopup(playActionListDTO?.imageUrl)
                    val delayTime = playActionListDTO?.pauseDuration
                    // pauseDuration is used as milliseconds; null or 0 falls back to 3000.
                    // Example: a pauseDuration of 2000 resumes after two seconds.
                    mHandler.postDelayed(playRunnable, if (delayTime == null||delayTime==0L) 3000 else delayTime )
                }

            })

            // Only onChangeScale does work; the other gesture callbacks are left empty.
            it.zoomKid.setZoomLayoutGestureListener(object : ZoomLayout.ZoomLayoutGestureListener {
                override fun onSingleTap(x: Float, y: Float) {

                }

                override fun onDoubleTap() {
                }

                override fun onAnimationEnd(type: Int) {
                }

                override fun onScaleGestureBegin() {
                }

                override fun onScrollBegin() {
                }

                override fun onFling(type: Int) {
                }

                override fun onChangeScale(x: Float, y: Float) {
                    // The drawing view gets the zoom layout's current zoom, then resets its rect
                    // from the scroll point truncated to Int.
                    mBinding?.kidView?.setZoomScale(mBinding!!.zoomKid.mCurrentZoom)
                    mBinding?.kidView?.resetRect(x.toInt(), y.toInt())
                }


            })

            it.kidView.setOnKidListener(object : KidDrawView.OnKidListener {
                // Any type above 0 replaces the queue and starts from clip 0; type 1 turns on the
                // interval replay, and type 2 also shows the wave view. Type -1 stops everything,
                // while type 0 only clears pending callbacks in some cases.
                override fun onPlayAudio(audioUrls: MutableList<String>?, type: Int, list: List<PlayListDTO>?) {
                    LogUtil.w("onPlayAudio: ${audioUrls} , type: ${type}")


                    //-1终止 ，0：播放完毕，1：间隔播放,2:播放一遍
                    if (type > 0) {

                        isJiangePlay = type == 1
                        // A player in state 6 is reset before the new URL is set up.
                        if (mBinding?.gkplay?.state == 6) {
                            mBinding?.gkplay?.reset()
                        }
                        // clear() returns Unit, so also only orders the steps: the lists are
                        // emptied, then refilled from the arguments, and a null argument leaves
                        // them empty.
                        curAudioUrls.clear().also {
                            audioUrls?.let {
                                curAudioUrls.addAll(it)
                            }
                        }
                        curLists.clear().also {
                            mBinding?.gkplay?.setPlayActionListDTOS(null)
                            list?.let {
                                curLists.addAll(it)
                            }
                        }
                        // Requires at least one URL, since index 0 is read right away.
                        playIndex = 0
                        mBinding?.gkplay?.setUp(curAudioUrls[playIndex], "")
                        if (curLists.size > 0 && curLists[playIndex].playActionList != null) {
                            val dataMap: MutableMap<Long, PlayActionListDTO> = LinkedHashMap()
                            curLists[playIndex].playActionList?.forEach { dto ->
                                if (dto.url == curAudioUrls[playIndex]) {
                                    dataMap[(dto.actionTriggerTime * 1000).toLong()] = dto
                                }
                            }

                            if (dataMap.isNotEmpty()) {
                                mBinding?.gkplay?.setPlayActionListDTOS(dataMap)
                            }
                        } else {
                            mBinding?.gkplay?.setPlayActionListDTOS(null)
                        }
                        // While the opening asset audio from onResume is playing, the clip is only
                        // set up. The completion callback in onResume starts it once curAudioUrls
                        // is non-empty.
                        if (!isPlayStartAudio) {
                            mBinding?.gkplay?.startVideo()

                            startAudioIcon()
                        }

                        if (type == 2) {
                            mBinding?.kidView?.addWaveView()
                        }
                    } else {
                        isJiangePlay = false
                        // A full stop: the player resets, the icon pauses, the wave view goes, and
                        // pending cards and replays are cleared.
                        if (type == -1) {
                            mBinding?.gkplay?.reset()
                            pauseAudioIcon();
                            mBinding?.kidView?.removeWaveView()
                            removeHandler()
                        }
                        // With type 0, pending callbacks are cleared only when the index is past
                        // curLists or the current entry has no actions. This keeps a scheduled
                        // card resume for clips that do have actions.
                        if (type == 0 && (playIndex >= curLists.size || curLists[playIndex].playActionList == null)) {
                            LogUtil.d("playIndex --->removeHandler")
                            removeHandler()
                        }
                    }
                }

                override fun onPlayHotAudio(playActions: List<PlayActionListDTO>) {
                    mPlayActions = playActions
                }

                // Posting defers the scroll to the zoom layout's message queue instead of applying
                // it inside the drawing callback.
                override fun onDraw(x: Int, y: Int, type: Int) {
                    mBinding?.zoomKid?.post {
                        mBinding?.zoomKid?.setScrollX(x)
                        mBinding?.zoomKid?.setScrollY(y)
                    }
                }

                // A new stroke closes the answer popup and the video panel before drawing goes on.
                override fun onStartDraw(pointData: PointData) {
                    LogUtil.d("onStartDraw: $pointData")
                    closePopup()
                }

                // A correct answer plays the default PAG animation and a tip drawn from the
                // right-answer texts.
                override fun onSuccess() {
                    showPag()
                    playTipsValues(1)
                }

                // Example: number 1 draws from the wrong-answer texts (tip type 2); number 2 or
                // more draws from the third-wrong texts (tip type 3).
                override fun onError(number: Int) {
                    LogUtil.d("--------------------------------------------------number:$number")
                    if (number >= 2) {
                        playTipsValues(3)
                    } else {
                        playTipsValues(2)
                    }
                }


                // Pending cards and replays are dropped before the video panel opens, so no
                // delayed runnable restarts audio during the video.
                override fun onPlayVideo(courseId: String, sectionId: String) {
                    //停止语音播报，播放视频讲解
                    removeHandler()
                    pauseAudioIcon()
                    showVideoPopup(courseId, sectionId)
                }

                override fun showCardPopup(type: Int, content: String) {
                    showKidAnswerPopup(type, content)
                    playTipsValues(3)
                }

                // Shows the bitmap in imageTest, scaled to 200 by 100 dp.
                override fun testBitmap(bitmap: Bitmap) {
                    Glide.with(this@KidPenActivity).load(bitmap).override(SizeUtils.dp2px(200f), SizeUtils.dp2px(100f)).into(mBinding!!.imageTest)
                }

            })

            // Confirming clears the drawn area, the clip queue, the player's action map, the index
            // and every pending runnable. The player itself is not reset here.
            it.ivvKidRemove.setOnClickListener {
                KidClearPopup(this).setBtnClick {
                    mBinding?.kidView?.removeAreaData()
                    curAudioUrls.clear()
                    curLists.clear()
                    mBinding?.gkplay?.setPlayActionListDTOS(null)
                    playIndex = 0
                    deferredRunnable = null
                    mHandler.removeCallbacks(jiangePlayRunnable)
                    mHandler.removeCallbacks(playRunnable)
                }.showPopupWindow()
            }
        }
    }

    private var kidYinbiaoPopup: KidYinbiaoPopup? = null
    /**
     * Any shown card is dismissed first, so a null or empty URL only hides the current card. At
     * most one card exists at a time.
     */
    fun showKidPinyinPopup(url: String?) {
        kidYinbiaoPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (url.isNullOrEmpty()) return
        kidYinbiaoPopup = KidYinbiaoPopup(this, url!!).apply {
            // The card cannot be closed with back and has a transparent background; it closes
            // through playRunnable, removeHandler, another card or onDestroy.
            setBackPressEnable(false)
            setBackgroundColor(0)
            showPopupWindow()
        }
    }


    private var kidAnswerPopup: KidAnswerPopup? = null
    /**
     * Same single-popup rule as the card. The coroutine dismisses whatever kidAnswerPopup holds
     * after 5000 ms, which may be a newer popup, and lifecycleScope cancels it on destroy.
     */
    private fun showKidAnswerPopup(type: Int, answer: String) {
        kidAnswerPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (answer.isEmpty()) return

        kidAnswerPopup = KidAnswerPopup(this, answer, type).apply {
            setBackPressEnable(false)
            setBackgroundColor(0)
            showPopupWindow()
        }

        lifecycleScope.launch {
            delay(5000)
            kidAnswerPopup?.dismiss()
        }
    }

    /**
     * Clicks gkplay's start button when it is in state 5, then shows the panel. A URL is requested
     * only for a known section. The detail request gets flag 1 with a section and 0 without one,
     * and in the latter case the detail observer selects a section.
     */
    private fun showVideoPopup(courseId: String, sectionId: String) {
        this.courseId = courseId
        this.sectionId = sectionId
        if (mBinding?.gkplay?.state == 5) mBinding?.gkplay?.startButton?.performClick()
        mBinding?.llVideo?.visibility = View.VISIBLE

        if (sectionId.isNotEmpty()) mViewModel.requestVideoUrl(courseId, sectionId)
        mViewModel.requestVideoDetail(courseId, sectionId, if (sectionId.isNotEmpty()) 1 else 0)
    }

    /**
     * Closing the panel first leaves full screen (screen 1) through the back button, then resets
     * the player in state 5, 1 or 6, so nothing keeps playing behind the hidden panel.
     */
    private fun closePopup() {
        mBinding?.also {
            kidAnswerPopup?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            if (it.llVideo.visibility != View.GONE) {
                if (it.jzvdStd.screen == 1) {
                    LogUtil.d("当前处在全屏状态")
                    it.jzvdStd.backButton.performClick()
                }
                if (it.jzvdStd.state == 5 || it.jzvdStd.state == 1 || it.jzvdStd.state == 6) {
                    it.jzvdStd.reset()
                }
                it.llVideo.visibility = View.GONE
            }
        }
    }

    /**
     * Type 0 plays a Lottie opening, type 1 plays the phone PAG, and any other type plays the
     * opening PAG. All of them draw into flPublic and remove their view when they end.
     */
    private fun showPag(type: Int = 1) {
        mPag?.let {
            mBinding?.flPublic?.removeAllViews()
            it.release()
            mPag = null
        }
        mBinding?.also {
            if (type == 0) {

                lottieView = LottieAnimationView(this)
                mBinding?.flPublic?.addView(lottieView, -1, -1)
                lottieView?.setCacheComposition(false)
                lottieView?.scaleType = ImageView.ScaleType.FIT_XY
                // Four assets: the tablet check picks the pad or phone pair, and bookStatus 1
                // picks the first of each pair.
                val jsName = if (UiUtils.isTabletDevice(this)) {
                    if (bookStatus == 1) {
                        "pad开场.json"
                    } else {
                        "pad开场2.json"
                    }
                } else {
                    if (bookStatus == 1) {
                        "手机开场.json"
                    } else {
                        "手机开场2.json"
                    }
                }
                lottieView?.setAnimation(jsName)
                // A repeat count of 0 plays the composition once; the end listener then empties
                // flPublic.
                lottieView?.repeatCount = 0
                lottieView?.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        it.flPublic.removeAllViews()
                    }
                })
                lottieView?.playAnimation()
            } else {


                // Bound to flPublic with a repeat count of 1. The end listener releases the engine
                // and clears mPag, so showPag finds nothing left to release.
                mPag = Pag.with(this)
                    .bind(it.flPublic)
                    .load(if (type == 1) "pag/手机.pag" else "pag/开场.pag")
                    .repeatCount(1)
                    .loadPag()
                    .setAnimationListener(object : PagAnimationListener {
                        override fun onAnimationEnd() {
                            it.flPublic.removeAllViews()
                            mPag?.release()
                            mPag = null
                        }
                    })
                mPag?.play()
            }
        }
    }

    private fun initAdapter() {
        mBinding?.also {
            it.imageBack.setOnClickListener(object : IClickListener() {
                override fun onIClick(view: View?) {
                    closePopup()
                }
            })
            // Seven identical placeholder rows (0..6 inclusive) for the retouch list, which cannot
            // scroll vertically.
            val list2: MutableList<String> = ArrayList()
            for (i in 0..6) {
                list2.add("retouchs")
            }
            it.recyclerRetouch.layoutManager = object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val retouchAdapter = GKRetouchAdapter(list2)
            it.recyclerRetouch.adapter = retouchAdapter



            it.recyclerCourseList.layoutManager = LinearLayoutManager(this)
            lessonAdapter = LessonAdapter(list)
            it.recyclerCourseList.adapter = lessonAdapter
            // Tapping the row that is already selected does nothing. Any other row becomes
            // selected, and its section's video URL is requested under the current courseId.
            lessonAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    if (mViewModel.pos == position) return
                    lessonAdapter.setPos(position)
                    mViewModel.pos = position
                    mViewModel.name = lessonAdapter.data[position].section_name
                    mViewModel.requestVideoUrl(courseId, lessonAdapter.data[position].section_id)
                }
            })
        }
    }

    private fun initObserver() {
        // These observers are tied to the activity's lifecycle, so they are removed when it is
        // destroyed.
        mViewModel.courseVideoLiveData.observe(this) {
            // A code of "200" sets up the first qiniu video entry with the ExoPlayer-based engine
            // and starts it. Any other code clears the shared video URL, shows the message and
            // releases all players.
            it!!.data?.let { bean ->
                if ("200" == bean.code) {
                    mBinding?.also {
                        videoUrl = ""
                        it.jzvdStd.isMp3 = false
                        it.jzvdStd.studyRecordId = bean.resource.studyRecordId
                        // Only the first entry's src is used; when the list is null, the value set
                        // just above is passed to setUp.
                        if (bean.resource.qiniuVideo != null) videoUrl = bean.resource.qiniuVideo!![0].src
                        it.jzvdStd.setUp(videoUrl, mViewModel.name, 0, JZMediaExo::class.java)
                        it.jzvdStd.startVideo()
                    }
                } else {
                    BBBPenHelper.videoUrl = ""
                    ToastUtil.showError(bean.msg)
                    Jzvd.releaseAllVideos()
                }
            }
        }

        // Loads the poster, stores the course in BBBPenHelper, then flattens each lesson into a
        // level-1 row followed by its level-2 section rows.
        mViewModel.courseDetailLiveData.observe(this) {
            it.data?.let { bean ->
                if (bean.course == null) return@let
                mBinding?.also { it ->
                    Glide.with(this).load(bean.course.title_pic).into(it.jzvdStd.posterImageView)
                    BBBPenHelper.courseName = bean.course.id.toString()
                    BBBPenHelper.courseThumurl = bean.course.title_pic
                    list.clear()
                    // With no lessons, the list stays empty and the rest of the block is skipped.
                    if (bean.lesson == null || bean.lesson.size <= 0) return@also
                    for (i in bean.lesson.indices) {
                        val dto = bean.lesson[i]
                        val lessonBean = LessonListBean()
                        lessonBean.id = "" + dto.id
                        lessonBean.name = dto.name
                        lessonBean.level = 1
                        list.add(lessonBean)
                        if (dto.child != null) {
                            for (j in dto.child.indices) {
                                val lessonBean2 = LessonListBean()
                                // Section numbers are padded to two digits: j 0 gives "01", j 8
                                // gives "09", j 9 gives "10".
                                if (j < 9) {
                                    lessonBean2.num = "0" + (j + 1)
                                } else {
                                    lessonBean2.num = (j + 1).toString()
                                }
                                // Without a section, the first child found becomes the section and
                                // its URL is requested. Later children skip this, because
                                // sectionId is no longer empty.
                                if (sectionId.isEmpty()) {
                                    sectionId = bean.lesson[i].child[j].section_id
                                    mViewModel.requestVideoUrl(courseId, sectionId)
                                }
                                lessonBean2.setResourceType(dto.child[j].resourceType)
                                lessonBean2.setHas_question(dto.child[j].has_question)
                                lessonBean2.setUnitTestAddress(dto.child[j].unitTestAddress)
                                lessonBean2.setSection_name(dto.child[j].section_name)
                                lessonBean2.setSection_id(dto.child[j].section_id)
                                lessonBean2.setFree(dto.child[j].free)
                                lessonBean2.setStudyProgress(dto.child[j].studyProgress)
                                lessonBean2.setResourceType(dto.child[j].resourceType)
                                lessonBean2.setCommentSubjectKey(dto.child[j].commentSubjectKey)
                                lessonBean2.level = 2
                                list.add(lessonBean2)
                            }
                        }
                    }
                    lessonAdapter.notifyDataSetChanged()
                    // No break: if several rows share the section id, the last match is selected
                    // and published to BBBPenHelper.
                    for (position in list.indices) {
                        if (sectionId == list[position].section_id) {
                            lessonAdapter.setPos(position)
                            mViewModel.pos = position
                            mViewModel.name = list[position].section_name
                            BBBPenHelper.courseId = courseId
                            BBBPenHelper.sectionId = sectionId
                            BBBPenHelper.titleName = list[position].section_name
                        }
                    }
                }
            }
        }
    }

    /**
     * The ImageView's drawable is cast to AnimationDrawable, so anim_kid_play must be a frame
     * animation. It is kept so pauseAudioIcon can stop it later.
     */
    fun startAudioIcon() {
        mBinding?.run {
            ivQwLaba.visibility = View.VISIBLE
            ivQwLaba.setImageResource(R.drawable.anim_kid_play)
            mAnimationDrawable = ivQwLaba.drawable as AnimationDrawable
            mAnimationDrawable!!.start()
        }
    }

    /**
     * Stops and forgets the running animation before the static pause image replaces it.
     */
    fun pauseAudioIcon() {
        mBinding?.run {
            ivQwLaba.visibility = View.VISIBLE
            mAnimationDrawable?.let {
                it.stop()
                mAnimationDrawable = null
            }
            ivQwLaba.setImageResource(R.mipmap.icon_qw_laba_pause)

        }
    }

    private fun stopAudioIcon() {
        mBinding?.run {
            ivQwLaba.visibility = View.VISIBLE
            mAnimationDrawable?.let {
                it.stop()
                mAnimationDrawable = null
            }
        }
    }

    private fun requestTipsValues() {
        kidViewModel.requestTipsValues()
    }

    /**
     * Draws a random text for the outcome. Nothing happens until the tips live data has a value,
     * and each list must be non-empty, because random() throws on an empty list.
     */
    private fun playTipsValues(type: Int) {
        //1:成功，2：失败，3：失败（第三次）
        LogUtil.d("playTipsValues: $type")
        kidViewModel.tipsValuesLiveData.value?.let { bean ->
            val tts = when (type) {
                1 -> {
                    bean.result.rightTextList.random()
                }

                2 -> {
                    bean.result.wrongTextList.random()
                }

                3 -> {
                    bean.result.wrong3TextList.random()
                }

                else -> ""
            }
            mBinding?.also {

                // With no clip queue, the tip is only spoken.
                if (curLists.size <= 0) {
                    ToastUtil.onlyTTS(tts, false)
                } else {
                    //确定是否播放语音
                    val isPlay: Boolean = it.gkplay?.state == 5 || it.gkplay?.state == 3 || it.gkplay?.state == 6

                    // Past the last clip, a player in state 5, 3 or 6 is stopped before the tip is
                    // spoken.
                    if (playIndex > curLists.size - 1) {
                        if (isPlay) {
                            mBinding?.kidView?.removeWaveView();
                            it.gkplay.reset();
                            pauseAudioIcon();
                        }
                        ToastUtil.onlyTTS(tts, false)
                    } else {
                        LogUtil.d("playIndex: ${playIndex} , curLists.size: ${curLists.size}  action:" + curLists[playIndex].playActionList?.size + "  state=" + isPlay + "}")
                        var playType: Int = -1//默认是不处理。0：停止，1：继续播放
                        // For a clip with actions, playback is left alone and p reports whether it
                        // was playing. For a clip without actions, a playing clip is stopped, and
                        // playType 0 asks the TTS callback to start the next clip.
                        val p = if ((curLists[playIndex].playActionList?.size
                                ?: 0) > 0
                        ) { //判断此音频，是否有热区点击
                            playType = if (isPlay) 1 else -1 //播放结束了，则还是停留语音
                            isPlay
                        } else {
                            //没有热区点击，则停止播放，播放下一个
                            if (isPlay) {
                                mBinding?.kidView?.removeWaveView();
                                it.gkplay.reset();
                                pauseAudioIcon();
                                playType = 0
                            }
                            false
                        }
                        // Only playType 0 advances. Example with two URLs and playIndex 0: the
                        // callback starts clip 1; from playIndex 1, the index reaches 2 and
                        // nothing plays.
                        ToastUtil.onlyTTS(tts, p) { _ ->
                            if (playType == 0) {
                                playIndex++
                                if (playIndex >= curAudioUrls.size) {
                                    return@onlyTTS
                                }

                                // The next clip is set up and started. Its actions are passed on
                                // only when it has an action list.
                                it.gkplay?.setUp(curAudioUrls[playIndex], "")
                                if (curLists.size > 0 && curLists[playIndex].playActionList != null) {
                                    LogUtil.d("设置播放设备：playIndex: ${playIndex} , curLists.size: ${curLists.size}")
                                    val dataMap: MutableMap<Long, PlayActionListDTO> = LinkedHashMap()
                                    curLists[playIndex].playActionList?.forEach { dto ->
                                        if (dto.url == curAudioUrls[playIndex]) {
                                            dataMap[(dto.actionTriggerTime * 1000).toLong()] = dto
                                        }
                                    }
                                    if (dataMap.isNotEmpty()) {
                                        it.gkplay?.setPlayActionListDTOS(dataMap)
                                    }
                                } else {
                                    it.gkplay?.setPlayActionListDTOS(null)
                                }
                                it.gkplay?.startVideo()
                                startAudioIcon()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * isShowStartAnim makes the opening run once per instance. isPlayStartAudio holds back clip
     * starts while the opening audio plays.
     */
    private var isShowStartAnim = false
    private var isPlayStartAudio = false
    override fun onResume() {
        super.onResume()

        if (!isShowStartAnim) {

            showPag(0)
            isShowStartAnim = true

            isPlayStartAudio = true
            // When the opening audio finishes, the flag is cleared, and any clip queued in the
            // meantime is started.
            AudioUtils.openAssetMusics(this, if (bookStatus == 1) "第一册.mp3" else "第二册.mp3") {
                isPlayStartAudio = false
                if (curAudioUrls.isNotEmpty()) {
                    mBinding?.also {
                        it.gkplay.startVideo()
                        startAudioIcon()
                    }
                }
            }
        }
        // Each resume publishes the book type and KIDPEN module to the shared BBBPenHelper state.
        BBBPenHelper.bookType = 17
        BBBPenHelper.moduleType = ModuleType.KIDPEN
        // The deferred runnable is cleared before it is posted, so it runs once. It checks the
        // lifecycle again when it runs.
        deferredRunnable?.let {
            deferredRunnable = null
            mHandler.post(it)
        }
    }

    /**
     * Pausing stops the opening audio. It also clicks the start button of either player that is in
     * state 5, and resets the speaker icon for gkplay.
     */
    override fun onPause() {
        super.onPause()
        AudioUtils.stopPlaying()
        mBinding?.also {
            if (it.gkplay.state == 5) {
                pauseAudioIcon()
                it.gkplay.startButton.performClick()
            }
            if (it.jzvdStd.state == 5) {
                it.jzvdStd.startButton.performClick()
            }
        }
    }

    /**
     * Hides the card and drops the deferred runnable along with both queued runnables, so nothing
     * resumes or replays later.
     */
    private fun removeHandler() {
        kidYinbiaoPopup?.dismiss()
        deferredRunnable = null
        mHandler.removeCallbacks(playRunnable)
        mHandler.removeCallbacks(jiangePlayRunnable)
    }

    /**
     * Parallel lists read at the same playIndex; curLists may be shorter, which is why reads check
     * its size first.
     */
    var curAudioUrls: MutableList<String> = mutableListOf()
    var curLists: MutableList<PlayListDTO> = mutableListOf()
    private var playIndex = 0
    /**
     * Holds at most one runnable; a later deferral overwrites an earlier one.
     */
    private var deferredRunnable: Runnable? = null
    /**
     * Resumes after a card. When the activity is below RESUMED, it stores itself for onResume
     * instead of touching the player.
     */
    val playRunnable: Runnable = Runnable {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            deferredRunnable = this@KidPenActivity.playRunnable
            return@Runnable
        }
        mBinding?.also {
            kidYinbiaoPopup?.dismiss()
            it.gkplay.startButton.performClick()

            LogUtil.d(" playIndex  startButton: 调用1")

            startAudioIcon()
        }
    }
    /**
     * Set by onPlayAudio: true only for type 1, false for type 2 and for types 0 and below.
     */
    var isJiangePlay = true
    /**
     * Replays the last clip. Example: with three URLs and playIndex 3, the index is clamped to 2
     * before setup; like playRunnable, it defers itself when the activity is not resumed.
     */
    val jiangePlayRunnable: Runnable = Runnable {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            deferredRunnable = this@KidPenActivity.jiangePlayRunnable
            return@Runnable
        }
        mBinding?.also {
            if (playIndex >= curAudioUrls.size - 1) playIndex = curAudioUrls.size - 1
            it.gkplay?.setUp(curAudioUrls[playIndex], "")
            if (curLists.size > 0 && curLists[playIndex].playActionList != null) {
                val dataMap: MutableMap<Long, PlayActionListDTO> = LinkedHashMap()
                curLists[playIndex].playActionList?.forEach { dto ->
                    if (dto.url == curAudioUrls[playIndex]) {
                        dataMap[(dto.actionTriggerTime * 1000).toLong()] = dto
                    }
                }
                if (dataMap.isNotEmpty()) {
                    it.gkplay?.setPlayActionListDTOS(dataMap)
                }
            } else {
                it.gkplay?.setPlayActionListDTOS(null)
            }
            it.gkplay?.startVideo()
            startAudioIcon()
        }
    }

    /**
     * Popups and the Lottie view are dropped and all players are released. Queued runnables are
     * removed as well, so none of them runs after destroy.
     */
    override fun onDestroy() {
        isShowStartAnim = false
        kidYinbiaoPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        kidYinbiaoPopup = null
        kidAnswerPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        lottieView?.cancelAnimation()
        lottieView = null
        kidAnswerPopup = null

        mBinding?.also { b ->
            Jzvd.releaseAllVideos()
        }

        super.onDestroy()
        mHandler.removeCallbacks(playRunnable)
        mHandler.removeCallbacks(jiangePlayRunnable)
    }
}
