/*
 * Runs the notebook screen: a FullDraw canvas shows a notebook page, and a set of popups work over
 * that page to pick pages, switch or create notebooks, bind knowledge points, open course videos
 * and share. initData and onNewIntent read the routed extras and either draw a page straight from
 * pageId or ask BijibenViewModel for the notebook, whose results come back through the LiveData
 * observers set up in registerObserve. The canvas calls back through a FullDraw.FunctionListener
 * to open features, and BijibenViewModel holds the shared state: the current pageInfo, the page
 * list in beans and the area bindings. BBBPenHelper is global state that this screen writes and
 * reads: book type, module type and the ids of the playing course video. Pen connect, audio-guide
 * and book-switch events arrive on the main thread through EventBus subscriptions.
 */
package com.nordeza.bijiben.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.ijk.JZMediaExo
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.bijiben.R
import com.nordeza.bijiben.databinding.ActivityBijibenBinding
import com.nordeza.bijiben.popup.KnowledgePointPopup
import com.nordeza.bijiben.popup.KnowledgeShipinPopup
import com.nordeza.bijiben.popup.KnowledgeSubPopup
import com.nordeza.bijiben.viewmodel.BijibenViewModel
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.draw.FullDraw
import com.nordeza.common.draw.bean.JiucuoCourse
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.entity.NoAccessHint
import com.nordeza.common.popup.BannerTipsPopup
import com.nordeza.common.popup.BijiAllPagePopup
import com.nordeza.common.popup.BijiChangePopup
import com.nordeza.common.popup.BijiCreatePopup
import com.nordeza.common.popup.BijiMorePopup
import com.nordeza.common.popup.BijiPlayBackPausePopup
import com.nordeza.common.popup.BijiShipinPopup
import com.nordeza.common.popup.bean.BijiChangeListBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.support.IClickListener
import com.nordeza.common.support.Zuowen
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.UiUtils
import com.nordeza.gkwxhd.jiucuoben.bean.SubList
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import razerdp.basepopup.BasePopupWindow

/**
 * Before any tracked popup opens, closeOtherPop dismisses the others, so the popup fields mostly
 * stand for one visible popup at a time.
 */
class BijibenActivity : BaseVmActivity<ActivityBijibenBinding>() {

    // 知识点选择
    private var knowledgePointPopup: KnowledgePointPopup? = null

    // 知识点选择子科目
    private var knowledgeSubPopup: KnowledgeSubPopup? = null

    // 知识点强化视频
    private var knowledgeShipinPopup: KnowledgeShipinPopup? = null

    // 更多弹窗
    var bijiMorePopup: BijiMorePopup? = null

    // 笔记本所有页面
    private var bijiAllPagePopup: BijiAllPagePopup? = null

    // 笔记本切换
    var bijiChangePopup: BijiChangePopup? = null

    // 笔记本章节知识点视频列表
    private var bijiShipinPopup: BijiShipinPopup? = null

    // 提示弹窗
    private var bannerTipsPopup: BannerTipsPopup? = null

    // PlayBack暂停弹窗
    private var bijiPlayBackPausePopup: BijiPlayBackPausePopup? = null

    /**
     * Filled by ARouter injection, which onNewIntent runs again. The canvas draws straight from
     * this id only when bookId is empty.
     */
    @JvmField
    @Autowired
    var pageId: Long = 0L

    /**
     * A non-empty value makes the screen fetch the notebook through getPageKey instead of drawing
     * pageId. The bookDetailLiveData observer sets it back to empty once a page from that notebook
     * has been drawn.
     */
    @JvmField
    @Autowired
    var bookId: String = ""

    /**
     * Passed to FullDraw only together with pageId, on the path where bookId is empty.
     */
    @JvmField
    @Autowired
    var sizeType: Int = 0

    /**
     * Drives the screen's options: 10 and 13 show imagePigai and pick which Zuowen list must be
     * non-empty before correction, and 15 hides frameLeftFunc and skips the check tips. onResume
     * copies it into BBBPenHelper.bookType.
     */
    @JvmField
    @Autowired
    var bookType: Int = 0

    /**
     * When true, the float video view opens at start with the course, section and time already
     * stored in BBBPenHelper.
     */
    @JvmField
    @Autowired
    var isVideo: Boolean = false

    /**
     * Lets the check tips show only for the first page this activity instance receives.
     * onNewIntent does not set it back.
     */
    private var isShowCheck: Boolean = true

    /**
     * Koin supplies this view model; it is internal so code outside this class can reach the
     * shared page and video state.
     */
    internal val mViewModel: BijibenViewModel by viewModel()
    override fun getLayoutId(): Int = R.layout.activity_bijiben

