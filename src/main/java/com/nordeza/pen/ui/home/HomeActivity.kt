/*
 * initData wires the screen in a fixed order. First the saved grade and user type go into
 * LaunchTools and the cached tools and user are drawn. Then the view models are asked for the home
 * config, help videos, page-id ranges, user detail and calligraphy report, and registerObserve
 * turns their LiveData answers into view updates and SpUtils writes. The tool list is one mutable
 * list shared by ToolsAdapter and the guide, refilled by showHome from the saved JSON or the
 * server. Main-thread EventBus events from the pen layer are routed to the card and mind-map flow,
 * the calligraphy module or the pen state.
 */
package com.nordeza.pen.ui.home

import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.ShufaUtil
import com.nordeza.aishufa.request.ReqUserLogin
import com.nordeza.aishufa.v2.MainV2Activity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.dalrilor.bpen.command.BiBiCommand
import com.google.gson.reflect.TypeToken
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.BBBServiceManager
import com.nordeza.common.bbb.bean.BBBPageSizeBean
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.common.NewUserActivity
import com.nordeza.common.common.TupuActivity
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.entity.AiUserInfo
import com.nordeza.common.entity.BooksAccess
import com.nordeza.common.entity.HomeTool
import com.nordeza.common.entity.NoAccessHint
import com.nordeza.common.entity.SystemConfig
import com.nordeza.common.entity.UserInfo
import com.nordeza.common.popup.BannerTipsPopup
import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.popup.PenInfoPopup
import com.nordeza.common.popup.SoundPopup
import com.nordeza.common.popup.floatwindow.FloatingWindowHelper
import com.nordeza.common.popup.floatwindow.card.CardUtil
import com.nordeza.common.popup.guide.HomeGuide
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.GradeUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.login.viewmodel.AiViewModel
import com.nordeza.pen.R
import com.nordeza.pen.adapter.ToolsAdapter
import com.nordeza.pen.databinding.ActivityHomeBinding
import com.nordeza.pen.dialog.GradePop
import com.nordeza.pen.dialog.HelperDialog
import com.nordeza.pen.dialog.HelperTip
import com.nordeza.pen.dialog.TipPop
import com.nordeza.pen.entity.HelperBean
import com.nordeza.pen.entity.JournalBean
import com.nordeza.pen.ui.XxVideoPlayActivity
import com.nordeza.pen.ui.ZxingActivity
import com.nordeza.pen.ui.home.viewmodel.GkHomeViewModel
import com.nordeza.pen.ui.home.viewmodel.HomeViewModel
import com.nordeza.pen.ui.user.GkUserActivity
import com.nordeza.pen.ui.user.UserViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 首页. Shows the user (avatar, name, id, VIP mark, grade picker), two banners, the pen's state,
 * the top buttons (scan, study records, help, VIP, settings) and the tools of the home config
 * (penIndex), each opening its module. Fetches the page-id ranges by which the pen helper tells book
 * types apart, and takes the pen points that no writing page takes: mind-map and card books
 * (their page's hot spots), calligraphy books (handed to the calligraphy module), the VIP hint of a
 * closed book. Runs the first-use guide, which ends in the help videos.
 */
class HomeActivity : BaseVmActivity<ActivityHomeBinding>(), View.OnClickListener {

    private val aiViewModel: AiViewModel by viewModel()
    private val gkHomeViewModel: GkHomeViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    /**
     * Made with the platform's AndroidViewModelFactory rather than Koin, and only on first use,
     * which is in registerObserve.
     */
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        )[CommonViewModel::class.java]
    }

    /**
     * Public and built in initView; HelperDialog gets its video addresses back through reqVideo
     * and callPlay.
     */
    var helperDialog: HelperDialog? = null
    private var helperTip: HelperTip? = null

    /** Each value starts the help videos from the first one (ShowHelperObserver). */
    private val showHelperLiveData = MutableLiveData<Boolean>()
    private val gradePop = GradePop()
    private val tipPop = TipPop()
    /**
     * ToolsAdapter holds this same list, so every change to it must be followed by a notify call
     * on the adapter.
     */
    private val tools = mutableListOf<HomeTool>()
    private val toolsAdapter = ToolsAdapter(tools)
    private var floatingWindowHelper: FloatingWindowHelper? = null

    /** The grade picked in the grade popup, saved once the server has taken it. */
    private var newGrade = 0

    /** Today's and all characters written in calligraphy, shown on the calligraphy tool. */
    private var shufaReport: String? = null
    /**
     * Kept per activity instance: showPenTip sets it so the bubble appears at most once until the
     * home is recreated.
     */
    private var penTipShown = false

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun initData() {
        // The user type is 1 when the saved login flag is set and 0 otherwise.
        LaunchTools.userType = if (SpUtils.getBoolean("is_jiaofu_Login", false)) 1 else 0
        // A missing or non-numeric saved grade becomes 1; for example "3" gives 3 and "x" gives 1.
        LaunchTools.grade = SpUtils.getString("user_grade", "1").toIntOrNull() ?: 1
        BBBServiceManager.bindBBBService()
        initView()
        registerObserve()
        // The saved home and user are drawn before the requests below go out, so the screen is
        // filled at once and the answers overwrite it.
        loadSavedHome()
        showSavedUser()
        freshGrade()
        freshVip()
        freshPen()
        gkHomeViewModel.homeApi()
        gkHomeViewModel.helpvideos()
        homeViewModel.requestB3PageIdList()
        userViewModel.userBaseDetail()
        queryShufaReport()
        // autoConnect only starts a scan when permissions are already granted; it never asks for
        // them.
        autoConnect()
        LaunchTools.protectEye()
    }

    override fun onResume() {
        super.onResume()
        // The pen may have connected, disconnected or drained while another screen was in front.
        freshPen()
    }

    override fun onDestroy() {
        super.onDestroy()
        gradePop.destroy()
        tipPop.destroy()
        helperTip?.stopTime()
        helperDialog?.dismiss()
        CardUtil.removeCard()
        LaunchTools.cancelProtectEye()
    }

    override fun onClick(v: View?) {
        if (isFastClick()) {
            return
        }
        val binding = mBinding ?: return
        when (v) {
            // When connected, the pen area shows the pen's details with a disconnect button;
            // otherwise it shows the connect popup.
            binding.penLayout -> if (BBBPenHelper.mDeviceConnected) showPenInfo() else showConnectPopup()
            // The answer comes back to onActivityResult under REQUEST_SCAN.
            binding.btnScan -> startActivityForResult(Intent(this, ZxingActivity::class.java), REQUEST_SCAN)
            binding.btnBook -> ARouter.getInstance().build("/study/StudyActivity").navigation()
            binding.btnHelp -> showHelper()
            // Opens the VIP page from the home config, or the fixed address in Constants when no
            // config has arrived.
            binding.btnVip -> openWeb(Constants.vipInfo?.url ?: Constants.API_zhinengbi)
            binding.btnSetting -> SoundPopup(this).showPopupWindow()
            binding.includeUser.root -> startActivity(Intent(this, GkUserActivity::class.java))
            binding.includeUser.gradeLayout ->
                gradePop.gradePopShow(binding.includeUser.gradeLayout, binding.includeUser.gradeArrow)
            binding.includeBanner.bannerTop -> BannerTipsPopup(this).showPopupWindow()
            binding.includeBanner.bannerBottom -> startActivity(Intent(this, XxVideoPlayActivity::class.java))
        }
    }

    private fun initView() {
        val binding = mBinding ?: return
        // Every clickable view shares this activity as listener; onClick tells them apart by
        // identity.
        listOf(
            binding.penLayout, binding.btnScan, binding.btnBook, binding.btnHelp, binding.btnVip,
            binding.btnSetting, binding.includeUser.root, binding.includeUser.gradeLayout,
            binding.includeBanner.bannerTop, binding.includeBanner.bannerBottom
        ).forEach {
            it.setOnClickListener(this)
            ViewUtil.onTouchClick(it)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = toolsAdapter
        // position indexes tools directly, which holds because the adapter was built over the same
        // list.
        toolsAdapter.setOnItemClickListener { _, _, position ->
            if (!isFastClick()) openTool(tools[position])
        }

        gradePop.setContext(this)
        gradePop.initPopupWindow(binding.includeUser.gradeArrow)
        gradePop.setGradeListener(object : GradePop.GradeListener {
            // The grade is only sent here. newGrade is kept until userInfoLiveData reports
            // success, so a failed update leaves the saved grade alone.
            override fun change(position: Int, gradeId: Int) {
                newGrade = gradeId
                showLoading()
                gkHomeViewModel.updateUser(mapOf("gradeId" to gradeId.toString()))
            }
        })
        tipPop.init(this)
        helperTip = HelperTip(this, HelperDismissListener())
        helperDialog = HelperDialog(this, helperTip)
        // Each value posted by showHelper is handled by a ShowHelperObserver bound to this
        // activity.
        showHelperLiveData.observe(this, ShowHelperObserver(this)::invoke)
    }

    private fun registerObserve() {
        // This is the answer to homeApi. A null value is ignored, a failure shows the server's
        // message and keeps what is drawn, and a success goes to setHome.
        gkHomeViewModel.homeLiveData.observe(this) {
            if (it == null) return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            it.data?.let { config -> setHome(config) }
        }
        gkHomeViewModel.helpLiveData.observe(this) {
            val videos = it?.data?.helpVideos?.videos ?: return@observe
            // A video with its own address plays at once; one without is fetched by course and section.
            helperDialog?.setData(videos.map { video ->
                val src = video.qiniuVideo?.firstOrNull()?.src
                // For example, a video with a src yields url=src and an empty courseId. One
                // without a src yields an empty url and keeps its courseId and sectionId for
                // reqVideo.
                HelperBean(
                    url = src ?: "",
                    name = video.sectionName ?: "",
                    sectionId = video.sectionId ?: "",
                    courseId = if (src.isNullOrEmpty()) video.courseId ?: "" else ""
                )
            })
        }
        // This is the answer to the grade popup's change; the loading shown there is dismissed on
        // every outcome, even a null one.
        gkHomeViewModel.userInfoLiveData.observe(this) {
            dismissLoading()
            if (it == null) return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                // On failure LaunchTools.grade still holds the old grade, so the popup is reset to
                // it.
                gradePop.updateGradeId(LaunchTools.grade)
                return@observe
            }
            // The grade is saved and published only now that the server has accepted it.
            SpUtils.put("user_grade", newGrade.toString())
            LaunchTools.grade = newGrade
            freshGrade()
            // Tools and book access may follow the grade.
            gkHomeViewModel.homeApi()
        }
        // This is the answer to courseCode for a scanned text. A non-empty url wins over courseId;
        // with neither, nothing opens and only the loading is dismissed.
        gkHomeViewModel.codeLiveData.observe(this) {
            dismissLoading()
            if (it == null) return@observe
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            val bean = it.data ?: return@observe
            if (!bean.url.isNullOrEmpty()) {
                openWeb(bean.url!!)
            } else if (!bean.courseId.isNullOrEmpty()) {
                // Only a code that opens a course is logged as a type-1 entry with its name and
                // cover; the raw text was already logged as type 2 in onActivityResult.
                saveJournal(JournalBean(1, bean.courseName ?: "", System.currentTimeMillis(), bean.cover, bean.courseId))
                val video = ARouter.getInstance().build("/video/VideoActivity").withString("courseId", bean.courseId)
                // sectionId is only added when the code names one; otherwise VideoActivity gets
                // just the course.
                if (!bean.sectionId.isNullOrEmpty()) video.withString("sectionId", bean.sectionId)
                video.navigation()
            }
        }
        gkHomeViewModel.checkMacLiveData.observe(this) {
            // Only a failed check is shown; a success needs no reaction here.
            if (it != null && !it.isSuccess) showToast(it.msg)
        }
        userViewModel.userDetailLiveData.observe(this) {
            val user = it?.data?.user ?: return@observe
            // A real name wins unless it is null or empty; then the nickname is used.
            showUser(user.real_name.takeUnless { name -> name.isNullOrEmpty() } ?: user.nick_name, user.logo, user.id)
        }
        aiViewModel.queryHwrLiveData.observe(this) {
            // Only a return_code of "success" counts; any other answer leaves the previous report.
            if (it == null || it.return_code != "success") return@observe
            // Missing counts show as 0. The report is kept in shufaReport so showHome can put it
            // back after the tools are reloaded.
            shufaReport = "今日${it.todayWordNum ?: 0}字 累计${it.totalWordNum ?: 0}字"
            showShufaReport()
        }
        comViewModel.courseVideoLiveData.observe(this) {
            val url = it?.data?.resource?.qiniuVideo?.firstOrNull()?.src
            // A failed answer and a success without any address both end in a toast, which shows
            // the server's message when it has one.
            if (it == null || !it.isSuccess || url.isNullOrEmpty()) {
                showToast(it?.msg ?: "视频地址获取失败")
                return@observe
            }
            // The video plays in the help dialog that asked for it through reqVideo.
            helperDialog?.callPlay(url)
        }
        homeViewModel.penInfoLiveData.observe(this) {
            val ranges = it?.data?.my_aiPenPaperPageIDRange ?: return@observe
            // Each range is [first page id, last page id, paper size type, book type].
            BBBPenHelper.bbbPageSizeBeanList.clear()
            // The helper's list was just cleared, so each answer replaces it, and ranges with
            // fewer than four numbers are dropped. For example, [1.0E7, 1.00005E7, 2.0, 11.0]
            // becomes ("10000000", "10000500", "2", 11).
            ranges.filter { range -> range.size >= 4 }.forEach { range ->
                BBBPenHelper.bbbPageSizeBeanList.add(
                    BBBPageSizeBean(number(range[0]), number(range[1]), number(range[2]), number(range[3]).toInt())
                )
            }
        }
        homeViewModel.pageInfoLiveData.observe(this) {
            val info = it?.data?.my_getAipenPaperPageInfo ?: return@observe
            // This is the answer to requestData, which onMindMapOrCard sends for a pen tap or a
            // card flip.
            pageArrived(info)
        }
    }

    /** The home config: VIP state, book access, tools; saved for the next start. */
    private fun setHome(config: SystemConfig) {
        // Read by freshVip below, by the VIP button and by showVipHint.
        Constants.vipInfo = config.vipInfo
        Constants.knowpointmindmap_subtitle = config.knowpointmindmap_subtitle
        // Null entries are dropped and missing lists become empty, so a config without tools
        // clears the grid.
        val books = config.booksAccess?.filterNotNull() ?: emptyList()
        val homeTools = config.entranceNavigatesPro?.filterNotNull() ?: emptyList()
        // Saved as JSON for loadSavedHome on the next start.
        SpUtils.put(KEY_BOOKS, GsonUtils.toJson(books))
        SpUtils.put(KEY_TOOLS, GsonUtils.toJson(homeTools))
        showHome(books, homeTools)
        // A positive grade from the server overrides the saved one and the popup's selection; a
        // grade of zero or below, or none, leaves them.
        config.userInfo?.grade_id?.toInt()?.takeIf { it > 0 }?.let { grade ->
            SpUtils.put("user_grade", grade.toString())
            LaunchTools.grade = grade
            gradePop.updateGradeId(grade)
            freshGrade()
        }
        freshVip()
        // Runs on every config answer, including the one after a grade change; startGuide's own
        // checks and penTipShown keep the guide and the tip from repeating.
        startGuide()
    }

    /** Until the server answers, the home shows the tools and book access of the last start. */
    private fun loadSavedHome() {
        // If either list is missing or fails to parse, nothing is drawn until setHome runs.
        val books: List<BooksAccess>? = runCatching {
            GsonUtils.fromJson<List<BooksAccess>>(SpUtils.getString(KEY_BOOKS), BooksAccessListType().type)
        }.getOrNull()
        val homeTools: List<HomeTool>? = runCatching {
            GsonUtils.fromJson<List<HomeTool>>(SpUtils.getString(KEY_TOOLS), HomeToolListType().type)
        }.getOrNull()
        if (books != null && homeTools != null) showHome(books, homeTools)
    }

    private fun showHome(books: List<BooksAccess>, homeTools: List<HomeTool>) {
        Constants.booksAccess.clear()
        Constants.booksAccess.addAll(books)
        tools.clear()
        homeTools.forEach {
            // Backgrounds are set here from the index, overwriting any bgRes read back from the
            // saved JSON.
            it.bgRes = toolBackground(it.index)
            tools.add(it)
        }
        Constants.guideList.clear()
        // The guide's tool steps become the tools' index strings in grid order.
        Constants.guideList.addAll(tools.map { it.index })
        // The tools are fresh objects without the calligraphy text, so the report is applied
        // again.
        showShufaReport()
        toolsAdapter.notifyDataSetChanged()
    }

    private fun toolBackground(index: String?): Int = when (index) {
        "tingxie" -> R.mipmap.bg_tools_tx
        "knowpointmindmap" -> R.mipmap.bg_tools_tupu
        "myaibooks" -> R.mipmap.bg_tools_znb
        "shufa" -> R.mipmap.bg_tools_sf
        "cuotiben" -> R.mipmap.bg_tools_ctb
        "newUser" -> R.mipmap.bg_tools_new
        else -> R.mipmap.bg_tools_jf
    }

    /** Opens a tool's module; a tool that needs a VIP the user lacks shows its hint instead. */
    private fun openTool(tool: HomeTool) {
        // For example, needVip 1 with isVip 0 shows the hint, while needVip 0 opens the tool
        // whatever isVip says.
        if (tool.needVip == 1 && tool.isVip != 1) {
            showVipHint(tool.noAccessHint)
            return
        }
        when (tool.index) {
            "tingxie" -> ARouter.getInstance().build("/tingxie/DictationActivity").withInt("subjectId", 1).navigation()
            "knowpointmindmap" -> startActivity(Intent(this, TupuActivity::class.java))
            "myaibooks" -> ARouter.getInstance().build("/book/NoteBookActivity").navigation()
            "shufa" -> startActivity(Intent(this, MainV2Activity::class.java))
            "cuotiben" -> openByName("com.nordeza.wrongbook.WrongBookActivity")
            "newUser" -> startActivity(
                Intent(this, NewUserActivity::class.java)
                    .putExtra("courseId", tool.helpCourseId ?: "")
                    .putExtra("sectionId", tool.helpSectionId ?: "")
            )
            else -> {
                // A teaching-aid book opens its own home page.
                val url = tool.aipen_book_homeurl.takeUnless { it.isNullOrEmpty() } ?: tool.modelHomepage
                // The book's own home URL is preferred, then modelHomepage; with neither, a
                // placeholder toast is shown.
                if (url.isNullOrEmpty()) showToast("敬请期待") else openWeb(url)
            }
        }
    }

    /** Modules that may be out of the build are started by class name. */
    private fun openByName(className: String) {
        startActivity(Intent().setClassName(this, className))
    }

    private fun openWeb(url: String) {
        ARouter.getInstance().build("/web/FullWebActivity").withString("url", url).navigation()
    }

    private fun showVipHint(hint: NoAccessHint?) {
        // The address is chosen in three steps, each overriding the last: the VIP page, then goVip
        // if it starts with http, then the last button that has a URL. For example, with goVip set
        // and buttons [A with a URL, B without], A's URL is used.
        var url = Constants.vipInfo?.url ?: Constants.API_zhinengbi
        if (!hint?.goVip.isNullOrEmpty() && hint?.goVip!!.startsWith("http")) url = hint.goVip!!
        hint?.buttons?.lastOrNull { !it.url.isNullOrEmpty() }?.let { url = it.url!! }
        // The popup is hosted by Constants.topResumedActivity while that still holds an activity,
        // and by this one otherwise.
        val host = Constants.topResumedActivity?.get() ?: this
        CommonPopup(host).apply {
            setTip(hint?.message ?: "开通会员后才能使用哦")
            // The OK text is the last button's name, even when that button has no URL.
            setOKValue(hint?.buttons?.lastOrNull()?.name ?: "去开通")
            setCancelValue("取消")
            setOKClickListener { openWeb(url) }
            showPopupWindow()
        }
    }

    private fun showSavedUser() {
        // Saved info that is absent or unreadable falls back to the separately saved name and id,
        // with no avatar.
        val info = runCatching { GsonUtils.fromJson(SpUtils.getString("SP_USER_INFO"), UserInfo::class.java) }.getOrNull()
        if (info == null) {
            showUser(SpUtils.getString("SP_USER_NAME"), null, SpUtils.getString("user_id"))
        } else {
            showUser(info.real_name.takeUnless { it.isNullOrEmpty() } ?: info.nick_name, info.logo, info.user_id)
        }
    }

    private fun showUser(name: String?, logo: String?, id: Any?) {
        val user = mBinding?.includeUser ?: return
        // An empty name shows a fixed default name.
        user.userName.text = if (name.isNullOrEmpty()) "同学" else name
        user.userId.text = "ID:${id ?: ""}"
        // A null or failing logo shows the app logo.
        Glide.with(this).load(logo).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(user.userHead)
    }

    private fun freshGrade() {
        // Always read from SpUtils, so callers save the grade before calling this.
        mBinding?.includeUser?.gradeText?.text = GradeUtil.getGradeName(SpUtils.getString("user_grade", "1"))
    }

    private fun freshVip() {
        val binding = mBinding ?: return
        // Anything but isVip 1 counts as not VIP, including the case where no config has arrived
        // yet.
        val vip = Constants.vipInfo?.isVip == 1
        binding.includeUser.iconVip.visibility = if (vip) View.VISIBLE else View.GONE
        binding.btnVipText.text = if (vip) "会员中心" else "开通会员"
    }

    private fun freshPen() {
        val binding = mBinding ?: return
        val connected = BBBPenHelper.mDeviceConnected
        binding.penImg.setImageResource(if (connected) R.mipmap.icon_pen_true else R.mipmap.icon_pen_false)
        // The device name is preferred; an empty one falls back to deviceMac.
        binding.penMac.text = if (connected) BBBPenHelper.deviceName.ifEmpty { BBBPenHelper.deviceMac } else "未连接智能笔"
        val battery = BBBPenHelper.deviceBattery.toIntOrNull()
        // Hidden when disconnected or when the level is not a number.
        binding.penBattery.visibility = if (connected && battery != null) View.VISIBLE else View.GONE
        if (battery != null) {
            binding.penBattery.setImageResource(
                when {
                    // For example, 75 gives icon 4, 81 gives icon 5, and 20 or below gives icon 1.
                    battery > 80 -> R.mipmap.icon_battery_5
                    battery > 60 -> R.mipmap.icon_battery_4
                    battery > 40 -> R.mipmap.icon_battery_3
                    battery > 20 -> R.mipmap.icon_battery_2
                    else -> R.mipmap.icon_battery_1
                }
            )
        }
    }

    private fun showShufaReport() {
        val report = shufaReport ?: return
        // Only that one item is redrawn; with no report yet or no calligraphy tool, nothing
        // changes.
        val index = tools.indexOfFirst { it.index == "shufa" }
        if (index < 0) return
        tools[index].text = report
        toolsAdapter.notifyItemChanged(index)
    }

    private fun showPenInfo() {
        PenInfoPopup(this).setBtnClick(object : PenInfoPopup.BtnClick {
            override fun click() {
                BiBiCommand.disconnect(this@HomeActivity)
            }
        }).showPopupWindow()
    }

    /** Without a pen, a bubble under the pen's state points to it, once per visit of the home. */
    private fun showPenTip() {
        val pen = mBinding?.penLayout ?: return
        if (penTipShown || BBBPenHelper.mDeviceConnected) return
        penTipShown = true
        // Posted so the pen area has its size and position; skipped if the activity is finishing
        // by then.
        pen.post {
            if (isFinishing) return@post
            val at = IntArray(2)
            pen.getLocationInWindow(at)
            // The tip is anchored just below the pen area's left edge, in window coordinates.
            tipPop.show(pen, at[0], at[1] + pen.height)
        }
    }

    private fun showHelper() {
        val dialog = helperDialog ?: return
        dialog.showPopupWindow()
        // Posted after the dialog is shown, so its observer starts the first video in an open
        // dialog.
        showHelperLiveData.postValue(true)
    }

    /** HelperDialog asks for a help video's address by course and section; it comes back through callPlay. */
    fun reqVideo(courseId: String, sectionId: String) {
        // The answer arrives in courseVideoLiveData, which plays it through callPlay.
        comViewModel.requestVideoUrl(courseId, sectionId)
    }

    /** The calligraphy account, when it is signed in: handed on to the calligraphy module, and its writing report. */
    private fun queryShufaReport() {
        val json = SpUtils.getString("SP_USER_INFO_SHUFA")
        // With no saved calligraphy account, or one that does not parse, both the hand-over and
        // the report are skipped.
        val info = runCatching { GsonUtils.fromJson(json, AiUserInfo::class.java) }.getOrNull() ?: return
        // The same JSON is read a second time as the calligraphy module's own user type.
        ShufaUtil.setUser(GsonUtils.fromJson(json, ReqUserLogin.UserBean::class.java))
        aiViewModel.queryHwrReport(info.user_id, info.token ?: "")
    }

    /** With a remembered pen (PenInfoPopup's auto-connect), the pen helper connects it when the scan finds it. */
    private fun autoConnect() {
        // Nothing is done when a pen is already connected or none was remembered.
        if (BBBPenHelper.mDeviceConnected || SpUtils.getString("lastConnectMac").isEmpty()) return
        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Android 12 (API 31) and later also need the Bluetooth scan permission.
        if (Build.VERSION.SDK_INT >= 31) permissions.add(Manifest.permission.BLUETOOTH_SCAN)
        // Missing permissions end it silently; none are requested here.
        if (permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) return
        BBBPenHelper.isAutoConnect = true
        BiBiCommand.startScanWithQueue(this)
    }

    // ---- the first-use guide: user, pen, each tool, the top buttons, then the help videos ----

    private fun startGuide() {
        // KEY_GUIDE marks the guide as done; then only the pen tip remains.
        if (SpUtils.contains(KEY_GUIDE)) showPenTip()
        // A non-empty guideStr means a guide is already running, so it is not restarted.
        if (SpUtils.contains(KEY_GUIDE) || !Constants.guideStr.isNullOrEmpty()) return
        val user = mBinding?.includeUser?.root ?: return
        // Posted so the user area is laid out before the guide measures it.
        user.post { if (!isFinishing) HomeGuide.showUser(this, user) }
    }

    private fun showGuideStep() {
        val binding = mBinding ?: return
        // The step comes from Constants.guideStr, and each guide_show event draws the step it
        // names.
        when (val step = Constants.guideStr) {
            "pen" -> HomeGuide.showPen(this, binding.penLayout)
            "scan" -> HomeGuide.showTop(this, binding.btnScan)
            "study" -> HomeGuide.showTop(this, binding.btnBook)
            "help" -> HomeGuide.showTop(this, binding.btnHelp)
            "vip" -> HomeGuide.showTop(this, binding.btnVip)
            "setting" -> HomeGuide.showTop(this, binding.btnSetting)
            "guide" -> HomeGuide.showGuide(this, binding.btnHelp)
            "guide_next", "guide_skip" -> {
                // Both ways out mark the guide done for good; guide_next then opens the help
                // videos, and guide_skip shows the pen tip.
                SpUtils.put(KEY_GUIDE, true)
                if (step == "guide_next") showHelper() else showPenTip()
            }
            else -> {
                // A tool step: its card, or the next step when the card is not on screen.
                val card = binding.recyclerView.layoutManager?.findViewByPosition(Constants.guideIndex(step))
                // findViewByPosition is null for a card that is scrolled away or not yet laid out.
                if (card != null) HomeGuide.showTools(this, card) else HomeGuide.hideTools(step)
            }
        }
    }

    // ---- scanning ----

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result of 100 from the scan screen is handled; any other code does nothing.
        if (requestCode != REQUEST_SCAN || resultCode != 100) return
        val text = data?.getStringExtra("result_string")
        // result_type must be 1; an absent extra reads as 2 and counts as no code found.
        if (data?.getIntExtra("result_type", 2) != 1 || text.isNullOrEmpty()) {
            showToast("没有识别到二维码")
            return
        }
        saveJournal(JournalBean(2, text, System.currentTimeMillis()))
        // A link opens as a page; anything else is a course or card code for the server.
        if (text.startsWith("http")) {
            openWeb(text)
        } else {
            showLoading()
            gkHomeViewModel.courseCode(text)
        }
    }

    /** The scan journal that ZxingActivity's drawer lists, newest first. */
    private fun saveJournal(bean: JournalBean) {
        val journal = runCatching {
            // A missing or unreadable journal starts a new list.
            GsonUtils.fromJson<MutableList<JournalBean>>(
                SpUtils.getString("journal"), object : TypeToken<MutableList<JournalBean>>() {}.type
            )
        }.getOrNull() ?: mutableListOf()
        journal.add(0, bean)
        // Newest first, capped at JOURNAL_SIZE: with 30 saved, adding one keeps the new entry and
        // the 29 newest and drops the oldest.
        SpUtils.put("journal", GsonUtils.toJson(journal.take(JOURNAL_SIZE)))
    }

    // ---- pen points that belong to the home: mind map (11), card (12), calligraphy ----

    /** A page of a mind-map or card book, asked for by a pen tap (pointData) or by turning a card. */
    private fun pageArrived(info: PageInfo.MyGetPagePointInfoBean) {
        // This is the last pen tap stored by onMindMapOrCard; a flip leaves it unchanged.
        val point = homeViewModel.pointData
        // bookType was set by the event that asked for this page; 12 is a card, and anything else
        // is treated as a mind map.
        if (homeViewModel.bookType == 12) {
            homeViewModel.penInfoCard = info
            if (GkUtils.canDrawOverlays()) {
                // The floating window is used only with overlay permission, and its helper is
                // created once and reused.
                if (floatingWindowHelper == null) floatingWindowHelper = FloatingWindowHelper(this)
                CardUtil.initView(this, floatingWindowHelper)
            }
            // Without a stored tap the popup gets 0,0 as its point.
            CardUtil.showCardPopup(point?.get_x() ?: 0f, point?.get_y() ?: 0f, info)
        } else {
            homeViewModel.penInfoMindMap = info
        }
        // DrawViewManager.clickFunc receives the tap together with the page that arrived.
        point?.let { DrawViewManager.clickFunc(it, info) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMindMapOrCard(event: Event.UseMindMapOrRulerBean) {
        // Stored first so pageArrived, which runs when the page comes back, knows which book type
        // asked.
        homeViewModel.bookType = event.bookType
        if (event.isFlip) {
            // The card's turn button shows its other side.
            val page = homeViewModel.penInfoCard?.page ?: return
            // A card's next page is preferred, else its previous one; with neither, the flip does
            // nothing.
            val key = page.nextPageKey ?: page.prePageKey ?: return
            homeViewModel.requestData(key)
            return
        }
        val point = event.bean ?: return
        homeViewModel.pointData = point
        homeViewModel.requestData(point.page_id, point.paper_type)
    }

    /** A tap on the shown card's picture works like a pen tap on that card. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardClick(event: Event.CardClickBean) {
        homeViewModel.penInfoCard?.let { DrawViewManager.clickFunc(event.x, event.y, it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBean(event: Event.EventBean) {
        // guide_show advances the guide, hot_true and hot_false pass a result to the card, and
        // canDrawOverlays_req opens the system overlay-permission page for this package.
        when (event.type) {
            "guide_show" -> showGuideStep()
            "hot_true" -> CardUtil.hotResult(true)
            "hot_false" -> CardUtil.hotResult(false)
            "canDrawOverlays_req" -> startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShufaPoint(event: Event.UseShufaBean) {
        // Calligraphy points go straight to the calligraphy module with their book type.
        ShufaApp.notifyRealTimePointData(event.bean, event.bookType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShufaInit(event: Event.ShufaInit) {
        ShufaApp.reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookVip(event: Event.BookVip) {
        // A closed book shows the same hint as a VIP-only tool.
        showVipHint(event.bean)
    }

    // ---- the pen ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnect(event: Event.DidConnect) {
        // Redraws the state, then has the server check the connected pen's address; only a failure
        // is shown.
        freshPen()
        gkHomeViewModel.checkMac(event.device.address)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnect(event: Event.DidDisconnect) {
        freshPen()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBattery(event: Event.NotifyBattery) {
        freshPen()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckMac(event: Event.CheckMacBean) {
        // Runs the same server check as on connect, for a MAC sent by the pen layer.
        gkHomeViewModel.checkMac(event.mac)
    }

    /** The pen reports firmware newer than its own. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOta(event: Event.BBBOTA) {
        CommonPopup(this).apply {
            // The message names the new version; the upgrade starts only when OK is pressed.
            setTip("智能笔有新的固件版本${event.version}，升级时请不要书写或关闭智能笔")
            setOKValue("立即升级")
            setCancelValue("下次再说")
            setOKClickListener { BiBiCommand.upgradePenFirmwareWithProgress(this@HomeActivity) }
            showPopupWindow()
        }
    }

    /** Gson reads a range's numbers as Double (1.0E7); the pen helper wants "10000000". */
    private fun number(value: Any?): String = if (value is Number) value.toLong().toString() else value.toString()

    companion object {
        private const val REQUEST_SCAN = 101
        private const val JOURNAL_SIZE = 30
        private const val KEY_GUIDE = "KEY_HOME_GUIDE"
        private const val KEY_TOOLS = "KEY_HOME_TOOLS"
        private const val KEY_BOOKS = "KEY_HOME_BOOKS"
    }
}
