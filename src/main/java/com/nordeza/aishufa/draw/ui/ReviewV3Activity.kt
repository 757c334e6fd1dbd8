/*
 * Hosts a handwriting review screen built around an SFSyncDrawView. It loads a page from the
 * server, draws the chosen unit, and handles the view's listener callbacks for compare, template,
 * course-video and clear actions. Launches and re-deliveries both go through onNewIntent. That
 * method either hands a pageId straight to the view or starts a ReqPageInfo request whose reply
 * arrives in onResponse. Each scoring, clearing or template action first calls
 * ShufaApp.shufaStrokeUpload and only sends its own request from the doNext callback, on an IO
 * coroutine, before switching to the main thread to update the view or open a dialog. Popups and
 * dialogs are held in fields so removeAllPopup can close them before anything new opens.
 */
package com.nordeza.aishufa.draw.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.draw.SFSyncDrawView
import com.nordeza.aishufa.pojo.BookUrlBean
import com.nordeza.aishufa.pojo.VideoPlayBean
import com.nordeza.aishufa.request.ReqPageInfo
import com.nordeza.aishufa.request.ReqStrokeClear
import com.nordeza.aishufa.request.ReqStrokeScore1
import com.nordeza.aishufa.request.ReqStrokeScore2
import com.nordeza.aishufa.request.ReqTemplateSet
import com.nordeza.aishufa.request.core.BaseRequest
import com.nordeza.aishufa.request.core.BaseResponse
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.common.utils.LogUtil
import com.nordeza.aishufa.v2.activity.VideoPlayActivity
import com.nordeza.aishufa.v2.popup.BijiCuxiPopup
import com.nordeza.aishufa.v2.popup.ClearHandwritingPopup
import com.nordeza.aishufa.v2.popup.CompareV2Dialog
import com.nordeza.aishufa.v2.popup.WritingLevelPopup
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.support.Event
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnDownloadListener
import com.hjq.http.model.HttpMethod
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kennyc.view.MultiStateView
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Implements BaseResponse for the ReqPageInfo reply and SFSyncDrawView.OnSFReviewListener for taps
 * inside the drawing, so both arrive here as overrides.
 */