    /**
     * The observers and listeners are set up before getPageKey or requestVideoUrl is called, so
     * the results those requests post have a receiver.
     */
    override fun initData() {
        keepScreenOn()

        registerObserve()
        initListener()

        mBinding?.let {
            if (bookId.isEmpty()) {
                // Draws right away from the routed ids. The other branch waits for
                // bookDetailLiveData to choose the page.
                it.fullDraw.setData(pageId, sizeType, bookType)
            } else {
                //获取笔记本信息
                mViewModel.getPageKey(bookId)
            }

            if (isVideo) {
                it.floatView.visibility = View.VISIBLE
                // Uses the course state that BBBPenHelper already holds; the forced non-null reads
                // need the caller to have set courseId and sectionId before routing here with
                // isVideo.
                val courseId = BBBPenHelper.courseId!!
                val sectionId = BBBPenHelper.sectionId!!
                val time = BBBPenHelper.currentTime
                mViewModel.requestVideoUrl(courseId, sectionId, time)
            } else {
                it.floatView.visibility = View.GONE
            }

            // Only book types 10 and 13 offer the correction button.
            if (bookType == 10 || bookType == 13) {
                it.imagePigai.visibility = View.VISIBLE
            } else {
                it.imagePigai.visibility = View.GONE
            }

            // Book type 15 has no page-function entry. onResume and SwitchBookBean events set the
            // same visibility again.
            if (bookType == 15) {
                it.frameLeftFunc.visibility = View.GONE
            } else {
                it.frameLeftFunc.visibility = View.VISIBLE
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.w("生命周期：onNewIntent")
        setIntent(intent)
        ARouter.getInstance().inject(this)

        // Closes any popups and drops the old page and page list, so the next notebook's pages
        // replace the old ones in beans instead of being added to them.
        closeOtherPop()
        mViewModel.pageInfo = null
        mViewModel.beans.clear()
        mBinding?.let {
            if (bookId.isEmpty()) {
                it.fullDraw.setData(pageId, sizeType, bookType)
            } else {
                //获取笔记本信息
                mViewModel.getPageKey(bookId)
            }

            //有视频时显示悬浮视频区域并请求视频地址
            if (isVideo) {
                it.floatView.visibility = View.VISIBLE
                val courseId = BBBPenHelper.courseId!!
                val sectionId = BBBPenHelper.sectionId!!
                val time = BBBPenHelper.currentTime
                mViewModel.requestVideoUrl(courseId, sectionId, time)
            } else {
                it.floatView.visibility = View.GONE
            }

            // frameLeftFunc visibility is not set here because onResume, which runs after
            // onNewIntent, sets it from bookType.
            if (bookType == 10 || bookType == 13) {
                it.imagePigai.visibility = View.VISIBLE
            } else {
                it.imagePigai.visibility = View.GONE
            }
        }
    }

    /**
     * Connects each view-model result to the UI. Most observers dismiss loading first and stop on
     * errors. The two page-list observers add to beans, the bind observer refreshes the canvas,
     * and the video observer starts the float player.
     */
    private fun registerObserve() {
        mViewModel.fromPenBookDetailLiveData.observe(this) {
            // The loading indicator is dismissed before an error result returns, for this observer
            // and for bookDetailLiveData.
            dismissLoading()
            it.errors?.let { return@observe }

            // Only a non-empty page list is added. showPageImageList then finds beans filled and
            // opens the page popup instead of fetching again.
            if (it.data != null && it.data!!.my_aiPenPaperDetail.myAiPenPaperPages.isNotEmpty()) {
                mViewModel.beans.addAll(it.data!!.my_aiPenPaperDetail.myAiPenPaperPages)
                //有本页重新加载
                showPageImageList()
            }
        }

        // Result of getPageKey: marks the helper as the notebook module with this bookType, keeps
        // the full page list in beans, and opens the page flagged islast or, if none is flagged,
        // the first page.
        mViewModel.bookDetailLiveData.observe(this) {
            dismissLoading()
            it.errors?.let { return@observe }


            if (it.data != null && it.data!!.my_aiPenPaperDetail.myAiPenPaperPages.isNotEmpty()) {
                BBBPenHelper.bookType = bookType
                BBBPenHelper.moduleType = ModuleType.BIJIBEN
                mViewModel.beans.addAll(it.data!!.my_aiPenPaperDetail.myAiPenPaperPages)

                for (bean in it.data!!.my_aiPenPaperDetail.myAiPenPaperPages) {
                    if (bean.islast) {
                        // The first page with islast wins; the early return skips the fallback to
                        // page 0.
                        mBinding?.fullDraw?.setData(bean.pageKey, bookType)

                        bookId = ""
                        return@observe
                    }
                }
                //没有上次的页面则加载第一页
                mBinding?.fullDraw?.setData(
                    it.data!!.my_aiPenPaperDetail.myAiPenPaperPages[0].pageKey, bookType
                )

                bookId = ""
            }
        }

        // Result of bindAiFuxi. If the view model's areaId is already among the bound areas, the
        // toast reports a changed knowledge point. Otherwise the toast reports that the area
        // joined the review queue and the bind data is checked again. Either way the canvas
        // refreshes its bind buttons and images.
        mViewModel.bindAiFuxiLiveData.observe(this) {
            it.errors?.let { return@observe }

            if (it.data!!.my_bindAIFuXiV2 != null) {
                var showError = false
                // Reads the bind list as it stood before this result arrived, so a match means the
                // area was bound already and this call changed it.
                mViewModel.myGetJiuCuoAreaBindInfos.value?.let { result ->
                    if (result.isNotEmpty()) {
                        for (bean in result) {
                            if (bean.areaID == mViewModel.areaId) {
                                showError = true
                                ToastUtil.show("已修改知识点为 ${it.data!!.my_bindAIFuXiV2!!.konwledgeName}")
                                break
                            }
                        }
                    }
                }
                if (!showError) {
                    ToastUtil.show("本题已关联到错题本复习队列")
                    mViewModel.checkJiucuobenAllData()
                }
                //刷新按钮和img
                mBinding?.fullDraw?.refreshJiucuoData()
            }

            if (it.errors != null) {
                ToastUtil.show(it.errors!![0].message)
            }
        }

        // Builds the notebook list for the switch popup from the server list plus one blank entry
        // at the end. Picking that blank entry, whose noteBookId is empty, sends BijiChangePopup's
        // click to showBijiCreate.
        mViewModel.bijichangeLiveData.observe(this) {
            dismissLoading()
            it.errors?.let { return@observe }

            val beans: MutableList<BijiChangeListBean.MyNoteBookListBean> = ArrayList()
            beans.addAll(it.data!!.my_aiPenPaperListByBookId)
            //还要加一个空的，来方便加新的。。。
            val bean = BijiChangeListBean.MyNoteBookListBean()
            bean.title = ""
            bean.noteBookId = ""
            beans.add(bean)

            showBijiChangePopup(beans)
        }

        // Opens the "more" popup with the current page's videos, anchored to frameLeftFunc, the
        // same view whose click asks for them.
        mViewModel.pageVideoLiveData.observe(this) {
            dismissLoading()
            it.errors?.let { return@observe }

            if (mBinding != null) {
                showBijiMoreV2Popup(it.data!!.my_getCurPageVideos, mBinding!!.frameLeftFunc)
            }
        }

        // After a new notebook is created, the canvas redraws the page held in pageInfo, using the
        // helper's book type and not this activity's field.
        mViewModel.createBookLiveData.observe(this) {
            dismissLoading()
            it.errors?.let { return@observe }

            mBinding?.let { binding ->
                mViewModel.pageInfo?.let { bean ->
                    binding.fullDraw.setData(bean.pageKey, BBBPenHelper.bookType)
                }
            }
        }
        // Same redraw as after creation, for a switch to an existing notebook chosen in the change
        // popup.
        mViewModel.settingBookLiveData.observe(this) {
            dismissLoading()
            it.errors?.let { return@observe }
            mBinding?.let { binding ->
                mViewModel.pageInfo?.let { bean ->
                    binding.fullDraw.setData(bean.pageKey, BBBPenHelper.bookType)
                }
            }
        }
        mViewModel.shareLiveData.observe(this) {
            dismissLoading()
            if (it.errors != null) return@observe
            // The link the server made for the page goes to the system's share sheet.
            val link = (it.data as? Map<*, *>)?.get("my_createAiPenPaperShareLink") ?: return@observe
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.toString()), null))
        }
        // Runs without dismissing loading. When data is null, nothing happens; when the code is
        // not "200" or there is no source, the server's msg is shown.
        mViewModel.courseGkApiV3LiveData.observe(this) {
            if (it.data != null) {
                // Only code "200" with a non-empty qiniuVideo list plays; the first source is used.
                // The course and section ids are copied into BBBPenHelper only after a successful
                // response, and getCourseVideo compares against them.
                if (it.data!!.code == "200" && !it.data!!.resource.qiniuVideo.isNullOrEmpty()) {
                    val source = it.data!!.resource.qiniuVideo[0].src
                    BBBPenHelper.courseId = mViewModel.nowVideoCourseId
                    BBBPenHelper.sectionId = mViewModel.nowVideoSectionId

                    mBinding?.let { binding ->
                        if (binding.floatView.visibility != View.VISIBLE) {
                            binding.floatView.visibility = View.VISIBLE
                        }
                        // The player is set up with the ExoPlayer-based media engine from
                        // JZMediaExo.
                        binding.penJzvd.setUp(source, "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
                        // Set before startVideo so playback begins at the time the view model
                        // saved, not at zero.
                        binding.penJzvd.seekToInAdvance = mViewModel.nowVideoTime
                        binding.penJzvd.startVideo()
                    }
                } else {
                    ToastUtil.show(it.data!!.msg)
                }
            }
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // Sets the connect label from the pen state and wires the canvas callbacks and the four
        // buttons. Each button returns early while note playback runs.
        mBinding?.let { mBinding->

            if (BBBPenHelper.mDeviceConnected){
                mBinding.textConnect.visibility = View.GONE
            }else{
                mBinding.textConnect.visibility = View.VISIBLE
                // A pen that has connected before, meaning a count above zero, turns the label
                // into a reconnect prompt. The DidDisconnect handler applies the same text and
                // background.
                if (BBBPenHelper.mConnectNumber > 0){
                    mBinding.textConnect.text = "重连笔"
                    mBinding.textConnect.setBackgroundResource(com.nordeza.common.R.drawable.shape_ccff0000_25)
                }
            }

            mBinding.textConnect.setOnClickListener {
                showConnectPopup()
            }

            mBinding.fullDraw.setOnDrawLineListener(object : FullDraw.FunctionListener {
                override fun forTopFunc() {}

                // Every page the canvas loads becomes the view model's pageInfo, which share,
                // checkBook, back, page videos and the resume reload all read.
                override fun setNowPageBean(bean: PageInfo.MyGetPagePointInfoBean.PageBean) {
                    mViewModel.pageInfo = bean

                    if (isShowCheck) {
                        isShowCheck = false
                        if (bookType != 15) {
                            mBinding.fullDraw.showCheckTips(bean.book.name)
                        }
                    }
                }

                // Dispatches the feature the canvas asks for by name. For most features knowledge
                // holds an area id, but for the composition links and JumpUrl it holds a URL.
                override fun forBookFunc(func: String, knowledge: String) {
                    // Does nothing if the activity AppUtil reports is not this screen. If it
                    // reports none, the call goes ahead.
                    AppUtil.getActivity()?.let{
                        if (!it.localClassName.contains("BijibenActivity")){
                            return
                        }
                    }
                    when (func) {
                        "JuYiFanSan" -> {
                            if (knowledge.isEmpty()) return
                            var showWeb = false
                            mViewModel.myGetJiuCuoAreaBindInfos.value?.let { result ->
                                if (result.isNotEmpty()) {
                                    for (bean in result) {
                                        if (knowledge == bean.areaID) {
                                            showWeb = true
                                            if (bean.workUrl.isNotEmpty()) {
                                                ARouter.getInstance()
                                                    .build("/web/FullWebActivity")
                                                    .withString("url", bean.workUrl).navigation()
                                            } else {
                                                ToastUtil.show("[${bean.konwledgeName}]的举一反三练习正在梳理中")
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                            if (!showWeb) {
                                ToastUtil.show("请先关联知识点，才可以开启【举一反三】")
                                showKnowledgePointPopup(knowledge, 0)
                            }
                        }

                        "AIFX" -> {
                            if (knowledge.isEmpty()) return
                            var update = false
                            mViewModel.myGetJiuCuoAreaBindInfos.value?.let { result ->
                                if (result.isNotEmpty()) {
                                    for (bean in result) {
                                        if (knowledge == bean.areaID) {
                                            update = true
                                            showKnowledgePointPopup(knowledge, 1, bean)
                                            break
                                        }
                                    }
                                }
                            }
                            if (!update) {
                                showKnowledgePointPopup(knowledge, 0)
                            }
                        }

                        "JiaQiangXueXi" -> {
                            if (knowledge.isEmpty()) return
                            var showKnowledgeShipin = false
                            mViewModel.myGetJiuCuoAreaBindInfos.value?.let { result ->
                                if (result.isNotEmpty()) {
                                    for (bean in result) {
                                        if (knowledge == bean.areaID) {
                                            showKnowledgeShipin = true
                                            if (bean.courses != null) {
                                                closeOtherPop()
                                                if (bean.courses!!.isEmpty()) {
                                                    ToastUtil.show("[${bean.konwledgeName}]的知识点课程正在梳理中")
                                                } else {
                                                    showKnowledgeShipinPopup(bean.courses!!)
                                                }
                                            } else {
                                                ToastUtil.show("[${bean.konwledgeName}]的知识点课程正在梳理中")
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                            if (!showKnowledgeShipin) {
                                ToastUtil.show("请先关联知识点，才可以开启【强化学习】")
                                showKnowledgePointPopup(knowledge, 0)
                            }
                        }

                        "Record" -> {
                            // Asks for camera and storage permissions; the result goes to the
                            // callback object passed to request.
                            XXPermissions.with(this@BijibenActivity)
                                .permission(Manifest.permission.CAMERA)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request(BijibenActivityInitListener12ForBookFunc2())
                        }

                        "CorrectComposition" -> {
                            // Types 10 and 13 each need their own Zuowen list to be non-empty. Any
                            // other type goes straight to the route with from 2.
                            if (bookType == 10) {
                                if (Zuowen.zuowenCorrectBeans.isEmpty()) {
                                    ToastUtil.show("请先书写吧")
                                    return
                                }
                            } else if (bookType == 13) {
                                if (Zuowen.zuowenEngCorrectBeans.isEmpty()) {
                                    ToastUtil.show("请先书写吧")
                                    return
                                }
                            }

                            ARouter.getInstance().build("/bijiben/zuowen/ZwCorrectActivity")
                                .withInt("from", if (bookType == 10) 1 else 2).navigation()
                        }

                        "CompositionStudy" -> {
                            // These three features only differ in their empty-content check;
                            // jumpWeb chooses the screen from the shape of the URL.
                            if (knowledge.isEmpty()) {
                                ToastUtil.show("暂无内容哦")
                                return
                            }
                            jumpWeb(knowledge)
                        }

                        "CompositionDemo" -> {
                            if (knowledge.isEmpty()) {
                                ToastUtil.show("暂无内容哦")
                                return
                            }
                            jumpWeb(knowledge)
                        }

                        "JumpUrl" -> {
                            if (knowledge.isEmpty()) {
                                ToastUtil.show("暂无内容哦")
                                return
                            }
                            jumpWeb(knowledge)
                        }

                        else -> {}
                    }
                }

                // The canvas pushes its area bindings here; the feature branches and the bind
                // observer read them back.
                override fun onChangeAreaBind(areaBindInfos: MutableList<MyGetJiuCuoAreaBindInfo>) {
                    mViewModel.myGetJiuCuoAreaBindInfos.value = areaBindInfos
                }

                override fun onShowPointPopup(knowledgePoint: String) {
                    showKnowledgePointPopup(knowledgePoint, 0)
                }

                override fun showActLoading() {
                    LogUtil.d("showLoading")
                    showLoading()
                }

                override fun dismissActLoading() {
                    LogUtil.d("dismissLoading")
                    dismissLoading()
                }

                override fun showImageList() {
                    showPageImageList()
                }

                override fun setLightTouchVideo(bean: PenSettingBean) {
                    getCourseVideo(bean)
                }

                // Shares only the current page: its key is sent as a one-item JSON array, for
                // example key p7 becomes ["p7"], with type 1 and the book id.
                override fun share() {
                    showLoading()
                    mViewModel.pageInfo?.let {
                        val pageIds = arrayOf(it.pageKey)
                        val pageList = GsonUtils.toJson(pageIds)
                        mViewModel.requestGetQRCodeUrl(1, it.book.id, pageList)
                    }
                }

                override fun changeCuxiImg() {
                }

                override fun changeColorImg() {
                }

                override fun closeAllDialogWithPop() {
                    closeOtherPop()
                }

                // Continues video playback through goOnPlayOnPause when the canvas reports any
                // playback state other than 1 while the player state is 5.
                override fun playBackState(playState: Int) {
                    if (playState !=1 && mBinding.penJzvd.state == 5) {
                        Jzvd.goOnPlayOnPause()
                    }
                }

                // Asks for the notebook list of the current page's book. Nothing is requested when
                // pageInfo is null, though loading was already shown.
                override fun checkBook() {
                    showLoading()
                    mViewModel.pageInfo?.let {
                        mViewModel.requestBookList(it.book.id)
                    }
                }

                override fun showBannerPopup() {
                    showBannerTipsPopup()
                }
            })

            // Closes the float video. Player state 2 first goes through goOnPlayOnPause, then
            // every video is released and the view hidden. This is blocked during note playback.
            mBinding.imageCloseVideo.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View) {
                    if (UiUtils.isNotePlayBack()) {
                        return
                    }
                    if (mBinding.penJzvd.state == 2) {
                        Jzvd.goOnPlayOnPause()
                    }
                    Jzvd.releaseAllVideos()
                    mBinding.floatView.visibility = View.GONE
                }
            })

            // During note playback, back pauses the playback and shows the resume popup instead of
            // leaving. Otherwise it posts a PageChangeBean whose listener finishes this screen,
            // and it also finishes at once unless bannerTipsPopup reports that it is showing.
            // Before any pageInfo arrives the press does nothing.
            mBinding.frameBack.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View) {
                    if (BBBPenHelper.isNotePlayBack() != 0){
                        mBinding.fullDraw.playBackPause()
                        showPlayBackPausePopup()
                        return
                    }
                    closeOtherPop()

                    mViewModel.pageInfo?.let {
                        val pageChangeEvent = Event.PageChangeBean()
                        pageChangeEvent.pageBean = it
                        pageChangeEvent.pageListener = object : Event.PageChangeBean.PageListener {
                            override fun pageChange() {
                                finish()
                            }
                        }
                        EventBusUtils.postEvent(pageChangeEvent)
                        if (bannerTipsPopup != null) {
                            if (!bannerTipsPopup!!.isShowing) {
                                finish()
                            }
                        } else {
                            finish()
                        }
                    }
                }
            })

            // Asks for the current page's videos; the pageVideoLiveData observer then opens the
            // more popup.
            mBinding.frameLeftFunc.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View) {
                    if (UiUtils.isNotePlayBack()) {
                        return
                    }
                    mViewModel.pageInfo?.let { pageBean ->
                        mViewModel.requestPageVideo(pageBean.pageKey)
                    }
                }
            })

            mBinding.imagePigai.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View) {
                    if (UiUtils.isNotePlayBack()) {
                        return
                    }
                    // A VIP hint for this book type is posted as a BookVip event and stops the
                    // correction; without a hint the same per-type writing checks as
                    // CorrectComposition apply.
                    val hint: NoAccessHint? = Constants.vipBook(bookType)
                    if (hint != null) {
                        EventBusUtils.postEvent(Event.BookVip(hint))
                        return
                    }
                    if (bookType == 10) {
                        if (Zuowen.zuowenCorrectBeans.isEmpty()) {
                            ToastUtil.show("请先书写吧")
                            return
                        }
                    } else if (bookType == 13) {
                        if (Zuowen.zuowenEngCorrectBeans.isEmpty()) {
                            ToastUtil.show("请先书写吧")
                            return
                        }
                        LogUtil.e("英语作文模块  书写提交。" + Zuowen.zuowenEngCorrectBeans.size + " - " + Zuowen.zuowenEngIds.size)
                    }

                    ARouter.getInstance().build("/bijiben/zuowen/ZwCorrectActivity")
                        .withInt("from", if (bookType == 10) 1 else 2).navigation()
                }
            })
        }
    }

    /**
     * Plays a video chosen on the paper. videoID is split on "/" into course and section, so
     * "12/34" gives course 12, section 34. If that course and section are already loaded in a
     * player that has a media interface, the player only seeks; otherwise a new URL is requested
     * at the given time.
     */
    private fun getCourseVideo(bean: PenSettingBean) {
        val split = bean.videoID.toString().split("/")
        val courseId = split[0]
        val sectionId = split[1]
        val currentTime = bean.currentTime

        // Course name, thumbnail and title are stored in the helper before the request, where
        // other code can read them.
        BBBPenHelper.courseName = bean.courseName.toString()
        BBBPenHelper.courseThumurl = bean.courseThumurl.toString()
        BBBPenHelper.titleName = bean.titleName.toString()

        mBinding?.let { bin ->
            if (bin.floatView.visibility != View.VISIBLE) {
                bin.floatView.visibility = View.VISIBLE
            }
            if (courseId == BBBPenHelper.courseId && sectionId == BBBPenHelper.sectionId) {
                if (bin.penJzvd.mediaInterface != null) {
                    bin.penJzvd.mediaInterface.seekTo(currentTime)
                } else {
                    mViewModel.requestVideoUrl(courseId, sectionId, currentTime)
                }
            } else {
                mViewModel.requestVideoUrl(courseId, sectionId, currentTime)
            }
        }
    }

    /**
     * Routes a link by its shape. A "tag/" link opens the aggregate page with the last path
     * segment up to "?", so ".../tag/poem?x=1" gives tag "poem"; without a "?" nothing opens. A
     * "course/" link opens the course screens. Any other link opens in the full web view.
     */
    private fun jumpWeb(url: String) {
        if (url.contains("tag/")) {
            val lastTag = url.substring(url.lastIndexOf("/") + 1)
            if (lastTag.contains("?")) {
                val tag = lastTag.substring(0, lastTag.indexOf("?"))
                ARouter.getInstance().build("/bijiben/AggregatePagesActivity").withString("tag", tag)
                    .navigation()
            }
        } else if (url.contains("course/")) { //链接形如 course/课程ID/章节ID
            // 7 is the length of "course/", so "course/12/34" leaves "12/34".
            val course = url.substring(url.indexOf("course/") + 7)
            if (course == "") {
                ToastUtils.show("当前课程正在加紧录入...")
                return
            }
            // A "|" in the remainder marks a course list, for example "12|15", which goes whole to
            // the mind-map screen.
            if (course.contains("|")) {
                ARouter.getInstance().build("/video/MindMapActivity")
                    .withString("courselist", course)
                    .navigation()
                return
            }
            // "12/34" splits into course 12 and section 34, and "12" alone opens the course by its
            // id.
            val params = course.split("/")
            if (params.size > 1) {
                // A section id of 0 or less opens the course without a section, and so does an
                // empty or non-numeric one.
                if ((params[1].toIntOrNull() ?: 0) > 0) {
                    ARouter.getInstance().build("/video/VideoActivity")
                        .withString("courseId", params[0]).withString("sectionId", params[1])
                        .navigation()
                } else {
                    ARouter.getInstance().build("/video/VideoActivity")
                        .withString("courseId", params[0]).navigation()
                }
            } else {
                ARouter.getInstance().build("/video/VideoActivity")
                    .withString("courseId", params[0]).navigation()
            }
        } else {
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", url).navigation()
        }
    }

    /**
     * The knowledge popup starts from these values. They keep the last choice between openings,
     * and the saved per-grade preference or an existing binding replaces them.
     */
    private var subjectName = "语文"
    private var mSubjectId = 1
    var pointName = ""
    /**
     * Opens the knowledge point popup for one area. Type 0 binds a new point and type 1 edits an
     * existing binding passed as nowPointName. A confirmed choice calls bindAiFuxi, whose result
     * the bind observer handles.
     */
    private fun showKnowledgePointPopup(
        areaId: String, type: Int, nowPointName: MyGetJiuCuoAreaBindInfo? = null
    ) {
        // The grade falls back to "7" when nothing is stored, and picks which "knowledge_<grade>"
        // preference is read.
        val userGrade = SpUtils.getString("user_grade", "7")
        val userGradeId: Int? = if (userGrade != null) {
            Integer.parseInt(userGrade)
        } else {
            null
        }
        if (SpUtils.contains("knowledge_$userGradeId")) {
            SpUtils.getString("knowledge_$userGradeId")!!.let { it ->
                val strings = it.split("-").toTypedArray()
                subjectName = strings[1]
                pointName = strings[4]
                mSubjectId = Integer.parseInt(strings[0])
            }
        }

        // An existing binding takes precedence over the saved preference; a null subject name
        // becomes empty.
        if (type == 1 && nowPointName != null) {
            mSubjectId = nowPointName.tkSubjectID
            pointName = nowPointName.konwledgeName
            subjectName = nowPointName.gkSubjectName ?: ""
        }

        closeOtherPop()
        knowledgePointPopup =
            KnowledgePointPopup(this@BijibenActivity, subjectName, mSubjectId, pointName, type)
                .setBtnClick(object : KnowledgePointPopup.BtnClick {
                    override fun click(
                        name: String, subjectId: Int, work_id: Int, questionTypeId: Int, knowledge: String, pName: String
                    ) {
                        mSubjectId = subjectId
                        subjectName = name

                        mViewModel.bindAiFuxi(areaId, work_id, questionTypeId, knowledge)
                    }

                    override fun subjectClick(name: String, view: View, subList: SubList) {
                        showKnowledgeSubPopup(name, view, subList)
                    }
                })
        knowledgePointPopup?.showPopupWindow()
    }

    /**
     * Does not open a second course popup over one that is showing. Picking a course opens its
     * first video's section.
     */
    private fun showKnowledgeShipinPopup(courses: List<JiucuoCourse>) {
        if (knowledgeShipinPopup != null && knowledgeShipinPopup!!.isShowing) {
            return
        }
        knowledgeShipinPopup = KnowledgeShipinPopup(this@BijibenActivity, courses)
            .setBtnClick { bean ->
                ARouter.getInstance().build("/video/VideoActivity")
                    .withString("courseId", bean.courseId)
                    .withString("sectionId", bean.videos[0].sectionId).navigation()
            }
        knowledgeShipinPopup?.showPopupWindow()
    }

    /**
     * Opens the sub-subject list under the tapped view; a choice is passed back into the open
     * knowledge point popup with setInfo.
     */
    private fun showKnowledgeSubPopup(
        name: String, view: View, subList: SubList
    ) {
        knowledgeSubPopup =
            KnowledgeSubPopup(this@BijibenActivity, name, subList).setBtnClick { name, id, work_id, subjectId ->
                knowledgePointPopup?.setInfo(name, id, work_id, subjectId)
            }
        knowledgeSubPopup?.let {
            it.setPopupGravity(Gravity.BOTTOM)
            it.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Turns the point popup's arrow back when the sub list closes. The sub list is
                    // only opened from the point popup, which has already been assigned by then.
                    knowledgePointPopup!!.changeArrow(0)
                }
            })
            it.showPopupWindow(view)
        }
    }

    /**
     * 显示笔记本更多弹窗
     */
    private fun showBijiMoreV2Popup(contents: MutableList<PenSettingBean>?, view: View) {
        closeOtherPop()
        val bijiNumb = contents?.size ?: 0
        bijiMorePopup = BijiMorePopup(this@BijibenActivity, bijiNumb).setBtnClick(
            BijibenActivityShowBijiMoreV2Popup1(bijiNumb, this@BijibenActivity, contents ?: emptyList())
        )
        bijiMorePopup?.let {
            it.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.END or Gravity.CENTER_VERTICAL)
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setOverlayNavigationBar(true)
            it.showPopupWindow(view)
        }
    }

    /**
     * 笔记本章节知识点视频列表
     */
    internal fun showBijiShipinPopup(contents: List<PenSettingBean>?) {
        closeOtherPop()
        bijiShipinPopup =
            BijiShipinPopup(this@BijibenActivity, contents).setBtnClick { bean ->
                val split = bean.videoID.toString().split("/")
                mViewModel.requestVideoUrl(split[0], split[1], bean.currentTime)
            }
        bijiShipinPopup?.showPopupWindow()
    }

    /**
     * A null or empty id, such as the blank entry the change observer adds, opens the create
     * dialog; any other id switches to that notebook.
     */
    fun showBijiChangePopup(beans: List<BijiChangeListBean.MyNoteBookListBean>) {
        closeOtherPop()
        bijiChangePopup =
            BijiChangePopup(this@BijibenActivity, beans).setBtnClick(object :
                BijiChangePopup.BtnClick {
                override fun click(id: String?) {
                    if (null == id || "" == id) {
                        showBijiCreate()
                    } else {
                        showLoading()
                        mViewModel.requestSettingBook(id)
                    }
                }

                override fun jumpBiji() {
                    ARouter.getInstance().build("/book/NoteBookActivity")
                        .withString("bookType", BBBPenHelper.bookType.toString() + "")
                        .withBoolean("isFromBijiben", true)
                        .navigation()
                }
            })
        bijiChangePopup?.showPopupWindow()
    }

    /**
     * Only button type 1 creates a notebook, and only when a current page gives the book id.
     */
    fun showBijiCreate() {
        closeOtherPop()
        BijiCreatePopup(this@BijibenActivity).setBtnClick(object : BijiCreatePopup.BtnClick {
            override fun click(btnType: Int) {
                if (btnType == 1) {
                    showLoading()
                    mViewModel.pageInfo?.let {
                        mViewModel.requestCreateNewBook(it.book.id)
                    }
                }
            }
        }).showPopupWindow()
    }

    /**
     * With no pages in beans, this fetches the page list of the current paper, and the
     * fromPenBookDetailLiveData observer calls back here to open the popup. With pages present, it
     * shows them, and a pick resets BBBPenHelper.nowPageId to 0 before drawing that page.
     */
    private fun showPageImageList() {
        closeOtherPop()
        if (mViewModel.beans.size < 1) {
            mViewModel.pageInfo?.let { bean ->
                bean.myAiPenPaperID?.let {
                    showLoading()
                    mViewModel.getFromPenPageKey(it)
                }
            }
        } else {
            bijiAllPagePopup = BijiAllPagePopup(this@BijibenActivity, mViewModel.beans)
                .setBtnClick(object : BijiAllPagePopup.BtnClick {
                    override fun click(pageKey: String) {
                        mBinding?.let { bin ->
                            BBBPenHelper.nowPageId = 0
                            bin.fullDraw.setData(pageKey, BBBPenHelper.bookType)
                        }
                    }
                })
            bijiAllPagePopup?.showPopupWindow()
        }
    }

    /**
     * PlayBackt暂停提示弹窗
     */
    private fun showPlayBackPausePopup(){
        // Any button in this popup resumes note playback; btnType is not checked.
        bijiPlayBackPausePopup = BijiPlayBackPausePopup(this@BijibenActivity).setBtnClick(object :
            BijiPlayBackPausePopup.BtnClick{
            override fun click(btnType: Int) {
                mBinding?.let {
                    it.fullDraw.playBackPlay()
                }
            }
        })
        bijiPlayBackPausePopup?.showPopupWindow()
    }

    // ---------------------------------------------- 公共方法start ----------------------------------------------

    /**
     * 笔已连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(did: Event.DidConnect) {
        // Hides the connect prompt once the pen connects.
        mBinding?.let { bin->
            bin.textConnect.visibility = View.GONE
        }
    }
    /**
     * 笔断开连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(did: Event.DidDisconnect) {
        mBinding?.let { bin->
            bin.textConnect.visibility = View.VISIBLE
            bin.textConnect.text = "重连笔"
            bin.textConnect.setBackgroundResource(com.nordeza.common.R.drawable.shape_ccff0000_25)
        }
    }

    /**
     * 提示语音提示弹窗
     */
    internal fun showBannerTipsPopup() {
        // Keeps the new popup in bannerTipsPopup so back, closeOtherPop and the PointBean event
        // can check or close it.
        val popup = BannerTipsPopup(this)
        bannerTipsPopup = popup
        popup.apply {
            setOnPageListener {
                // Page index n plays the sound "supNotice{n+1}.mp3", so page 0 plays
                // supNotice1.mp3. The first sound is also played directly after showing.
                if (AudioUtils.audioGuideEnable) {
                    AudioUtils.openAssetMusics(applicationContext, "supNotice${it + 1}.mp3")
                }
            }
            onDismissListener = object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                }
            }
            showPopupWindow()
        }

        if (AudioUtils.audioGuideEnable) {
            AudioUtils.openAssetMusics(applicationContext, "supNotice1.mp3")
        }
    }

    /**
     * 笔点笔记指引提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(guideBean: Event.AudioGuideBean) {
        // Type 0 shows the tips at once, and type 1 shows them after about 200 ms. The delay runs
        // on IO, and the popup is then shown from a Main launch, because views must be touched on
        // the main thread.
        when (guideBean.type) {
            0 -> {
                showBannerTipsPopup()
            }

            1 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(200)
                    lifecycleScope.launch(Dispatchers.Main) {
                        showBannerTipsPopup()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 切换本子类型，更新功能标回显
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(bookBean: Event.SwitchBookBean) {
        // Uses the book type from the event and not the activity's bookType field, which is left
        // unchanged.
        val bookType = bookBean.bookType
        if (bookType == 15) {
            mBinding?.frameLeftFunc?.visibility = View.GONE
        } else {
            mBinding?.frameLeftFunc?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Event.PointBean) {
        // A pen point event closes the tips popup if it is open.
        if (bannerTipsPopup != null && bannerTipsPopup!!.isShowing) {
            bannerTipsPopup!!.dismiss()
        }
    }

    /**
     * Dismisses each tracked popup that is showing. The playback-pause popup and the create dialog
     * are not in this list.
     */
    private fun closeOtherPop() {
        knowledgePointPopup?.let { if (it.isShowing) it.dismiss() }
        knowledgeShipinPopup?.let { if (it.isShowing) it.dismiss() }
        knowledgeSubPopup?.let { if (it.isShowing) it.dismiss() }
        bijiAllPagePopup?.let { if (it.isShowing) it.dismiss() }
        bijiChangePopup?.let { if (it.isShowing) it.dismiss() }
        bijiMorePopup?.let { if (it.isShowing) it.dismiss() }
        bijiShipinPopup?.let { if (it.isShowing) it.dismiss() }
        bannerTipsPopup?.let { if (it.isShowing) it.dismiss() }
    }

    //---------------------------------------------- 公共方法end ----------------------------------------------

    //---------------------------------------------- 系统生命周期start  ----------------------------------------------
    override fun onPause() {
        // Pausing stops all videos and ends any note playback by setting the playback state to 0
        // and stopping it on the canvas, so onResume has to request the video again.
        super.onPause()
        mBinding?.let {
            if (it.penJzvd.state == 5) {
                Jzvd.releaseAllVideos()
            }
        }
        Jzvd.releaseAllVideos()

        if (BBBPenHelper.isNotePlayBack() != 0){
            BBBPenHelper.setNotePlayBack(0)
            mBinding?.fullDraw?.stopPlayBack()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops audio-guide sounds when the screen is no longer visible.
        AudioUtils.stopPlaying()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.w("生命周期：onResume")

        // Claims the shared pen helper for this screen again, since other screens may have changed
        // the book type and module while this one was paused.
        BBBPenHelper.bookType = bookType
        if (bookType == 15) {
            mBinding?.frameLeftFunc?.visibility = View.GONE
        } else {
            mBinding?.frameLeftFunc?.visibility = View.VISIBLE
        }

        BBBPenHelper.moduleType = ModuleType.BIJIBEN
        BBBPenHelper.nowActPageType = 0

        // Redraws the current page after 150 ms. Observable.timer emits on RxJava's computation
        // thread, so setData is posted to the UI thread.
        if (mViewModel.pageInfo != null) {
            if (mViewModel.pageInfo != null) {
                //延迟后重新加载当前页
                mBinding?.fullDraw?.let { draw ->
                    mViewModel.pageInfo?.let { pageBean ->
                        Observable.timer(150, TimeUnit.MILLISECONDS)
                            .subscribe(object : Observer<Long> {
                                override fun onSubscribe(d: Disposable) {}

                                override fun onNext(t: Long) {}

                                override fun onError(e: Throwable) {}

                                override fun onComplete() {
                                    runOnUiThread {
                                        draw.setData(pageBean.pageKey, bookType)
                                    }
                                }
                            })
                    }
                }
            }
        }

        //设置jzvd全屏与普通状态的方向
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // The video player opens in sensor landscape both in full screen and in normal mode.
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        //有视频时重新请求视频继续播放
        mBinding?.let {
            // Because onPause released the player, an open float view asks for the last course
            // again, starting at time 0.
            if (mViewModel.nowVideoCourseId != "" && it.floatView.visibility == View.VISIBLE) {
                mViewModel.requestVideoUrl(
                    mViewModel.nowVideoCourseId, mViewModel.nowVideoSectionId, 0
                )
            }
        }
    }

    override fun onDestroy() {
        // Keeps the book type when the reported activity has "Record" in its name; otherwise it is
        // set back to 0 before the helper reset.
        if (AppUtil.getActivity()?.localClassName?.contains("Record") == false) {
            BBBPenHelper.bookType = 0
        }
        BBBPenHelper.reset()
        super.onDestroy()
    }
    //---------------------------------------------- 系统生命周期end  ----------------------------------------------

}