class ReviewV3Activity : BaseActivity(), View.OnClickListener, BaseResponse<ReqPageInfo.Data>,
    SFSyncDrawView.OnSFReviewListener {

    /**
     * The most recent compare dialog. onPause and onResume call pause and play on it while it is
     * showing, and most actions cancel it before doing anything else.
     */
    private var dialog_compare: CompareV2Dialog? = null
    private var dialog_confirm: AlertDialog? = null
    private var dialog_logout: AlertDialog? = null
    /**
     * The page request currently in flight. onResponse and onResponseError ignore any request that
     * is not this exact instance, so a reply from a superseded request is dropped.
     */
    private var page_request: ReqPageInfo? = null
    private val playAddress = ""
    /**
     * Counts finished image downloads. It is reset to 0 before a batch and compared with the batch
     * size in downLoadImgUrl to decide when to hide the loading indicator.
     */
    var size = 0
    private var writingLevelPopup: WritingLevelPopup? = null
    private var bijiCuxiPopup: BijiCuxiPopup? = null
    var clearHandwritingPopup: ClearHandwritingPopup? = null

    companion object {
        /**
         * Intent extra keys. PARAMS_PAGE_ID has the same value as the literal "page_id" that
         * onNewIntent reads.
         */
        const val PARAMS_CODE_ID = "code_id"
        const val PARAMS_UNIT_ID = "unit_id"
        const val PARAMS_PAGE_ID = "page_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v3_review)
        // Set here and again in onResume, and set back to false in onDestroy.
        Api.isSync = true
        findViewById<ImageView>(R.id.tip_clear).setOnClickListener(this)

        // The jiaozhun row is shown only when the pen helper's device name starts with "Smart".
        if (BBBPenHelper.deviceName.startsWith("Smart")) {
            findViewById<LinearLayout>(R.id.jiaozhun).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.jiaozhun).visibility = View.GONE
        }

        // A thickness value outside 1..3 leaves the label text as the layout defines it. The level
        // switch below behaves the same way.
        when (App.getThickness()) {
            1 -> {
                findViewById<TextView>(R.id.text_cuxi).text = "笔迹:细"
            }
            2 -> {
                findViewById<TextView>(R.id.text_cuxi).text = "笔迹:适中"
            }
            3 -> {
                findViewById<TextView>(R.id.text_cuxi).text = "笔迹:粗"
            }
        }

        when (App.getLevel()) {
            1 -> {
                findViewById<TextView>(R.id.text_level).text = "入门级"
            }
            2 -> {
                findViewById<TextView>(R.id.text_level).text = "中等级"
            }
            3 -> {
                findViewById<TextView>(R.id.text_level).text = "大师级"
            }
        }
        findViewById<SFSyncDrawView>(R.id.review).setOnSFReviewListener(this)
        // Routing the launch intent through onNewIntent makes the first launch and later
        // re-deliveries share one path. The listener is registered just before this call.
        onNewIntent(getIntent())

        // Once the user taps tip_clear, SP_SHUFA_GEZI_TIP is stored as true, and the tip stays
        // hidden on every later launch.
        if (SpUtils.getBoolean("SP_SHUFA_GEZI_TIP", false)) {
            findViewById<RelativeLayout>(R.id.tip_layout).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.tip_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Takes one of three paths. A pageId extra is passed to the view directly. A page_id extra
     * starts a server request and shows the loading state. Any other intent shows the content
     * state with no request.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Posts ClosePlay and closes every tracked popup and dialog before switching pages, as the
        // course, compare and range handlers also do.
        EventBus.getDefault().post(Events.ClosePlay())
        removeAllPopup()
        dialog_confirm?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
        dialog_compare?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
        if (intent.hasExtra("pageId")) {
            // Missing extras default to -1. The id is turned into a string for requestSONP, so 42L
            // becomes "42".
            val strokeId = intent.getLongExtra("pageId", -1L)
            val pageType = intent.getIntExtra("pageType", -1)
            findViewById<SFSyncDrawView>(R.id.review).requestSONP(strokeId.toString() + "", pageType)
            findViewById<LinearLayout>(R.id.clear).visibility = View.VISIBLE
            findViewById<MultiStateView>(R.id.state).viewState = MultiStateView.VIEW_STATE_CONTENT
            // The extras are removed from getIntent(), which is the same object as the parameter
            // when this runs from onCreate, so the launch intent no longer carries this page.
            getIntent().removeExtra("pageId")
            getIntent().removeExtra("pageType")
            return
        }

        if (intent.hasExtra("page_id")) {
            findViewById<LinearLayout>(R.id.clear).visibility = View.GONE
            findViewById<MultiStateView>(R.id.state).viewState = MultiStateView.VIEW_STATE_LOADING
            // Built from the stored SP_SHUFA_ID (default -1) and the page_id extra (default -1),
            // with this activity as the response listener.
            page_request = ReqPageInfo(
                ReqPageInfo.Params(
                    SpUtils.getInt("SP_SHUFA_ID", -1),
                    intent.getIntExtra("page_id", -1)
                ), this, null
            )
            page_request!!.request()
        } else {
            // With page_request null, any reply still arriving from an earlier request fails the
            // identity check in onResponse.
            page_request = null
            findViewById<LinearLayout>(R.id.clear).visibility = View.VISIBLE
            findViewById<MultiStateView>(R.id.state).viewState = MultiStateView.VIEW_STATE_CONTENT
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.RangeBean?) {
    }

    /**
     * TipsEmpty shows the empty hint and TipsEmpty1 hides it. The visibility checks make repeated
     * events of the same kind do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.TipsEmpty?) {
        if (findViewById<LinearLayout>(R.id.linear_empty).visibility == View.GONE)
            findViewById<LinearLayout>(R.id.linear_empty).visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: Events.TipsEmpty1?) {
        if (findViewById<LinearLayout>(R.id.linear_empty).visibility == View.VISIBLE)
            findViewById<LinearLayout>(R.id.linear_empty).visibility = View.GONE
    }

    /**
     * Resets the page and sync state shared through ShufaApp, App and Api. After super.onDestroy,
     * shufaStrokeUpload is called with no follow-up callback.
     */
    override fun onDestroy() {
        ShufaApp.resetPage()
        App.page_id = -1
        App.rangeInfo = null
        Api.isSync = false
        ShufaApp.reset()
        ShufaApp.nowPageId = -1
        super.onDestroy()
        ShufaApp.shufaStrokeUpload(null)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.plus ->{
                showBijiCuxiPopup()
                LogUtil.i("笔迹plus +")
            }
            R.id.level -> {
                showLevelPopup()
            }
            R.id.back -> {
                onBackPressed()
            }
            R.id.clear -> {
                // Clearing needs a unit loaded in the view. With none, the tap is ignored and no
                // popup opens.
                if (findViewById<SFSyncDrawView>(R.id.review).unitInfo == null) {
                    return
                }
                showClearPopup()
            }
            R.id.jiaozhun -> {
            }
            R.id.tip_clear -> {
                findViewById<RelativeLayout>(R.id.tip_layout).visibility = View.GONE
                SpUtils.put("SP_SHUFA_GEZI_TIP", true)
            }
        }
    }


    /**
     * Errors from any request other than the current page_request are ignored, so the error state
     * reflects only the latest page load.
     */
    override fun onResponseError(request: BaseRequest<*, *>) {
        if (request != page_request) {
            return;
        }
        findViewById<MultiStateView>(R.id.state).viewState = MultiStateView.VIEW_STATE_ERROR
    }

    override fun onResponse(request: BaseRequest<*, *>?, data: ReqPageInfo.Data?) {
        if (request != page_request) {
            return;
        }
        // When ShufaApp.bookType is 3, the reply is not applied, and page_request and the loading
        // state are left as they are.
        if (ShufaApp.bookType == 3) {
            return;
        }
        // A null body, or a return_code other than "success", switches to the error state and
        // keeps page_request set.
        if (data == null || "success" != data.return_code) {
            findViewById<MultiStateView>(R.id.state).viewState = MultiStateView.VIEW_STATE_ERROR
            return;
        }
        findViewById<SFSyncDrawView>(R.id.review).settingPageInfo(data)
        intent.getIntExtra(PARAMS_CODE_ID, 0)
        val unitID = intent.getIntExtra(PARAMS_UNIT_ID, 0)
        // Only the first form definition whose form_def_id equals the unit_id extra (default 0) is
        // drawn. If none matches, the page info is set but no unit is drawn.
        for (info in data.form_def_list) {
            if (info.form_def_id == unitID) {
                LogUtil.e("显示的unit")
                findViewById<SFSyncDrawView>(R.id.review).settingUnit(info)
                break
            }
        }
        // Clearing page_request and removing page_id from getIntent() marks the load as finished
        // before the content is shown.
        page_request = null
        findViewById<LinearLayout>(R.id.clear).visibility = View.VISIBLE
        findViewById<MultiStateView>(R.id.state).viewState = MultiStateView.VIEW_STATE_CONTENT
        getIntent().removeExtra("page_id")
        dismissLoading()
    }


    /**
     * An empty address shows a toast. An address containing ".mp4" only closes popups and dialogs.
     * Any other address is resolved through getUrl before a video page opens.
     */
    override fun onCourseClick(address: String?) {
        EventBus.getDefault().post(Events.ClosePlay())
        if (TextUtils.isEmpty(address)) {
            App.showToast(R.string.review_course_empty)
            return;
        }
        if (!address!!.contains(".mp4")) {
            LogUtils.dTag("onCourseClick", address)
            getUrl(address)
            return
        } else {
            removeAllPopup()
            dialog_confirm?.apply {
                if (isShowing) {
                    dialogCancel(this)
                }
            }
            dialog_compare?.apply {
                if (isShowing) {
                    dialogCancel(this)
                }
            }
        }
    }

    /**
     * Closes everything that is open, then scores the tapped range and, when the reply allows it,
     * opens the compare dialog.
     */
    override fun onCompareClick(
        sectionID: Int,
        ownerID: Int,
        bookID: Int,
        pageID: Int,
        range: ReqPageInfo.RangeInfo?
    ) {
        EventBus.getDefault().post(Events.ClosePlay())
        removeAllPopup()
        dialog_confirm?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
        dialog_compare?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }

        // A range without a non-empty hwrScoreID has no handwriting to score, so only a toast is
        // shown. Otherwise fromType 1 makes toCompare show a loading indicator and lets
        // showCompareDialog open the dialog.
        if (range == null || range.hwrScoreID == null || range.hwrScoreID.length == 0) {
            ToastUtil.show("这个字还没有书写哦")
        } else {
            toCompare(1, range)
        }
    }

    override fun onRangeClick(
        sectionID: Int,
        ownerID: Int,
        bookID: Int,
        pageID: Int,
        range: ReqPageInfo.RangeInfo?
    ) {
        EventBus.getDefault().post(Events.ClosePlay())
        removeAllPopup()
        dialog_confirm?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
        dialog_compare?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
        // Confirmation before setting a template. Only the positive button calls toTemplate, and
        // setCancelable(false) leaves the two buttons as the only way to close it.
        dialog_confirm =
            AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog).setTitle(R.string.review_template_title)
                .setMessage(R.string.review_template_message)
                .setPositiveButton(R.string.review_template_button1) { dialog, p1 ->
                    dialogCancel(dialog)
                    toTemplate(range)
                }
                .setNegativeButton(R.string.review_template_button2) { dialog, p1 ->
                    dialogCancel(dialog)
                }
                .setCancelable(false).create()
        dialog_confirm?.apply { dialogShow(this) }
    }

    override fun onRangeLastClick(
        sectionID: Int,
        ownerID: Int,
        bookID: Int,
        pageID: Int,
        range: ReqPageInfo.RangeInfo?
    ) {
        // Unlike onCompareClick, this path does not close open popups and uses fromType 2. The
        // score is redrawn on the view, but no compare dialog opens.
        if (range == null || range.hwrScoreID == null || range.hwrScoreID.length == 0) {
            ToastUtil.show("这个字还没有书写哦")
        } else {
            toCompare(2, range)
        }
    }

    override fun onCloseAll() {
        removeAllPopup()
    }

    override fun onDownloadBookUrl(mBookId: Int) {
        // Page images are requested only when the book id changes, so repeated callbacks for one
        // book do nothing. Because bookId starts at 0, a first call with 0 also does nothing.
        if (bookId != mBookId) {
            bookId = mBookId
            requestBookImage()
        }
    }

    private var bookId: Int = 0
    override fun onDownloadSingleUrl(url: String, mBookId: Int) {
        // Switches bookId to the given book and downloads one image into that book's folder.
        // Passing imgsize 0 keeps onComplete from touching the batch counter.
        bookId = mBookId
        // The file name is everything after the last slash: ".../pages/12.jpg" gives "12.jpg". A
        // URL with no slash keeps the whole string, because lastIndexOf returns -1.
        val fileName = url.substring(url.lastIndexOf("/") + 1)
        downLoadImgUrl(url, fileName, 0)
    }

    //清除
    private fun toClear(unit: ReqPageInfo.UnitInfo?) {
        // Uploads pending strokes first, then sends the clear request for the unit's form_def_id
        // on IO. The view is updated on the main thread afterwards.
        if (unit == null) {
            return;
        }
        showLoading("清除中")
        ShufaApp.shufaStrokeUpload(object : ShufaApp.IRxNext {
            override fun doNext() {
                lifecycleScope.launch(Dispatchers.IO) {
                    val data = ReqStrokeClear(
                        ReqStrokeClear.Params(
                            SpUtils.getInt("SP_SHUFA_ID", -1),
                            unit.form_def_id
                        )
                    ).requestAsync()
                    withContext(Dispatchers.Main) {
                        // When the activity is already finishing as the result arrives, the
                        // loading indicator and view are left untouched.
                        if (isFinishing) {
                            return@withContext
                        }
                        dismissLoading()
                        // The unit is cleared from the view even when the request returned null or
                        // a non-success code. The toast is the only sign of failure.
                        findViewById<SFSyncDrawView>(R.id.review).clearDrawUnit(unit)
                        if (data == null) {
                            ToastUtil.show(getString(R.string.request_error))
                        } else if ("success" != data.return_code) {
                            ToastUtil.show(data.return_msg)
                        }
                    }
                }
            }
        })

    }

    private fun toTemplate(range: ReqPageInfo.RangeInfo?) {
        if (range == null) {
            return;
        }
        // Follows the same upload-then-request order as toClear, keyed by range.form_range_id.
        // Nothing on the view changes, and only errors are reported.
        ShufaApp.shufaStrokeUpload(object : ShufaApp.IRxNext {
            override fun doNext() {
                lifecycleScope.launch(Dispatchers.IO) {
                    val data = ReqTemplateSet(
                        ReqTemplateSet.Params(
                            SpUtils.getInt("SP_SHUFA_ID", -1),
                            range.form_range_id
                        )
                    ).requestAsync()
                    withContext(Dispatchers.Main) {
                        if (isFinishing) {
                            return@withContext
                        }
                        dismissLoading()
                        if (data == null) {
                            ToastUtil.show(getString(R.string.request_error))
                        } else if ("success" != data.return_code) {
                            ToastUtil.show(data.return_msg)
                        }
                    }
                }
            }
        })
    }

    /**
     * fromType 1 comes from onCompareClick and shows a loading indicator; fromType 2 comes from
     * onRangeLastClick. The score request uses the current App level, SP_SHUFA_ID and the range's
     * hwrScoreID, and its result goes to showCompareDialog.
     */
    private fun toCompare(fromType: Int, range: ReqPageInfo.RangeInfo?) {
        if (fromType == 1) {
            showLoading()
        }
        ShufaApp.shufaStrokeUpload(object : ShufaApp.IRxNext {
            override fun doNext() {
                lifecycleScope.launch(Dispatchers.IO) {
                    val data = ReqStrokeScore1(
                        ReqStrokeScore1.Params(
                            App.getLevel(),
                            SpUtils.getInt("SP_SHUFA_ID", -1),
                            range?.hwrScoreID
                        )
                    ).requestAsync()
                    withContext(Dispatchers.Main) {
                        if (isFinishing) {
                            return@withContext
                        }
                        showCompareDialog(fromType, range, data)
                    }
                }
            }
        })
    }

    /**
     * Dismisses loading, then stops quietly if the activity is finishing, the reply or range is
     * missing, or the code is not "success". Otherwise it copies the score fields onto the range,
     * redraws it, and for fromType 1 alone may open a CompareV2Dialog.
     */
    fun showCompareDialog(fromType: Int, range: ReqPageInfo.RangeInfo?, data: ReqStrokeScore1.Data?) {
        dismissLoading()
        if (isFinishing) {
            return
        }
        if (data == null || range == null) {
            return
        }
        if ("success" != data.return_code) {
            return
        }
        range.level = data.level
        range.count_fraction = data.count_fraction
        range.star = data.star
        range.min_fraction = data.min_fraction
        range.min_fraction_number = data.min_fraction_number
        range.coordinate = "" + data.coordinate
        findViewById<SFSyncDrawView>(R.id.review).drawScore(range)
        when (fromType) {
            1 -> {
                // The dialog needs teacher model coordinates and at least one star. A reply with
                // star 0 shows a toast, although the score has already been drawn above.
                if (data.model_coordinate_list == null || data.model_coordinate_list.size == 0) {
                    ToastUtil.show("这个字还没有老师示范哦，无法查看评分")
                    return
                }
                if (data.star < 1) {
                    ToastUtil.show("这个字还没写哦，无法查看评分")
                    return
                }
                // A compare dialog that is still showing is cancelled before the field is
                // replaced, so only one is ever on screen.
                dialog_compare?.apply {
                    if (isShowing) {
                        dialogCancel(this)
                    }
                }
                dialog_compare = CompareV2Dialog(this@ReviewV3Activity, range, data)
                dialog_compare?.apply {
                    // Hides navigation at first. The listener re-applies the full immersive flag
                    // set whenever the system changes UI visibility, for example after a swipe
                    // brings the bars back.
                    window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    window!!.decorView.setOnSystemUiVisibilityChangeListener {
                        dialog_compare!!.window!!.decorView.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    }
                    dialogShow(this)
                }
            }
        }
    }

    /**
     * Rescores the current unit at the newly chosen level. The first range with range_type 2 keys
     * the request, and the method returns early when the unit has no ranges or none of that type.
     * Matching ranges in the reply then update level, star and fraction fields before
     * drawScore(null) redraws everything.
     */
    private fun toLevel() {
        var rangeBean: ReqPageInfo.RangeInfo? = null
        val review = findViewById<SFSyncDrawView>(R.id.review)
        if (review.unitInfo == null || review.unitInfo!!.form_range_list == null || review.unitInfo!!.form_range_list.size == 0) {
            return;
        }
        for (info in review.unitInfo!!.form_range_list) {
            if (info.range_type == 2) {
                rangeBean = info
                break
            }
        }
        if (rangeBean == null) {
            return;
        }
        val finalBean: ReqPageInfo.RangeInfo? = rangeBean
        showLoading("正在切换等级")
        lifecycleScope.launch(Dispatchers.IO) {
            val data = ReqStrokeScore2(
                ReqStrokeScore2.Params(
                    App.getLevel(),
                    SpUtils.getInt("SP_SHUFA_ID", -1),
                    finalBean!!.form_range_id
                )
            ).requestAsync()
            if (isFinishing) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                dismissLoading()
                if (data != null && "success" == data.return_code) {
                    for (unit in findViewById<SFSyncDrawView>(R.id.review).unitInfo!!.form_range_list) {
                        for (score in data.form_range_info_list) {
                            // Only ranges whose min_fraction_number is already above 0 are
                            // updated. Other ranges keep their old values even when the reply
                            // includes them.
                            if (unit.min_fraction_number > 0) {
                                if (unit.form_range_id == score.form_range_id) {
                                    unit.level = score.level
                                    unit.star = score.star
                                    unit.count_fraction = score.count_fraction
                                    unit.min_fraction = score.min_fraction
                                    unit.min_fraction_number = score.min_fraction_number
                                    break
                                }
                            }
                        }
                    }
                    findViewById<SFSyncDrawView>(R.id.review).drawScore(null)
                }
            }
        }

    }

    /**
     * If a notice dialog is already showing, the event is ignored. Otherwise dialogClear runs
     * first, and the new dialog closes only through its confirm button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun getEvent(event: Events.StudyOverweight) {
        dialog_logout?.apply {
            if (isShowing) {
                return
            }
        }
        dialogClear()
        dialog_logout =
            AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog).setTitle(R.string.study_title)
                .setMessage(event.msg)
                .setPositiveButton(R.string.study_confirm) { dialog, p1 -> dialogCancel(dialog) }
                .setCancelable(false).create()
        dialog_logout?.apply { dialogShow(this) }
    }

    private fun showLevelPopup() {
        // Each choice stores the level in App, sets the same label text onCreate uses for that
        // level, and rescores through toLevel. A level outside 1..3 does nothing.
        writingLevelPopup = WritingLevelPopup(this)
            .setBtnClick(object : WritingLevelPopup.BtnClick {
                override fun click(level: Int) {
                    when (level) {
                        1 -> {
                            App.setLevel(1)
                            findViewById<TextView>(R.id.text_level).text = "入门级"
                            toLevel()
                        }
                        2 -> {
                            App.setLevel(2)
                            findViewById<TextView>(R.id.text_level).text = "中等级"
                            toLevel()
                        }
                        3 -> {
                            App.setLevel(3)
                            findViewById<TextView>(R.id.text_level).text = "大师级"
                            toLevel()
                        }
                    }
                }
            })
        writingLevelPopup?.showPopupWindow()
    }

    //清除笔迹布局
    private fun showClearPopup() {
        // The confirm callback reads unitInfo when it is tapped, so it clears whatever unit the
        // view shows at that moment.
        clearHandwritingPopup = ClearHandwritingPopup(this)
            .setBtnClick(object : ClearHandwritingPopup.BtnClick {
                override fun click() {
                    toClear(findViewById<SFSyncDrawView>(R.id.review).unitInfo)
                }
            })
        clearHandwritingPopup?.apply {
            showPopupWindow()
        }
    }

    //笔迹粗细
    private fun showBijiCuxiPopup() {
        bijiCuxiPopup = BijiCuxiPopup(this)
            .setBtnClick(object : BijiCuxiPopup.BtnClick {
                // Stores the new thickness and redraws the existing strokes so the change shows at
                // once. The label uses the text supplied by the popup.
                override fun click(level: Int, cuxi: String?) {
                    findViewById<TextView>(R.id.text_cuxi).text = "笔迹:$cuxi"
                    App.setThickness(level)
                    findViewById<SFSyncDrawView>(R.id.review).redrawStrokes()
                }
            })

        bijiCuxiPopup?.apply {
            // Anchors the popup below the plus button, centred horizontally.
            setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        bijiCuxiPopup?.apply {
            showPopupWindow(findViewById<View>(R.id.plus))
        }
    }


    /**
     * Fetches the image URLs for the current bookId. Downloading starts only after a "success"
     * code and a grant of every requested storage permission. A denial or a failed request leaves
     * things unchanged.
     */
    private fun requestBookImage() {
        MainVM.getBookImageUrl(SpUtils.getInt("SP_SHUFA_ID", -1), bookId,
            object : DesCallBack<BookUrlBean> {
                override fun success(any: BookUrlBean) {
                    if (any.return_code == "success") {
                        XXPermissions.with(this@ReviewV3Activity)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: List<String>,
                                    all: Boolean
                                ) {
                                    if (all) {
                                        downloadUrlImgFile(any.getPreloadImageUrls())
                                    }
                                }

                                override fun onDenied(
                                    permissions: List<String>,
                                    never: Boolean
                                ) {

                                }
                            })
                    }
                }

                override fun failed(e: Throwable) {

                }

            })
    }

    /**
     * Works from the folder Downloads/<bookId>. If it holds files, only missing names are fetched
     * and no loading indicator is shown. If it exists but is empty, every URL is fetched with the
     * list size as the batch. If it is missing, it is created, loading is shown, and each download
     * is queued on a single-thread executor.
     */
    fun downloadUrlImgFile(strings: List<String>) {
        val file = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath
                    + "/" + bookId
        )
        if (file.exists()) {
            val files = file.listFiles()
            if (files != null && files.size > 0) {
                // only fetch the images that are not in the folder yet
                for (url in strings) {
                    val fileName = url.substring(url.lastIndexOf("/") + 1)
                    var flag = false
                    for (fil in files) {
                        if (fil.name == fileName) {
                            flag = true
                            break
                        }
                    }
                    if (!flag) {
                        downLoadImgUrl(
                            url,
                            fileName,
                            0
                        )
                    }
                }
            } else {
                // The counter restarts so that, with 3 URLs, the third completion or error brings
                // size to 3 and hides the loading indicator.
                size = 0
                for (url in strings) {
                    val fileName =
                        url.substring(url.lastIndexOf("/") + 1)
                    downLoadImgUrl(
                        url,
                        fileName,
                        strings.size
                    )
                }
            }
        } else {
            file.mkdirs()
            showLoading("正在下载当前书本的页码封面，请稍等")
            size = 0
            // Each task only starts an EasyHttp download. shutdown still runs every queued task
            // and accepts no new ones.
            val threadPool = Executors.newSingleThreadExecutor()
            for (url in strings) {
                threadPool.execute {
                    val fileName =
                        url.substring(url.lastIndexOf("/") + 1)
                    downLoadImgUrl(
                        url,
                        fileName,
                        strings.size
                    )
                }
            }
            threadPool.shutdown()
        }
    }

    /**
     * Saves url to Downloads/<bookId>/<fileName>, using bookId as it stands at call time. In a
     * batch, each completion increments size, and the loading indicator is hidden on the main
     * thread once size equals imgsize.
     */
    private fun downLoadImgUrl(url: String, fileName: String, imgsize: Int) {
        EasyHttp.download(this@ReviewV3Activity) //可设置生命周期
            .method(HttpMethod.GET)
            .file(
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ).absolutePath + "/" + bookId
                            + "/"
                            + fileName
                )
            )
            .url(url)
            .listener(object : OnDownloadListener {
                override fun onStart(file: File) {}
                override fun onComplete(file: File) {
                    if (imgsize != 0) {
                        size++
                        if (size == imgsize) {
                            runOnUiThread { dismissLoading() }
                        }
                    }
                }

                override fun onError(file: File, e: java.lang.Exception) {
                    // A failed download deletes the partial file, so a later folder scan does not
                    // treat it as present; it still counts toward the loading counter.
                    file.delete()
                    size++
                    if (size == imgsize) {
                        runOnUiThread { dismissLoading() }
                    }
                }

                override fun onEnd(file: File) {}
                override fun onProgress(file: File, progress: Int) {}
            })
            .start()
    }

    /**
     * When qiniuVideo is present, the src of its entry at index 1 becomes the play URL, and the
     * course address is passed to jump as the name. Otherwise a toast is shown. A failed request
     * is ignored.
     */
    private fun getUrl(address: String) {
        MainVM.requestVideoPlay(address,
            object : DesCallBack<VideoPlayBean> {
                override fun success(any: VideoPlayBean) {
                    if (any.resource.qiniuVideo != null)
                        jump(
                            address,
                            (any.resource.qiniuVideo[1] as VideoPlayBean.ResourceBean.QiniuVideoBean).src
                        )
                    else
                        ToastUtil.show("暂未上传七牛高清视频资源哦~")
                }

                override fun failed(e: Throwable) {

                }
            })
    }

    private fun jump(name: String, address: String) {
        //跳转播放页面
        val intent = Intent(this@ReviewV3Activity, VideoPlayActivity::class.java)
        val bundle = Bundle()
        //视频的名字
        bundle.putString("name", name)
        //视频的地址
        bundle.putString("address", address)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * While the activity is in the background, a showing compare dialog is paused. onResume
     * resumes it with play().
     */
    override fun onPause() {
        super.onPause()
        dialog_compare?.apply {
            if (isShowing) {
                pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Api.isSync = true
        dialog_compare?.apply {
            if (isShowing) {
                play()
            }
        }
        if (ShufaApp.bookType == 3) {
            // A bookType of 3 is changed to 1 on resume. The pen helper then receives the current
            // book type and the SHUFA module.
            ShufaApp.bookType = 1
        }
        BBBPenHelper.bookType = ShufaApp.bookType
        BBBPenHelper.moduleType = ModuleType.SHUFA
    }

    /**
     * Dismisses the three popups and cancels the compare and confirm dialogs if they are showing.
     * dialog_logout is not touched, so a StudyOverweight notice stays open.
     */
    private fun removeAllPopup() {
        //先关闭其他弹窗
        clearHandwritingPopup?.apply {
            if (isShowing) {
                this.dismiss()
            }
        }
        writingLevelPopup?.apply {
            if (isShowing) {
                this.dismiss()
            }
        }
        bijiCuxiPopup?.apply {
            if (isShowing) {
                this.dismiss()
            }
        }
        dialog_compare?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
        dialog_confirm?.apply {
            if (isShowing) {
                dialogCancel(this)
            }
        }
    }

    /**
     * 笔检查弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothPenDisconnected(event: Event.CheckPopup?) {
        // Closes every popup and dialog that removeAllPopup tracks when the CheckPopup event
        // arrives.
        removeAllPopup()
    }

}
