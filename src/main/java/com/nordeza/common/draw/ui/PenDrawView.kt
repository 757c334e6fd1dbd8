/*
 * Shows one page of a dot-pen book as a FrameLayout: the page image, a DrawView layer for ink and
 * connecting lines, a pen-tip icon and a CSView light-touch animation, plus masks, icons and
 * bubbles added per page. setData, setPreData and setNextData ask the view model for page info;
 * the penInfoLiveData observer sizes the layers in settingData, reloads stored and offline strokes
 * into BBBPenHelper.allDrawData, repaints them and replays points buffered during loading, then
 * asks for area binds (bookType 8) or hot spot and chapter state (bookType 15). Live points arrive
 * as event-bus PointBean events and go through drawPoint, which divides pen coordinates by scale
 * to get pixels and, at stroke end, appends the stroke to allDrawData and the database. State is
 * shared through BBBPenHelper statics, the GrayMaskView and OldGrayMaskView companions and
 * Constants.maskViews; changeViewSize has to set realWidth before page info arrives, and events
 * are received only between attach and detach.
 */
package com.nordeza.common.draw.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dalrilor.bpen.model.PointData
import com.hjq.toast.ToastUtils as HjqToastUtils
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.bbb.manager.BookManager
import com.nordeza.common.draw.bean.AiTeachingQueryResult
import com.nordeza.common.draw.bean.AiTeachingSubmitResult
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.BrotherCommitBean
import com.nordeza.common.draw.bean.BrotherPageBean
import com.nordeza.common.draw.bean.CollectBean
import com.nordeza.common.draw.bean.HotSpot
import com.nordeza.common.draw.bean.JiucuoAreaBind
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.MyPageChapter
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.bean.SaveBean
import com.nordeza.common.draw.bean.ZuowenCorrectBean
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.draw.ui.jiaofu.Answer
import com.nordeza.common.draw.ui.jiaofu.AnswerView
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView
import com.nordeza.common.draw.ui.jiaofu.RectUtils
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.popup.EditOcrResultPopup
import com.nordeza.common.popup.PenMaskPopup
import com.nordeza.common.popup.bean.MaskBean
import com.nordeza.common.popup.jiaofu.ChapterPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.support.IClickListener
import com.nordeza.common.support.Zuowen
import com.nordeza.common.utils.AppHelper
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.BitmapUtil
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.ListeningUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.MathUtil
import com.nordeza.common.utils.PointUtils
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.UiUtils
import com.nordeza.common.widget.CSView
import com.nordeza.common.widget.OcrBubbleView
import com.nordeza.common.widget.ScratchCardView2
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 所有的绘制功能都写在此view里
 * 点阵笔迹的实时绘制视图
 */
@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
class PenDrawView : FrameLayout, ViewModelStoreOwner {
    /**
     * Each constructor delegates down to the three-argument one, so initView runs once whichever
     * constructor the layout inflater or caller uses.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Callbacks to the hosting screen; every call in this class goes through the nullable
     * drawFuncListener, so nothing is reported until setDrawFuncListener has been called.
     */
    interface DrawFuncListener {
        /**
         * Receives the view model's own myGetJiuCuoAreaBindInfos list, after each area-bind reply
         * has been applied, not a copy of it.
         */
        fun onChangeAreaBind(myGetJiuCuoAreaBindInfos: MutableList<MyGetJiuCuoAreaBindInfo>)
        fun closeAllDialogWithPop()

        /**
         * 作答题目点击
         *
         * @param area
         */
        fun onShowPointPopup(area: String)

        /**
         * 回放结束
         */
        fun onPlayBackEnd()

        //进度条
        fun setProgress(progress: Int)

        //关闭loading
        fun dismissLoading()

        /**
         * 显示loading
         */
        fun showLoading()

        /**
         * 设置 pagebean
         */
        fun setPageBean(pageInfo: PageInfo.MyGetPagePointInfoBean.PageBean)

        /**
         * 设置 光笔视频
         */
        fun setLightTouchVideo(penSettingBean: PenSettingBean)

        /**
         * 没有  上一页
         */
        fun noMorePrePages(type: Int)

        /**
         * 没有  下一页
         */
        fun noMoreNextPages(type: Int)
    }

    /**
     * onScrollShow fires whenever a scratch mask is shown, onScrollHide once no view in
     * Constants.maskViews is visible, and onStart and onEnd are forwarded from the
     * ScratchCardView2 draw listener.
     */
    interface OnMaskDrawListener {
        fun onEnd()

        fun onScrollHide()

        fun onScrollShow()

        fun onStart()
    }

    // 收到 0 号消息时显示笔尖图标
    inner class MyHandler : Handler(Looper.getMainLooper()) {
        /**
         * Bound to the main looper, so drawBmpPoint can send message 0 for every live point and
         * the icon's visibility still changes on the UI thread.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // penRunnable hides the icon 1500 ms after a stroke ends; the next live point
                // sends message 0 and shows it again.
                if (imagePen.visibility != View.VISIBLE) {
                    imagePen.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 离线缓存的笔迹数据
     */
    class OfflineData {
        /**
         * Filled by Gson from each offline string in loadingData; pageID and sizeType are compared
         * as strings with the page's first BookPrtPageID entry, and coordinate is added whole as
         * one stroke when both match.
         */
        var pageID: String? = "-1"
        var sizeType: String? = "-1"
        var coordinate: List<Any>? = null
    }

    /**
     * The reply handlers are static but take the view as a parameter; they are only called from
     * the observers registered in initView.
     */
    companion object {

        /**
         * Applies a hot spot query reply: publishes the hot spots, marks chapters that already
         * have submitted results, then rebuilds the masks. submitStatus set here is provisional,
         * because drawGrayMaskViews sets it back to 0 when any chapter is still unsubmitted, as
         * long as the hot spot list is not null.
         */
        private fun handleChapterResult(penDrawView: PenDrawView, data: BaseKouyuJson<*>?) {
            // A null reply, which the view model posts for a page already left, makes all three
            // values null: hot spots and chapters become null, submitStatus ends at 0, and
            // drawGrayMaskViews then only posts SubmitBean(3).
            penDrawView.penDrawViewModel.hotSpotInfoNew.value = (data?.data as AiTeachingQueryResult?)?.my_queryCurPageInputHotSpotList
            val resultNew = (data?.data as AiTeachingQueryResult?)?.my_queryCurPageBindChapterList
            val myPageUserAnswerReport = (data?.data as AiTeachingQueryResult?)?.my_queryCurPageUserAnswerReport
            penDrawView.submitStatus = 1 //提交状态(1已提交,0未提交)
            if (myPageUserAnswerReport.isNullOrEmpty()) {
                penDrawView.submitStatus = 0 //提交状态(1已提交,0未提交)
            } else {
                // Every chapter is compared with every report entry; a matching entry with a
                // non-empty result list sets the chapter's results and isSubmit, and a later match
                // overwrites an earlier one. Example: chapters A and B with a report only for A
                // leave A submitted and B not, so the later loop in drawGrayMaskViews turns the
                // page state to 0.
                resultNew?.forEach {
                    for (i in myPageUserAnswerReport) {
                        //更新提交图片的答案
                        val submitResultList = i.submitResultList
                        if (it.chapterID == i.chapterID && !submitResultList.isNullOrEmpty()) {
                            it.submitResultList = submitResultList
                            it.isSubmit = true //是否已提交
                        }
                    }
                }
            }
            // Published after the flags are set, so observers of myChapterInfoNew see the submit
            // marks.
            penDrawView.penDrawViewModel.myChapterInfoNew.value = resultNew
            // commitAiTeaching does nothing until this flag is set, and each page change clears it
            // again.
            penDrawView.isReturn = true
            /**
             * 绘制灰色区域
             */
            penDrawView.drawGrayMaskViews()
            penDrawView.let { penDrawView.drawFuncListener?.dismissLoading() } //关闭loading
        }

        /**
         * Reads the view model's hotString, not the reply: the label comes from whichever key it
         * contains, with qSource checked first, and the value is the text before the first
         * underscore of the part after the colon. Example: "qSource":"abc_1" loses its quotes,
         * splits into qSource and abc_1, and shows the toast with label 来源 and value abc.
         */
        private fun handleHotStringToast(penDrawView: PenDrawView, data: BaseKouyuJson<*>?) {
            //中文名
            var msg = ""
            if (penDrawView.penDrawViewModel.hotString.contains("qSource")) {
                msg = "来源"
            } else if (penDrawView.penDrawViewModel.hotString.contains("qReason")) {
                msg = "错因"
            }
            if (msg.isNotEmpty()) {
                val strings = penDrawView.penDrawViewModel.hotString.replace("\"", "").split(":")
                if (strings[1].contains("_")) {
                    val value = strings[1].split("_")[0]
                    ToastUtil.show("已设置 $msg 为 $value")
                }
            }
        }

        /**
         * Icons are removed first, so each reply redraws the whole set; removeAllIcon also empties
         * myGetJiuCuoAreaBindInfos, but only when some icon was on screen.
         */
        private fun handleJiucuoAreaBinds(penDrawView: PenDrawView, data: BaseKouyuJson<*>) {
            //先干掉 之前的图标
            penDrawView.removeAllIcon()
            // A reply without data leaves the page with no icons and does not call the listener.
            if (data.data == null) {
                return
            }
            val myGetJiuCuoAreaBindInfo = data.data as JiucuoAreaBind
            if (myGetJiuCuoAreaBindInfo.my_getJiuCuoAreaBindInfoV2.isNotEmpty()) {
                myGetJiuCuoAreaBindInfo.my_getJiuCuoAreaBindInfoV2.forEach {
                    penDrawView.addJiucuoIcon(it.areaID)
                    penDrawView.penDrawViewModel.myGetJiuCuoAreaBindInfos.add(it)
                }
            }

            penDrawView.drawFuncListener?.run {
                onChangeAreaBind(penDrawView.penDrawViewModel.myGetJiuCuoAreaBindInfos)
            }
        }

        /**
         * Shows the collected or uncollected toast from the returned flag; a reply without data or
         * without my_setPageIsCollect shows nothing.
         */
        private fun handleCollectResult(data: BaseKouyuJson<*>) {
            (data.data as CollectBean?)?.my_setPageIsCollect?.let {
                if (it.isIsCollect) {
                    HjqToastUtils.show("已收藏")
                } else {
                    HjqToastUtils.show("取消收藏")
                }
            }
        }

        /**
         * On success the server's own message text is shown as the toast.
         */
        private fun handleSaveResult(data: BaseKouyuJson<*>) {
            (data.data as SaveBean?)?.successData?.let {
                HjqToastUtils.show(it.msg)
            }
        }


    }

    private var isClear = false
    /**
     * Compared with BBBPenHelper.nowActPageType when a point event arrives, so only the view whose
     * type matches the active page type handles live points.
     */
    var type = 0
    /**
     * Time of the last stroke end, in milliseconds; a short tap within 2000 ms of it is kept as
     * ink instead of being treated as a light touch.
     */
    private var lastTime = 0L
    /**
     * Set to 2 by notePlayBackPause and to 1 by notePlayBackContinue; notePlayBackSpeed restarts
     * the timer only when this is not 2.
     */
    private var nowPlayType = 0
    /**
     * Newest submit time known for the page: drawGrayMaskViews raises it to the largest first
     * submit result of any chapter, and clearAllStrokeAfterSubmit compares a stroke's write time
     * against it.
     */
    private var submitTimeStamp = 0L
    private var resultUrl: String? = null
    // 交付画线
    private lateinit var drawView: DrawView
    private lateinit var image: ImageView
    private var ivAudio: ImageView? = null
    /**
     * Decided once at each stroke start by DrawViewManager.checkIsDraw and kept for every point of
     * that stroke, including its end point.
     */
    var isCanDraw = false //交辅可以批改的页
    private var isReturn = false //未返回，不可以提交
    /**
     * Pen units per screen pixel, set in settingData from the page's width; pen coordinates are
     * divided by it to get pixels and pixel coordinates are multiplied by it to go back.
     */
    private var scale = 0f
    /**
     * Set only by changeViewSize; settingData derives scale from it, so it has to be set before
     * the page info arrives.
     */
    var realWidth = 0
    /**
     * Pixel height of the page at the current scale, set in settingData and used to clamp
     * auto-scrolling at the bottom edge.
     */
    var realHeight = 0
    private var lineWidth = 0.0
    private var color: String = ""
    /**
     * 当前显示区域，笔点超出时滚动
     */
    private var mFixedRect: Rect? = null
    private lateinit var imagePen: ImageView
    /**
     * Posted 1000 ms after checkLightTouch starts the light-touch animation, so the animation
     * stops on its own.
     */
    var myRunnable: Runnable = Runnable {
        LogUtil.w("myRunnable stop")
        customView.stop() }
    /**
     * Posted 1500 ms after a drawable stroke ends and removed at the next stroke start, so the pen
     * icon only disappears after a pause in writing.
     */
    var penRunnable: Runnable = Runnable {
        LogUtil.w("myRunnable stop")
        imagePen.visibility = INVISIBLE }

    /**
     * Mask that receives the current stroke's points on bookType 15 pages;
     * GrayMaskView.onStrokeStart gets the previous one and returns the one to use.
     */
    private var curGrayMaskView: GrayMaskView? = null
    private lateinit var customView: CSView
    /**
     * Set by the two setData overloads; the shown code branches on the values 4, 8, 10, 13 and 15.
     */
    private var bookType = 0
    private var submitStatus = 0 //提交状态(1已提交,0未提交)
    /**
     * False from setData until settingData finishes its layout; while it is false, live points are
     * held in tempCache instead of being drawn.
     */
    private var isLoadSuccess = false
    /**
     * Set on any query reply that is neither loading nor an error, even one without hot spots;
     * nothing in this class sets it back to false.
     */
    var aiTeachingLoadSuccess = false
    private var drawFuncListener: DrawFuncListener? = null
    lateinit var penDrawViewModel: PenDrawViewModel
    /**
     * Set to 1 after a stroke is saved and to 0 after a tap outside a drawable area; a short tap
     * is treated as a light touch at once when this is 0.
     */
    private var lastType = 1 //0 不能书写   1 能书写
    /**
     * areaX, areaY and qid come from DrawViewManager.getAreaXY at each stroke start and are reset
     * there first; at stroke end they decide whether the stroke circled that point.
     */
    private var areaX = -1f
    private var areaY = -1f
    private var qid = ""
    /**
     * Previous point in pen units; a point more than 15 units away on either axis is drawn
     * transparent instead of being joined.
     */
    private var lastPointX = -1f
    private var lastPointY = -1f
    var isNeedShowTips = true
    // 手绘题的兄弟题和新获取的聚合批改结果
    var brotherPages: List<BrotherPageBean>? = null
    private var chapterPopup: ChapterPopup? = null
    private var editOcrResultPopup: EditOcrResultPopup? = null
    /**
     * Playback position inside the stroke being replayed, reset to 0 when playback moves to the
     * next stroke.
     */
    private var index = 0
    private var isRunningClean = false
    private var isStopClean = false
    private lateinit var mViewModelStore: ViewModelStore
    /**
     * The view owns its store so it can host its own PenDrawViewModel; onDetachedFromWindow clears
     * it.
     */
    override val viewModelStore: ViewModelStore get() = mViewModelStore
    private var maskDrawListener: OnMaskDrawListener? = null
    /**
     * Index of the stroke in BBBPenHelper.allDrawData that playback is replaying.
     */
    private var nowDrawNotesNum = 0
    var ocrResultView: OcrBubbleView? = null
    private var penMaskPopup: PenMaskPopup? = null
    private var point: PointData? = null
    /**
     * Stroke count taken when playback starts; it is the denominator of the progress percentage.
     */
    private var sumDrawLine = 0
    /**
     * Live points that arrived while the page was still loading; settingData draws them in order
     * and empties the list.
     */
    private lateinit var tempCache: MutableList<PointData>
    /**
     * Counts intro audio plays during this view's life; after the first-ever play, the audio plays
     * again only while this is 0.
     */
    private var tipAudioTimes = 0
    private lateinit var uiHandler: MyHandler
    /**
     * imageViews and imageNameViews are filled together, one icon view and its area id per entry;
     * the name list stops a second icon for the same area.
     */
    private val imageViews: MutableList<ImageView> = ArrayList()
    private val imageNameViews: MutableList<String> = ArrayList()
    /**
     * Position of the point within the current live stroke, set to 0 at stroke start and passed to
     * drawBmpPoint, which scrolls only on index 0.
     */
    private var mIndex = -1
    /**
     * Multiplies pixel coordinates when the visible window is tested and moved, so mFixedRect is
     * kept in zoomed pixels.
     */
    var zoomScale = 1.0f
    /**
     * Points of the current stroke without its end point, used only for the circle test at stroke
     * end.
     */
    private val tempPoints: MutableList<PointData> = ArrayList()

    /**
     * Builds the children in drawing order, so later children draw on top: a blank spacer, the
     * page image, the ink layer, the pen icon and the light-touch view. Then it registers
     * forever-observers that turn each view-model reply into view changes.
     */
    private fun initView(context: Context) {

        uiHandler = MyHandler()
        mViewModelStore = ViewModelStore()
        penDrawViewModel = ViewModelProvider(
            mViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        ).get(PenDrawViewModel::class.java)

        // A blank View 30 dp high, full width, added as the first and lowest child.
        addView(View(context), LayoutParams.MATCH_PARENT, SizeUtils.dp2px(30f))

        image = ImageView(context)
        addView(image)

        // 绘制区域
        drawView = DrawView(context)
        addView(drawView)

        // 笔尖提示图标
        imagePen = ImageView(context)
        Glide.with(context).load(R.mipmap.pen_tips_black).into(imagePen)
        imagePen.alpha = 0.75f
        imagePen.visibility = View.INVISIBLE
        // The pen-tip icon is fixed at 75 by 80 pixels and starts hidden; it is shown through
        // message 0 on uiHandler and hidden by penRunnable.
        addView(imagePen, 75, 80)

        //自定义画笔框
        customView = CSView(context)
        customView.visibility = GONE
        // The light-touch view is fixed at 80 by 80 pixels and stays hidden until checkLightTouch
        // places and starts it.
        val params = FrameLayout.LayoutParams(80, 80)
        addView(customView, params)
        tempCache = ArrayList()

        // Runs for each page info reply: it publishes the page and its neighbour keys, lays out
        // and repaints the page, clears the previous page's masks and bubble, then starts the
        // follow-up request that bookType needs.
        penDrawViewModel.penInfoLiveData.observeForever {
            // Replies without page info are skipped before anything changes, so the !! on the page
            // below cannot meet null.
            if (it.data == null || it.data?.my_getAipenPaperPageInfo == null) return@observeForever
            if (it.data?.my_getAipenPaperPageInfo?.page == null) return@observeForever
            this.penDrawViewModel.penInfo.value = it.data?.my_getAipenPaperPageInfo
            drawFuncListener?.setPageBean(it.data?.my_getAipenPaperPageInfo?.page!!)
            this.penDrawViewModel.pageKey.value = it.data?.my_getAipenPaperPageInfo?.page?.pageKey
            penDrawViewModel.setPageIsLast(it.data?.my_getAipenPaperPageInfo?.page?.pageKey!!)
            penDrawViewModel.prePageKey.value = it.data?.my_getAipenPaperPageInfo?.page?.prePageKey
            // The listener gets 1 when there is no previous page key and 0 otherwise; the
            // next-page key is reported the same way.
            if (it.data?.my_getAipenPaperPageInfo?.page?.prePageKey == null) {
                drawFuncListener?.noMorePrePages(1)
            } else {
                drawFuncListener?.noMorePrePages(0)
            }
            penDrawViewModel.nextPageKey.value = it.data?.my_getAipenPaperPageInfo?.page?.nextPageKey
            if (it.data?.my_getAipenPaperPageInfo?.page?.nextPageKey == null) {
                drawFuncListener?.noMoreNextPages(1)
            } else {
                drawFuncListener?.noMoreNextPages(0)
            }

            // settingData runs before the bookType branches, because it sets scale and redraws the
            // strokes that the masks and icons from the follow-up requests are positioned against.
            it.data?.my_getAipenPaperPageInfo?.let {
                settingData(it)
            }
            ocrResultView?.removeSelf()
            GrayMaskView.clearAllViews()
            OldGrayMaskView.clearAllViews()
            // bookType 8 joins the ids of all page areas with commas, for example a1, a2 and a3
            // give "a1,a2,a3", and then asks for the area binds that add the icons.
            if (bookType == 8) {
                val builder = StringBuilder()
                for (i in 0 until it.data?.my_getAipenPaperPageInfo?.page?.areas?.size!!) {
                    if (i == it.data?.my_getAipenPaperPageInfo?.page?.areas!!.size - 1) {
                        builder.append((it.data?.my_getAipenPaperPageInfo?.page?.areas?.get(i) as PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean).id)
                    } else {
                        builder.append((it.data?.my_getAipenPaperPageInfo?.page?.areas?.get(i) as PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean).id).append(",")
                    }
                }
                this.penDrawViewModel.areas.value = builder.toString()
                refreshJiucuoData()   //刷新涂抹数据
            } else if (bookType == 15) {
                curGrayMaskView?.resumeHotspotState()
                isNeedShowTips = true
                penDrawViewModel.queryAiTeaching(this.penDrawViewModel.pageKey.value)
            }
            drawFuncListener?.dismissLoading()
        }

        //观察清除笔迹数据实时变化
        penDrawViewModel.clearLiveData.observeForever {
            // Empties the in-memory strokes and both drawView layers at once, so the page shows no
            // ink until new points arrive.
            BBBPenHelper.allDrawData.clear()
            drawView.clearAll()
            drawView.clearLineAll()
            drawFuncListener?.dismissLoading()
            if (bookType == 15) {
                penDrawViewModel.viewModelScope.launch {
                    // The page's local answers go with its strokes, and its hot spots are asked
                    // for again.
                    clearAndQueryAiTeaching(this@PenDrawView)
                }
            }
        }

        //观察我的提交状态变化
        penDrawViewModel.revLiveData.observeForever {
            // Only failures are reported; a successful revocation changes nothing on screen here.
            if (it.status == PenDrawViewModel.STATUS_ERROR) {
                ToastUtils.showShort("切换失败")
            }
        }

        penDrawViewModel.submitAiTeachingLiveData.observeForever {
            // A submit reply carries the report URL; parseSubmitResult opens it after the page
            // state is queried again.
            parseSubmitResult(it)
        }

        penDrawViewModel.queryAiTeachingLiveData.observeForever {
            // The view model posts null for a reply that belongs to a page left meanwhile.
            if (it?.status == PenDrawViewModel.STATUS_LOADING) {
                //获取热区信息
            } else {
                if (it?.status == PenDrawViewModel.STATUS_ERROR) {
                    LogUtils.d("获取热区信息Error")
                } else {
                    // Set on any non-error, non-loading result, even when it carries no hot spots.
                    aiTeachingLoadSuccess = true
                    handleChapterResult(this, it)
                }
            }
        }

        //热区涂抹
        penDrawViewModel.hotBindLiveData.observeForever {
            if (it.status == PenDrawViewModel.STATUS_LOADING) {
                drawFuncListener?.showLoading()
            } else {
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    drawFuncListener?.dismissLoading()
                    ToastUtils.showShort("涂抹失败")
                } else {
                    drawFuncListener?.dismissLoading()
                    handleHotStringToast(this, it)
                }
            }
        }

        //涂抹查看
        penDrawViewModel.jiucuoAreaBindLiveData.observeForever {
            if (it.status == PenDrawViewModel.STATUS_LOADING) {
                LogUtils.d("刷新答案信息Loading")
                //获取纠错热区
            } else {
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    LogUtils.d("刷新答案信息Error")
                    drawFuncListener?.dismissLoading()
                } else {
                    // Loading is dismissed on success either way.
                    handleJiucuoAreaBinds(this, it)
                }
                drawFuncListener?.dismissLoading()
            }
        }

        /**
         *收藏处理
         */
        penDrawViewModel.collectLiveData.observeForever {
            // Loading states are ignored; only the final reply shows a toast.
            if (it.status != PenDrawViewModel.STATUS_LOADING) {
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    ToastUtils.showShort("收藏错题失败")
                } else {
                    handleCollectResult(it)
                }
            }
        }

        //错题保存
        penDrawViewModel.saveCuotiByQidLiveData.observeForever {
            if (it.status != PenDrawViewModel.STATUS_LOADING) {
                // A failure shows a fixed text, a success the server's message.
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    ToastUtils.showShort("存储错题失败")
                } else {
                    handleSaveResult(it)
                }
            }
        }
    }

    /**
     * Reads the report URL from the reply; exceptions while reading are swallowed and leave the
     * URL empty, and an empty URL ends the method with no effect.
     */
    private fun parseSubmitResult(result: BaseKouyuJson<AiTeachingSubmitResult>) {
        var resultUrl = ""
        try {
            if (result.data != null) {
                if (result.data?.my_submitAiJiaoFuByChapterID != null) {
                    resultUrl = StringBuilder("").append(result.data?.my_submitAiJiaoFuByChapterID?.resultUrl).toString()
                }
            }
        } catch (ignored: Exception) {
        }
        if (resultUrl.isEmpty()) {
            return
        } else {
            // The reply's submit time, or 0 when it is absent, replaces submitTimeStamp before the
            // report is opened.
            submitTimeStamp = result.data?.my_submitAiJiaoFuByChapterID?.submitTimeStamp ?: 0
            if (!TextUtils.isEmpty(resultUrl)) {
                // The suspend call needs a coroutine, so it is launched in the view model's scope.
                penDrawViewModel.viewModelScope.launch {
                    submitResultUrl(resultUrl)
                }
            } else {
                EventBusUtils.postEvent(Event.ProgressBarBean(1))
            }
        }
    }

    /**
     * After a chapter is submitted: the page's local answers are dropped and its state is asked for
     * again (now submitted), then the report at url opens.
     */
    private suspend fun submitResultUrl(url: String) {
        clearAndQueryAiTeaching(this)
        openFullWebResult(url)
    }

    /**
     * Lays the page out at the current width, loads its image, reloads its strokes and replays
     * buffered points. It must run after realWidth is set and before any buffered point is drawn,
     * since every coordinate is divided by the scale it sets.
     */
    private fun settingData(pageInfo: PageInfo.MyGetPagePointInfoBean) {

        //内容图片的原始尺寸
        val mm_height = pageInfo.page.mm_height
        val mm_width = pageInfo.page.mm_width
        //计算缩放比例  t纸张原始宽比屏幕实际宽
        scale = MathUtil.div(mm_width * 1f, realWidth * 1f, 4)
        //缩放后的高
        var height = (mm_height / this.scale).toInt()
        LogUtil.d("当前view的最大height:$height")
        LogUtil.d("当前view的最大wedth:$realWidth")
        LogUtil.d("当前屏幕可显示的最大height:${SizeUtil.getScreenHeight(context)}")
        // Set before the buffered points are replayed below, so points arriving from now on are
        // drawn directly instead of being cached.
        isLoadSuccess = true
        realHeight = height
        val layoutParams = image.layoutParams

        // The image and the ink layer get the same size, so stroke pixels line up with the printed
        // page.
        layoutParams.width = realWidth
        layoutParams.height = height

        image.layoutParams = layoutParams
        image.scaleType = ImageView.ScaleType.FIT_START

        //点阵图的高宽设置
        val drawLayoutParams = drawView.layoutParams

        drawLayoutParams.width = realWidth
        drawLayoutParams.height = height

        drawView.layoutParams = drawLayoutParams

        // The ink layer is prepared for the new size before any stroke is drawn on it.
        drawView.Init(realWidth, height)

        // Loading is shown while the image loads and dismissed on success or failure; setResource
        // does nothing, so the drawable only appears through the explicit setImageDrawable in
        // onResourceReady.
        Glide.with(context).load(pageInfo.page.image_url).into(
            object : ImageViewTarget<Drawable>(image) {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    drawFuncListener?.showLoading()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    drawFuncListener?.dismissLoading()
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    image.setImageDrawable(resource)
                    drawFuncListener?.dismissLoading()
                }

                override fun setResource(resource: Drawable?) {
                }
            })


        val hwr = pageInfo.hwr
        val noSaveHwrList = pageInfo.noSaveHwrList


        // Replaces BBBPenHelper.allDrawData with the page's server strokes plus any matching
        // offline strokes, then drawAllLineData paints them all.
        loadingData(hwr, noSaveHwrList, pageInfo.page.bookPrtPageID)

        drawAllLineData()


        BBBPenHelper.isLoadingAct = false

        // Points cached in BBBPenHelper are drawn first and the view's own tempCache second, each
        // in arrival order, and both lists are emptied afterwards.
        if (BBBPenHelper.cacheData.isNotEmpty()) {
            Log.w("BBBPenHelper", "cacheData:${BBBPenHelper.cacheData.size}")
            BBBPenHelper.cacheData.forEach {
                drawPoint(it)
            }
            BBBPenHelper.cacheData.clear()
        }

        if (tempCache.isNotEmpty()) {
            Log.w("BBBPenHelper", "tempCache:${tempCache.size}")
            for (i in 0 until tempCache.size) {
                drawPoint(tempCache[i])
            }

            tempCache.clear()
        }

        // Scratch masks are built only for bookType 4 when the current activity's class name
        // contains Bijiben; on any other book type, masks left by an earlier page are removed from
        // the view and from both Constants lists.
        if (bookType == 4) {
            AppUtil.getActivity()?.apply {
                if (this.localClassName.contains("Bijiben")) {
                    setMask(pageInfo.page)
                }
            }
        } else {
            if (Constants.maskViews.size > 0) {
                for (v in Constants.maskViews) {
                    removeView(v)
                }
                Constants.maskViews.clear()
                Constants.maskList.clear()

            }

        }


    }

    /**
     * Sets the page width and resets the visible window to the width by the screen height at the
     * origin; if a page is already loaded it is laid out again at the new scale.
     */
    fun changeViewSize(mWidth: Int) {
        realWidth = mWidth
        if (mFixedRect != null) {
            mFixedRect!!.set(0, 0, mWidth, SizeUtil.getScreenHeight(context))
        } else {
            mFixedRect = Rect(0, 0, mWidth, SizeUtil.getScreenHeight(context))
        }
        if (penDrawViewModel.penInfo.value != null) {
            settingData(penDrawViewModel.penInfo.value!!)
        }


    }

    fun refreshJiucuoData() {
        // The reply arrives through jiucuoAreaBindLiveData and is applied by
        // handleJiucuoAreaBinds, which redraws the area icons.
        penDrawViewModel.requestJiuCuoAreaBindInfo()
    }

    /**
     * Rebuilds the bookType 15 overlay: it settles submitStatus from the chapters, chooses the ink
     * colour, then on the main thread recreates the masks for the unsubmitted or submitted state,
     * reports the state and may play tip audio.
     */
    private fun drawGrayMaskViews() {

        //显示灰色view
        ivAudio?.removeSelf()
        ocrResultView?.removeSelf()

        GrayMaskView.clearAllViews()
        OldGrayMaskView.clearAllViews()

        val hotSpots = penDrawViewModel.hotSpotInfoNew.value
        // Without hot spots no masks are built and only SubmitBean(3) is posted; submitStatus
        // keeps whatever value it had.
        if (hotSpots == null) {
            //左侧的批改按钮
            EventBusUtils.postEvent(Event.SubmitBean(3))
            return
        }

        // Any unsubmitted chapter makes the page unsubmitted, and submitTimeStamp grows to the
        // newest first result. Example: first results at 100 and 250 with submitTimeStamp 0 leave
        // it at 250.
        penDrawViewModel.myChapterInfoNew.value?.forEach {
            if (!it.isSubmit) {
                submitStatus = 0
            }

            if (submitTimeStamp < (it.submitResultList?.getOrNull(0)?.submitTimeStamp ?: 0)) {
                submitTimeStamp = it.submitResultList?.getOrNull(0)?.submitTimeStamp ?: 0
            }
        }

        // New ink is black while the page is unsubmitted and grey once it is submitted.
        BBBPenHelper.drawColor = if (submitStatus == 0) "#000000" else "#969696"

        penDrawViewModel.viewModelScope.launch(Dispatchers.Main) {

            removeAllIcon()

            when (submitStatus) {

                //未作答
                0 -> {
                    // The server hot spots are stored under the page key, then the stored list for
                    // that key is read back and becomes the masks, while the server list supplies
                    // submit times and old positions.
                    val pageKey = penDrawViewModel.pageKey.value!!
                    GrayMaskView.saveDataOnRequestSuccess(pageKey, hotSpots)

                    val newGrayMaskViewList = GrayMaskView.getPageKeyHotspotData(penDrawViewModel.pageKey.value!!)
                    addGrayMaskView(submitStatus, newGrayMaskViewList, hotSpots)
                    drawOldMaskViewAndLines()

                    // One stored OCR result is enough to skip the call; when none exists and the
                    // page has strokes, every mask runs externalCallOCR.
                    var needCallOCR = false
                    newGrayMaskViewList.forEach {
                        if (it.ocrResult != "") {
                            needCallOCR = true
                            return@forEach
                        }
                    }
                    if (!needCallOCR && BBBPenHelper.allDrawData.size > 0) {
                        GrayMaskView.grayMaskViewList.forEach { view ->
                            view.externalCallOCR()
                        }
                    }
                }

                //已作答
                1 -> {
                    // A submitted page gets a new hot spot list built from every Input-type spot
                    // of the page areas; it replaces hotSpotInfoNew and supplies the old positions
                    // for masks built from the server list.
                    val pageBean = penDrawViewModel.penInfo.value?.page
                    val newHotSpotInfo: MutableList<HotSpot> = mutableListOf()
                    pageBean?.areas?.forEach {
                        if (!it.hotSpots.isNullOrEmpty()) {
                            it.hotSpots.forEach { hotSpot ->
                                if (hotSpot.h_type == "Input") {
                                    newHotSpotInfo.add(HotSpot("", "", hotSpot.id, 0, "", 1, "", hotSpot.x1, hotSpot.x2, hotSpot.y1, hotSpot.y2, true, "", null))
                                }
                            }
                        }
                    }

                    penDrawViewModel.hotSpotInfoNew.value = newHotSpotInfo

                    addGrayMaskView(submitStatus, hotSpots, newHotSpotInfo)
                    drawOldMaskViewAndLines()
                }
            }

            // Posted for either state, after the masks exist.
            EventBusUtils.postEvent(Event.SubmitBean(submitStatus))

            // The first tip ever, tracked by the ai_teaching_tips preference, plays the intro
            // audio and posts AudioGuideBean(2) from its callback; afterwards the audio plays only
            // while tipAudioTimes is 0 and guidance is enabled, and the event is posted at once.
            if (isNeedShowTips) {
                if (submitStatus == 0) {
                    if (!SpUtils.getBoolean("ai_teaching_tips", false)) {
                        SpUtils.put("ai_teaching_tips", true)
                        AudioUtils.openAssetMusics(context, "read_notes_before.mp3") {
                            EventBusUtils.postEvent(Event.AudioGuideBean(2))
                        }
                        tipAudioTimes++
                    } else {
                        if (tipAudioTimes == 0) {
                            if (AudioUtils.audioGuideEnable) {
                                AudioUtils.openAssetMusics(context, "read_notes_before.mp3")
                            }

                            EventBusUtils.postEvent(Event.AudioGuideBean(2))
                            tipAudioTimes++
                        }
                    }
                } else {

                    if (AudioUtils.audioGuideEnable) {
                        AudioUtils.openAssetMusics(context, "page_had_done.mp3")
                    }
                }
            }

        }
    }

    /**
     * Creates one GrayMaskView per gray hot spot, laid out with the current scale, and links it to
     * the submit hot spot that has the same id.
     */
    private fun addGrayMaskView(submitStatus: Int,
                                grayHotSpotInfo: List<HotSpot>,
                                submitHotSpotInfo: List<HotSpot>?=null) {
        fun setOldData(grayMaskView: GrayMaskView, submitHotSpot: HotSpot) {
            submitHotSpotInfo?.let {
                // The old centre is the middle of the submit spot in pen units. Example: x1 100
                // and x2 300 give diffX 100 and a centre x of 200; oldRect keeps the unscaled
                // corners.
                val diffX = (submitHotSpot.x2 - submitHotSpot.x1)/2.0
                val diffY = (submitHotSpot.y2 - submitHotSpot.y1)/2.0
                val oldCenterX = submitHotSpot.x1 + diffX
                val oldCenterY = submitHotSpot.y1 + diffY
                grayMaskView.setOldCenter(oldCenterX, oldCenterY)
                grayMaskView.oldRect = RectF(submitHotSpot.x1.toFloat(), submitHotSpot.y1.toFloat(), submitHotSpot.x2.toFloat(), submitHotSpot.y2.toFloat())
            }
        }
        grayHotSpotInfo.forEach { grayHotSpot ->

            GrayMaskView(context).apply {

                // Only unsubmitted pages copy submit times onto the gray spots; when several
                // submit spots share the id, the last one wins.
                if (submitStatus == 0) {
                    submitHotSpotInfo?.forEach {
                        if (grayHotSpot.hotspotId == it.hotspotId) {
                            grayHotSpot.submitTimeStamp = it.submitTimeStamp
                        }
                    }
                }

                initData(grayHotSpot, this@PenDrawView.scale, submitStatus, penDrawViewModel.pageKey.value!!)
                this@PenDrawView.addView(this, layoutParams())

                submitHotSpotInfo?.forEach {
                    if (it.hotspotId == hotspotId) {
                        setOldData(this, it)
                    }
                }
            }

        }
    }

    /**
     * One OldGrayMaskView exists per hotspot id: an existing one is only made visible again,
     * otherwise a new one is laid out at the current scale.
     */
    private fun addOldGrayMaskView(oldHotSpot: HotSpot) {

        if (OldGrayMaskView.contain(oldHotSpot.hotspotId)) {
            OldGrayMaskView.getOldGrayMaskView(oldHotSpot.hotspotId)?.visibility = VISIBLE
            return
        }

        OldGrayMaskView(context).apply {
            initData(oldHotSpot, this@PenDrawView.scale)
            this@PenDrawView.addView(this, layoutParams())
        }
    }

    private fun addAnswerView(spot: Answer) {
        // Hot spots without recognised text get no answer view.
        if (spot.ocrResult.isEmpty()) return

        AnswerView(context).apply {

            initData(this@PenDrawView.scale, spot, this@PenDrawView.submitStatus)
            measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this@PenDrawView.addView(this, textParams())
        }
    }

    /**
     * Replaces the page's scratch masks with one hidden ScratchCardView2 per area whose
     * bussinessProps is present and not hidden.
     */
    private fun setMask(pageBean: PageInfo.MyGetPagePointInfoBean.PageBean) {
        if (Constants.maskViews.size > 0) {
            Constants.maskViews.forEach {
                removeView(it)
            }
            Constants.maskList.clear()
            Constants.maskViews.clear()
        }
        pageBean.areas?.forEach {
            it.bussinessProps?.let { bussinessProps ->
                if (!bussinessProps.isHidden) {
                    ScratchCardView2(context).apply {
                        visibility = GONE
                        // Sizes and margins are the area's pen coordinates divided by scale.
                        // Example: x1 200, x2 600 and scale 2 give width 200 and left margin 100.
                        val w = ((it.x2 - it.x1) / scale).toInt()
                        val h = ((it.y2 - it.y1) / scale).toInt()
                        val layoutParams = LayoutParams(w, h).apply {

                            val marginLeft = (it.x1 / scale).toInt()
                            val marginTop = (it.y1 / scale).toInt()
                            setMargins(marginLeft, marginTop, 0, 0)
                        }

                        this@PenDrawView.addView(this, layoutParams)
                        init(w, h)
                        Constants.maskViews.add(this)

                        val maskBean = MaskBean().apply {
                            // The id is the view's index in Constants.maskViews, so maskList and
                            // maskViews share indices, which showMaskView and hideMaskView rely
                            // on; only an area named 回忆区 starts marked as masked.
                            id = Constants.maskViews.size - 1
                            name = bussinessProps.areaName
                            mask = bussinessProps.areaName == "回忆区"
                        }
                        Constants.maskList.add(maskBean)
                    }
                }
            }
        }
    }

    /**
     * 添加九错图标
     */
    private fun addJiucuoIcon(area: String) {
        // Adds at most one icon per area id, and only when that id is one of the loaded page's
        // areas.
        if (imageNameViews.size > 0) {
            if (imageNameViews.contains(area)) {
                return
            }
        }
        val penInfo = penDrawViewModel.penInfo.value
        if (penInfo != null) {
            val areas = penInfo.page.areas
            for (bean in areas) {
                if (bean.id == area) {
                    val itemView = ImageView(context)
                    itemView.setImageResource(R.mipmap.icon_jiucuo_link)
                    itemView.setOnClickListener(object : IClickListener() {
                        override fun onIClick(v: View) {
                            // Clicks during note playback are ignored; a bind for this area opens
                            // its cuotiDetailUrl, and every other case asks the listener to show
                            // the point popup.
                            if (UiUtils.isNotePlayBack()) {
                                return
                            }
                            //判断是不是正式链接地址 怎么判断 看是否有areaid 是属于这个区域的
                            if (penDrawViewModel.myGetJiuCuoAreaBindInfos.size >= 1) {
                                //是正式链接 暂定1个 不排除多个可能
                                for (l in penDrawViewModel.myGetJiuCuoAreaBindInfos) {
                                    if (area == l.areaID) {
                                        ARouter.getInstance().build("/web/FullWebActivity")
                                            .withString("url", l.cuotiDetailUrl)
                                            .navigation()
                                        return
                                    }
                                }
                                drawFuncListener?.onShowPointPopup(area)
                            } else {
                                drawFuncListener?.onShowPointPopup(area)
                            }
                        }
                    })
                    val textLayoutParams = LayoutParams(
                        SizeUtils.dp2px(45f), SizeUtils.dp2px(45f)
                    )
                    // The 45 dp icon sits at the right edge with an 8-pixel margin; its top is the
                    // area's y1 in pixels minus 20 dp, for example y1 400 at scale 2 with 20 dp
                    // equal to 60 pixels gives 140.
                    textLayoutParams.topMargin =
                        ((bean.y1.toFloat() / scale - SizeUtils.dp2px(20f)).toInt())
                    textLayoutParams.rightMargin = 8
                    textLayoutParams.gravity = Gravity.END
                    this.addView(itemView, textLayoutParams)
                    imageViews.add(itemView)
                    imageNameViews.add(area)
                }
            }
        }
    }

    /**
     * Removes the area icons and their bind list, then every answer view and gray mask of both
     * kinds, whether or not icons were present.
     */
    open fun removeAllIcon() {
        if (imageViews.size > 0) {
            for (i in imageViews.indices) {
                this.removeView(imageViews[i])
            }
            imageViews.clear()
            imageNameViews.clear()
            penDrawViewModel.myGetJiuCuoAreaBindInfos.clear()
        }
        AnswerView.removeAll()
        GrayMaskView.clearAllViews()
        OldGrayMaskView.clearAllViews()
    }

    /**
     * Moves the visible window back to the top-left corner at the page width by the screen height.
     */
    fun reset() {
        mFixedRect?.set(0, 0, realWidth, SizeUtil.getScreenHeight(context))
    }

    fun reset(x: Int, y: Int) {
        mFixedRect?.set(
            x,
            y,
            realWidth,
            SizeUtil.getScreenHeight(context)
        )
    }

    /**
     * Starts loading a page by id and size type: the submit and load flags are reset and the old
     * chapter list is dropped before the request goes out, so points arriving meanwhile are
     * cached.
     */
    fun setData(pageId: Long, sizeType: Int, bookType: Int) {
        isReturn = false
        isLoadSuccess = false
        this.bookType = bookType
        penDrawViewModel.myChapterInfoNew.value = null
        penDrawViewModel.requestPageInfo(pageId, sizeType)
        removeAllIcon()
    }

    /**
     * Same reset as the id-based overload except that the chapter list is left as it is.
     */
    fun setData(bookId: String, bookType: Int) {
        isReturn = false
        isLoadSuccess = false
        this.bookType = bookType
        penDrawViewModel.requestPageInfo(bookId)
        removeAllIcon()
    }

    /**
     * Loads the neighbouring page by its stored key with the current bookType; setNextData does
     * the same with the next key.
     */
    fun setPreData() {
        isReturn = false
        isLoadSuccess = false
        penDrawViewModel.requestPageInfo(penDrawViewModel.prePageKey.value.toString())
        removeAllIcon()
    }

    fun setNextData() {
        isReturn = false
        isLoadSuccess = false
        penDrawViewModel.requestPageInfo(penDrawViewModel.nextPageKey.value.toString())
        removeAllIcon()
    }

    fun clearPageData() {
        // A submitted bookType 15 page cannot be cleared and only shows a toast; otherwise the
        // server clear is requested and the local strokes go when clearLiveData fires.
        if (bookType == 15 && submitStatus == 1) {
            //已提交的报告不能清除
            ToastUtil.show("您的报告已成功提交，不能清除书写的笔迹哦")
            return
        } else {
            val pageId = penDrawViewModel.pageKey.value
            if (pageId != null) {
                drawFuncListener?.showLoading()
                penDrawViewModel.clearPageData(pageId)
            }
        }
        removePlayingGifAndStopAudio()
    }

    fun removePlayingGifAndStopAudio() {
        ivAudio?.removeSelf()
        ListeningUtils.stopPlaying()
    }

    /**
     * 提交报告清除
     */
    private fun clearAllStrokeAfterSubmit(fwritetime: String) {
        //重复擦除
        val writeTime = fwritetime.toLong() //时间戳
        // A stroke written after the last submit is dropped locally and on the server; an older
        // one stops the clearing and repaints the remaining strokes.
        if (writeTime > submitTimeStamp) {
            //新增的就重复删除最后一条
            BBBPenHelper.allDrawData.removeLast()
            val pageId = penDrawViewModel.pageKey.value
            if (pageId != null) {
                penDrawViewModel.revocationPageLastData(pageId)
            }
        } else {
            isStopClean = true
            isRunningClean = false
            drawView.clearAll()
            drawView.clearLineAll()
            drawAllLineData()
        }
    }

    /**
     * On bookType 15 pages the undo request is ignored.
     */
    fun revocationPageLastData() {//后台撤销粗笔迹
        if (bookType == 15) {
            //试卷模式下不撤销笔迹
        } else {
            revocationLastStroke()
        }
    }

    /**
     * Repaints everything without the last stroke before asking the server to drop it too.
     */
    private fun revocationLastStroke() {
        drawView.clearAll()
        drawView.clearLineAll()
        BBBPenHelper.allDrawData.removeLast()
        drawAllLineData()
        val pageId = penDrawViewModel.pageKey.value
        if (pageId != null) {
            penDrawViewModel.revocationPageLastData(pageId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pointBean: Event.JiucuoArea) {
        // Only bookType 8 pages react; each bind whose areaID matches the event sends one property
        // update.
        if (bookType != 8) {
            return
        }
        if (penDrawViewModel.myGetJiuCuoAreaBindInfos.size > 0) {
            for (l in penDrawViewModel.myGetJiuCuoAreaBindInfos) {
                if (l.areaID == pointBean.areaId) {
                    //是当前点击的内容
                    LogUtil.w("当前点击： " + pointBean.command + "  " + pointBean.value)
                    penDrawViewModel.updateErrorQuestonProps(pointBean.areaId, pointBean.value)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pointBean: Event.PointBean) {
        // Points for another page type, or from a book that BookManager does not treat as a
        // Bijiben book, are ignored.
        if (BBBPenHelper.nowActPageType != type) {
            return
        }
        if (BookManager.isBijibenBook(pointBean.bookType)) {
            // A stroke start closes every popup this view and its host have open.
            if (pointBean.bean.isStroke_start()) {
                chapterPopup?.dismiss()
                editOcrResultPopup?.dismiss()
                penMaskPopup?.dismiss()
                drawFuncListener?.closeAllDialogWithPop()
            }
            // A new page triggers setData, which clears isLoadSuccess, so this same point falls
            // into tempCache below and is drawn once the page has loaded.
            if (pointBean.isNewPage) {
                //新的一页
                setData(
                    pointBean.bean.page_id,
                    pointBean.bean.paper_type,
                    pointBean.bookType
                )
                removePlayingGifAndStopAudio()
            }
            if (!isLoadSuccess) {
                tempCache.add(pointBean.bean)
                return
            }
            drawPoint(pointBean.bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(pressLong: Event.PressLong) {
        //只在试卷模式使用
        if (bookType == 15) {
            // Long presses only act on bookType 15 pages and never during playback; type 0
            // switches to recognised text, type 3 switches back.
            if (BBBPenHelper.isNotePlayBack() == 1) {
                return
            }
            // Old masks are cleared and an AnswerView is added for every mask with recognised
            // text, placed from the mask's old centre.
            if (pressLong.type == 0) {
                dismissOcrResultView()
                OldGrayMaskView.clearAllViews()
                GrayMaskView.showOcrResultView()
                //这里是显示识别的文字
                for (spot in GrayMaskView.grayMaskViewList) {
                    if (spot.ocrResult.length > 0) {
                        addAnswerView(
                            Answer(
                                spot.hotspotId,
                                spot.ocrResult,
                                spot.hotSpot.rightAnswer,
                                spot.oldCenterX,
                                spot.oldCenterY
                            )
                        )
                    }
                }
            } else if (pressLong.type == 3) {
                // Answer views go away and the gray masks, old masks and connecting lines are
                // drawn again.
                AnswerView.removeAll()
                GrayMaskView.showGrayMask()
                drawOldMaskViewAndLines()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(ocrBean: Event.ClipBitmap) {
        // Crops the ink layer to the event rectangle clamped to the bitmap. Example: a 1000 by 800
        // bitmap and rectangle (-10, 700, 200, 900) give x 0, y 700, width 210 and height 100,
        // since width and height are computed before x and y are clamped.
        val bitmap = drawView.view2Bitmap()
        if (bitmap != null) {
            val c_width = bitmap.width
            val c_hight = bitmap.height
            var clip_x = ocrBean.rect.left.toInt()
            var clip_y = ocrBean.rect.top.toInt()
            var clip_width = ocrBean.rect.right.toInt() - clip_x
            var clip_height = ocrBean.rect.bottom.toInt() - clip_y
            if (clip_x < 0) {
                clip_x = 0
            }
            if (clip_y < 0) {
                clip_y = 0
            }
            if (clip_x + clip_width > c_width) {
                clip_width = c_width - clip_x
            }
            if (clip_y + clip_height > c_hight) {
                clip_height = c_hight - clip_y
            }
            val clip = ImageUtils.clip(
                bitmap,
                clip_x, clip_y, clip_width, clip_height
            )
            // Answers A, B, C, D, T and F use icon_wwee_b and any other answer uses icon_wwee; the
            // icon and the crop are merged, encoded as Base64 and stored on the mask for the hot
            // spot.
            val bitmap1 = if (ocrBean.answer == "A" || ocrBean.answer == "B" || ocrBean.answer == "C" || ocrBean.answer == "D"
                || ocrBean.answer == "T" || ocrBean.answer == "F"
            ) {
                BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_wwee_b)
            } else {
                BitmapFactory.decodeResource(AppHelper.mContext.resources, R.drawable.icon_wwee)
            }
            val mergeBitmap = BitmapUtil.mergeBitmap_LR(bitmap1, clip, false)
            val s = BitmapUtil.bitmapToBase64(mergeBitmap)
            if (s != null) {
                GrayMaskView.setBase64(ocrBean.hotspotId, s, ocrBean.length)
            }
        }
    }

    /**
     * 显示OCR识别结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(ocrBean: Event.ShowOcrResult) {
        // The flag acts as a toggle: when the bubble is already showing it is only removed.
        if (ocrBean.isOcrViewShow){
            ocrResultView.removeSelf()
            return
        }
        // The bubble sits at the rectangle's left edge and 44 dp above its top.
        val leftMargin: Int = ocrBean.rect.left.toInt()
        val topMargin: Int = ocrBean.rect.top.toInt() - SizeUtils.dp2px(44f)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
            setMargins(leftMargin, topMargin, 0, 0)
        }
        val view = ocrBean.result?.let { getOcrResultView(it, ocrBean.hotspotId,ocrBean.isSubmit) }

        addView(view,params)
    }

    /**
     * 播放音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(audioBean: Event.AudioFunctionBean) {
        if (!TextUtils.isEmpty(audioBean.value)) {
            // The rectangle is in pen units and its right and bottom edges are used as far
            // corners. Example: (100, 200, 300, 260) at scale 2 gives a 100 by 30 pixel icon at
            // (50, 100).
            val left = audioBean.rect.left / scale
            val top = audioBean.rect.top / scale
            val width = audioBean.rect.right / scale
            val height = audioBean.rect.bottom / scale

            val params = LayoutParams((width - left).toInt(), (height - top).toInt()).apply {
                setMargins(left.toInt(),top.toInt(), 0, 0)
            }
            // Only one play icon exists at a time; it is removed when playback reports completion,
            // whether it succeeded or not.
            ivAudio?.removeSelf()
            ivAudio = ImageView(context)
            val padding = SizeUtils.dp2px(6f);
            ivAudio!!.setPadding(padding, padding, padding, padding)
            addView(ivAudio, params)
            Glide.with(context).load(R.drawable.icon_play_audio).into(ivAudio!!)
            ListeningUtils.openAssetMusics(context, Uri.parse(audioBean.value),
                object : ListeningUtils.PlayAudioListener {
                    override fun onComplete(isSuccess: Boolean) {
                        ivAudio?.removeSelf()
                    }
                })
            // Reports the icon's top pixel with type 1 after playback has started.
            EventBusUtils.postEvent(Event.StrokeDrawBean(0, top.toInt(), 1))
        } else {
            ToastUtil.show("暂无音频哦！")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(guideBean: Event.AudioGuideBean) {
        // A guide audio event removes any play icon still on screen.
        if (ivAudio != null) {
            ivAudio.removeSelf()
        }
    }

    /**
     * 接收到更新遮罩的通知，清除连接线后重新绘制遮罩和连接线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(updateHotSpotEvent: Event.UpdateHotSpotEvent) {
        // Lines are cleared first so redrawing does not stack a second copy.
        drawView.clearLineAll()
        drawOldMaskViewAndLines()
    }

    /**
     * 绘制孤立遮罩和所有线条
     */
    fun drawOldMaskViewAndLines() {
        // Pairs each current gray mask with the server hot spot of the same id; without a hot spot
        // list there is nothing to pair.
        for (oldGrayMaskView: GrayMaskView in GrayMaskView.grayMaskViewList) {
            val hotSpots = penDrawViewModel.hotSpotInfoNew.value ?: continue
            for (oldHotSpot: HotSpot in hotSpots) {
                if (oldHotSpot.hotspotId == oldGrayMaskView.hotspotId) {
                    associateHotspot(oldGrayMaskView, oldHotSpot)
                }
            }
        }
    }

    /**
     * 关联遮罩
     */
    private fun associateHotspot(currentMaskView: GrayMaskView?, oldHotSpot: HotSpot) {
        // An old spot that still overlaps the mask, once scaled to pixels, gets no line and clears
        // newCreateHotspot; a moved one gets a visible OldGrayMaskView and a line between the
        // points from RectUtils.find_distance, and the mask is marked as new, which
        // drawAllLineData uses to shift its ink.
        if (currentMaskView == null) {
            return
        }
        val currentHotspot = currentMaskView.hotSpotRectF ?: return
        // Example: an old spot at (0, 0, 100, 100) in pen units at scale 2 is compared as (0, 0,
        // 50, 50) in pixels.
        val preHotspot = RectF(
            (oldHotSpot.x1 / scale).toFloat(),
            (oldHotSpot.y1 / scale).toFloat(),
            (oldHotSpot.x2 / scale).toFloat(),
            (oldHotSpot.y2 / scale).toFloat()
        )
        if (RectF.intersects(currentHotspot, preHotspot)) {
            currentMaskView.newCreateHotspot = false
            return
        }
        addOldGrayMaskView(oldHotSpot)
        val oldGrayMaskView: OldGrayMaskView? =
            OldGrayMaskView.getOldGrayMaskView(oldHotSpot.hotspotId)
        if (oldGrayMaskView != null) {
            oldGrayMaskView.visibility = View.VISIBLE
        }
        val pts = RectUtils.find_distance(currentHotspot, preHotspot)
        drawView.drawLine(pts[0][0], pts[0][1], pts[1][0], pts[1][1])
        currentMaskView.newCreateHotspot = true
    }

    /**
     * 收起OCR识别结果View
     */
    fun dismissOcrResultView() {
        ocrResultView.removeSelf()
    }

    /**
     * 隐藏所有连接线
     */
    fun hideAllLine() {
        // drawView holds the ink as well as the connecting lines, so both are hidden together.
        drawView.visibility = INVISIBLE
    }

    /**
     * 显示所有连接线
     */
    fun showAllLine() {
        if (drawView.visibility == VISIBLE) {
            drawJFAllLine()
        } else {
            drawView.visibility = VISIBLE
        }
    }

    /**
     * 获取结果显示View
     */
    private fun getOcrResultView(res: String, hotspotId: String, isSubmit: Boolean): TextView? {
        // One bubble is reused for every hot spot; it is detached from its parent before reuse so
        // the caller can add it again.
        if (ocrResultView == null) {
            ocrResultView = OcrBubbleView(context)
        } else {
            ocrResultView.removeSelf()
        }
        ocrResultView?.setContent(res)
        ocrResultView?.setStatus(isSubmit)
        ocrResultView?.setOnClickListener {
            //提交后不允许再修改
            if (!(submitStatus == 1 || isSubmit)) {
                showEditDialog(res, PenDrawOcrResultTextLambda(this, hotspotId))
            } else ToastUtil.show("提交后不允许修改答案哦")
        }
        return ocrResultView
    }

    /**
     * 提交AI智能批阅
     */
    fun commitAiTeaching() {
        // Needs a handled hot spot reply and at least one chapter; a submitted page opens the
        // single chapter's first report in landscape or lets the user pick one, and an unsubmitted
        // page submits its single chapter or lets the user pick.
        if (!isReturn) return
        val chapters: List<MyPageChapter>? = penDrawViewModel.myChapterInfoNew.value as List<MyPageChapter>?

        if (chapters.isNullOrEmpty()) return

        if (submitStatus == 1) {
            if (chapters.size == 1) {
                ARouter.getInstance().build("/web/FullWebActivity")
                    .withString("url",chapters[0].submitResultList?.getOrNull(0)?.resultUrl)
                    .withBoolean("isLandscape",true)
                    .navigation()
            } else {
                showSelectChapterPopup(chapters)
            }
        } else {
            if (chapters.size > 1) {
                showSelectChapterPopup(chapters)
            } else {
                settingBrotherPages(chapters[0].pageKeyList,"${chapters[0].chapterID}")
            }
        }
    }

    /**
     * 章节提交，存在兄弟页时一并提交
     */
    internal fun chapterCommit( chapterID: String) {
        // Without brother pages only this page's blanks are checked; with them, each brother page
        // becomes a commit bean off the main thread, and any page counted empty asks for
        // confirmation before submitting.
        LogUtil.d("GrayMaskView", "brotherPages: $brotherPages")
        if (brotherPages.isNullOrEmpty()) {
            checkBlanksBeforeCommit(chapterID)
        } else {
            penDrawViewModel.viewModelScope.launch(Dispatchers.IO) {
                // 是否有未作答的页
                var emptyCount = 0
                val brothers = arrayListOf<BrotherCommitBean>()
                brotherPages?.forEach {
                    val pageKey = it.pageKey
                    // 打开了灰色遮罩但是没有答题的题
                    val noAnswerDetails : List<HotSpot> = GrayMaskView.getHistoryData(it.details, false)
                    // When getHistoryData with false returns items, the bean uses getHistoryData
                    // with true; otherwise the page's raw details go in and the page counts as
                    // empty.
                    if (noAnswerDetails.isNotEmpty()) {
                        val historyData = GrayMaskView.getHistoryData(it.details, true)
                        brothers.add(getBrotherBean(pageKey, historyData))
                    } else {
                        brothers.add(getBrotherBean(pageKey, it.details))
                        ++emptyCount
                    }
                }
                if (emptyCount == 0) {
                    checkBlanksBeforeCommit(chapterID, brothers)
                } else {
                    showEditPopup(chapterID, brothers, "系统检测到你还有其它页未作答，要确认提交吗？")
                }
            }
        }
    }

    private fun checkBlanksBeforeCommit(
        chapterID: String,
        brothers: List<BrotherCommitBean>? = null
    ) {
        // Blanks only lead to a confirmation popup; confirming submits anyway.
        if (GrayMaskView.getBlankCount() == 0) {
            sendCommitRequest(chapterID, brothers)
        } else {
            showEditPopup(chapterID, brothers, "系统检测到你还有题目未作答，要确认提交吗？")
        }
    }


    /**
     * 将页面的热区数据转换为提交数据
     */
    private fun getBrotherBean(pageKey: String, details: List<HotSpot>): BrotherCommitBean {
        // Each hot spot becomes a map of id, corners, isOcr and ocrResult, which Gson serialises
        // as an object inside the page bean.
        val hotspotBeans = arrayListOf<Map<String,Any?>>()
        details.forEach {
            hotspotBeans.add(mapOf(
                "hotspotId" to it.hotspotId,
                "x1" to it.x1,
                "y1" to it.y1,
                "x2" to it.x2,
                "y2" to it.y2,
                "isOcr" to it.isOcr,
                "ocrResult" to it.ocrResult,
            ))
        }

        return BrotherCommitBean(pageKey, hotspotBeans)
    }

    private fun showSelectChapterPopup(list: List<MyPageChapter>) {
        // Picking a chapter goes on through settingBrotherPages with that chapter's page keys.
        chapterPopup = ChapterPopup(context, list, { chapter ->
            settingBrotherPages(chapter.pageKeyList, chapter.chapterID.toString())
        }, ShowSelectChapterPopupLambda)
        chapterPopup?.showPopupWindow()
    }


    private fun settingBrotherPages(pagekeys: List<String>, chapterID: String) {
        // With zero or one page key the chapter is committed with whatever brotherPages currently
        // holds.
        if (pagekeys.size <= 1) {
            chapterCommit(chapterID)
            return
        }
        penDrawViewModel.viewModelScope.launch(Dispatchers.Main) {
            // The chapter's other pages are gathered with the answers saved for them; the chapter
            // is then committed together with them.
            settingBrotherPages(this@PenDrawView, pagekeys, arrayListOf(), chapterID)
        }
    }

    private fun sendCommitRequest(
        chapterID: String,
        brotherCommitBeans: List<BrotherCommitBean>? = null
    ) {
        // The current page is always first, with its results from GrayMaskView.getResultMap, and
        // brother pages follow; the reply comes back through submitAiTeachingLiveData.
        val list2 = arrayListOf<BrotherCommitBean>()
        val resultMap = GrayMaskView.getResultMap()
        list2.add(BrotherCommitBean(penDrawViewModel.pageKey.value.toString(), resultMap))
        if (!brotherCommitBeans.isNullOrEmpty()) {
            list2.addAll(brotherCommitBeans)
        }
        EventBusUtils.postEvent(Event.ProgressBarBean())
        val jsonStr = GsonUtils.toJson(list2)
        penDrawViewModel.submitAiTeachingWithBrotherPages(jsonStr, chapterID)
    }

    // 显示答案编辑弹窗，内容不为空时回调 onConfirm
    private fun showEditDialog(text: String, onConfirm: ((String) -> Unit)? = null) {
        // Any earlier edit popup is dismissed first; an empty answer only shows a toast and never
        // reaches onConfirm.
        editOcrResultPopup?.dismiss()
        val popup = EditOcrResultPopup(context)
        editOcrResultPopup = popup.setBtnClick {
            if (!TextUtils.isEmpty(it)) {
                ToastUtil.show("修改成功～")
                onConfirm?.invoke(it)
            } else {
                ToastUtil.show("答案不能为空！")
            }
        }
        editOcrResultPopup!!.setContent(text)
        editOcrResultPopup!!.show()
    }

    private fun showEditPopup(
        chapterID: String,
        brotherCommitBeans: List<BrotherCommitBean>? = null,
        ocrContent: String,
    ) {
        // Runs on the main thread because chapterCommit can call it from an IO coroutine;
        // confirming sends the commit request unconditionally.
        penDrawViewModel.viewModelScope.launch(Dispatchers.Main) {
            editOcrResultPopup?.dismiss()
            val popup = EditOcrResultPopup(context)
            editOcrResultPopup =
                popup.setBtnClick {
                    sendCommitRequest(chapterID, brotherCommitBeans)
                }
            editOcrResultPopup!!.setMessage(ocrContent)
            editOcrResultPopup!!.show()
        }
    }

    /**
     * Handles one live point: a stroke start decides whether the stroke is drawable and picks its
     * mask, middle points are drawn, and the end point either records a light touch or saves the
     * stroke.
     */
    private fun drawPoint(pointData: PointData) {
        Log.d(
            "BBBPenHelper",
            "NEW  X:" + pointData.get_x() + "  Y:" + pointData.get_y() + "  pageID:" + pointData.page_id + "  end:" + pointData.isStroke_end + "  start:" + pointData.isStroke_start
        )

        // Incremented for every point and reset to 0 at stroke start, so a stroke's first point
        // always reaches drawBmpPoint with index 0.
        mIndex++
        //表示为一笔书写的开始
        if (pointData.isStroke_start) {
            tempPoints.clear()
            // A new stroke cancels the pending pen-icon hide from the previous one.
            handler.removeCallbacks(penRunnable)
            mIndex = 0
            val info = penDrawViewModel.penInfo.value
            areaX = -1f
            areaY = -1f
            qid = ""
            isCanDraw = DrawViewManager.checkIsDraw(
                pointData.get_x(),
                pointData.get_y(),
                info, bookType
            ) //判断当前坐标点是否可以批改
            val areaXY = DrawViewManager.getAreaXY(pointData.get_x(), pointData.get_y(), info)
            // Area values are used only when at least three come back: x, y and the question id.
            if (areaXY.size > 2) {
                areaX = areaXY[0].toFloat()
                areaY = areaXY[1].toFloat()
                qid = areaXY[2]
            }
            // Masks follow strokes only on unsubmitted bookType 15 pages; the ink turns grey when
            // the chosen mask's hot spot already has a submit time.
            if (bookType == 15 && submitStatus == 0) {
                if (isCanDraw) {
                    curGrayMaskView =
                        GrayMaskView.onStrokeStart(pointData, scale, curGrayMaskView)
                    // 根据 submitTimeStamp 确定颜色
                    BBBPenHelper.drawColor =
                        if (curGrayMaskView != null && curGrayMaskView?.hotSpot?.submitTimeStamp.isNullOrEmpty() == false) "#969696"
                        else if (submitStatus == 0) "#000000" else "#969696"
                }
            }
            point = pointData
        }
        // The end point is left out of tempPoints but still added to the stroke's formatted dots.
        if (isCanDraw) {
            if (!pointData.isStroke_end) {
                tempPoints.add(pointData)
            }
            if (BBBPenHelper.mRealTimeDots == null) BBBPenHelper.mRealTimeDots =
                ArrayList()
            BBBPenHelper.mRealTimeDots?.add(
                BBBPenHelper.formatCoordinate(
                    pointData.get_x(),
                    pointData.get_y()
                )
            )
        }
        // curGrayMaskView keeps the last mask chosen, so points are forwarded to it even for
        // strokes that did not choose a mask.
        curGrayMaskView?.addPointBean(bookType, pointData)
        //表示为一笔书写的结束
        if (pointData.isStroke_end) {

            // Uses BBBPenHelper.bookType; a stroke that circles the area point saves the question
            // by qid.
            if (BBBPenHelper.bookType == 15) {
                // qid在评估圈内
                if (areaX > 0 && areaY > 0 && qid.isNotEmpty()) {
                    val isOnCircle = PointUtils.isOnCircleFromLine(tempPoints, areaX, areaY)
                    if (isOnCircle) {
                        penDrawViewModel.saveCuotiByQid(qid)
                    }
                }
            }

            if (isCanDraw) {
                handler.postDelayed(penRunnable, 1500)

                //当点数小于15个时，认定此次操作为点击事件
                if (BBBPenHelper.mRealTimeDots!!.size < 15 && PointUtils.isOnTouchPoint(
                        BBBPenHelper.mRealTimeDots!!) ) {
                    if (lastType != 1) {
                        lastTime = System.currentTimeMillis()
                        BBBPenHelper.mRealTimeDots = null
                        point?.let { checkLightTouch(it) }
                        return
                    } else {
                        if (System.currentTimeMillis() - lastTime > 2000) {
                            BBBPenHelper.mRealTimeDots = null
                            point?.let { checkLightTouch(it) }
                            return
                        } else {
                            lastTime = System.currentTimeMillis()
                        }


                    }
                }
                lastTime = System.currentTimeMillis()
                LogUtil.e("BBBPenHelper.courseId: " + BBBPenHelper.courseId)


                // The style bean goes last in the stroke, after the coordinates, and the stroke is
                // then added to memory and to the database for its paper type and page.
                BBBPenHelper.mRealTimeDots!!.add(getPenJson())
                BBBPenHelper.allDrawData.add(BBBPenHelper.mRealTimeDots!!)
                DbManager.getInstance().addStroke(
                    pointData.paper_type,
                    pointData.page_id.toInt(),
                    BBBPenHelper.mRealTimeDots
                )
                lastType = 1
                BBBPenHelper.mRealTimeDots = null

            } else if (BBBPenHelper.mRealTimeDots != null && BBBPenHelper.mRealTimeDots!!.size < 15 && PointUtils.isOnTouchPoint(
                    BBBPenHelper.mRealTimeDots!!)
               ) {
                point?.let { checkLightTouch(it) }
                lastType = 0
            }
            // Only unsubmitted pages report stroke ends to the mask.
            if (submitStatus == 0 && isCanDraw) {
                curGrayMaskView?.onStrokeEnd(bookType)
            }

        } else {
            // Middle points are drawn with the global thickness and colour, and the current mask
            // grows to include them on unsubmitted pages.
            if (isCanDraw) {

                LogUtil.d(
                    "BBBPenHelper",
                    "BBBPenHelper.drawColor: " + BBBPenHelper.drawColor
                )
                drawBmpPoint(
                    pointData.get_x(),
                    pointData.get_y(),
                    BBBPenHelper.thickness,
                    BBBPenHelper.drawColor,
                    mIndex
                )
                if (submitStatus == 0) {
                    curGrayMaskView?.let { it1 ->
                        GrayMaskView.resize(
                            it1.hotspotId,
                            pointData
                        )
                    }
                }
            }
        }

    }

    /**
     * The third value is the stroke count before this stroke is added, that is its index: with 3
     * strokes stored it is 3. bookType 4 with a video URL also stores course data, and bookType 15
     * stores the current time in seconds.
     */
    private fun getPenJson(): PenSettingBean {
        if (BBBPenHelper.bookType == 4 && BBBPenHelper.videoUrl != null && BBBPenHelper.videoUrl != "") {
            return PenSettingBean(
                BBBPenHelper.drawColor, DrawViewManager.lineDoubleWidth(),
                BBBPenHelper.allDrawData.size, "${BBBPenHelper.courseId}/${BBBPenHelper.sectionId}", BBBPenHelper.currentTime,
                BBBPenHelper.courseName, BBBPenHelper.courseThumurl, BBBPenHelper.titleName
            )
        } else if (BBBPenHelper.bookType == 15) {
            return PenSettingBean(
                BBBPenHelper.drawColor, DrawViewManager.lineDoubleWidth(),
                BBBPenHelper.allDrawData.size, (System.currentTimeMillis() / 1000).toString()
            )
        } else {
            return PenSettingBean(
                BBBPenHelper.drawColor, DrawViewManager.lineDoubleWidth(),
                BBBPenHelper.allDrawData.size
            )
        }
    }

    fun postEvent(event: Event) {
        EventBusUtils.postEvent(event)
    }

    /**
     * 主要在该方法：单个点绘图
     */
    private fun drawBmpPoint(pointX: Float, pointY: Float, width: Int, color: String?, index: Int, isAll: Boolean = false, type: Int = 0) {
        // Pen units become pixels of the ink layer.
        val x: Float = pointX / scale
        val y: Float = pointY / scale

        // Live points move the pen icon so its left edge is 8 pixels left of the point and its
        // bottom 8 pixels below it; replayed whole-page strokes leave the icon alone.
        if (!isAll) {
            imagePen.x = x - 8
            imagePen.y = y - imagePen.height + 8

            uiHandler.sendEmptyMessage(0)
        }

        // Only a stroke's first point resets the jump reference and may scroll the visible window.
        if (index == 0) {
            lastPointX = pointX
            lastPointY = pointY
            if (!isAll) {
                if (mFixedRect!!.contains((x * zoomScale).toInt(), (y * zoomScale).toInt())) {
                    LogUtil.d("当前在矩形范围内")
                } else {
                    // Centres the window on the point, clamped between 0 and the zoomed page size
                    // minus the window. Example: realWidth 1000, zoomScale 1.5 and x 900 give nowX
                    // 1350, which passes the right edge of 1500, so left becomes 500.
                    val nowX = x.toInt() * zoomScale
                    val nowY = y.toInt() * zoomScale
                    // 显示区域范围宽度和高度计算
                    val deviceWidth = realWidth
                    val deviceHeight = SizeUtil.getScreenHeight(context)

                    var left: Int
                    var top: Int

                    // 计算左边距
                    val nowXChange = nowX - (deviceWidth / 2)
                    if (nowXChange < 0) {
                        left = 0
                    } else if (nowX + (deviceWidth / 2) > realWidth * zoomScale) {
                        // 如果超出右边界
                        val offSet = (realWidth * zoomScale) - deviceWidth
                        left = if (offSet <= 0) 0 else offSet.toInt()
                    } else {
                        left = nowXChange.toInt()
                        if (left <= 0) {
                            left = 0
                        }
                    }

                    // 计算顶部边距
                    val nowYChange = nowY - (deviceHeight / 2)
                    if (nowYChange < 0) {
                        top = 0
                    } else if (nowY + (deviceHeight / 2) > realHeight * zoomScale) {
                        // 如果超出下边界
                        val offSet = (realHeight * zoomScale) - deviceHeight
                        top = if (offSet <= 0) 0 else offSet.toInt()
                    } else {
                        top = nowYChange.toInt()
                        if (top <= 0) {
                            top = 0
                        }
                    }
                    // The host is told where to scroll, and the window moves so later strokes
                    // inside it do not scroll again.
                    EventBusUtils.postEvent(Event.StrokeDrawBean(left, top, type))
                    mFixedRect!!.set(left, top, left + deviceWidth, top + deviceHeight)
                }
            }
        }
        // On bookType 10 live points widen a per-page bounding box in Zuowen.zuowenCorrectBeans; a
        // page without a box gets one only when the current page id and size type are positive.
        // Example: a box from x 100 to 300 and a point at 350 make maxX 350.
        if (bookType == 10 && DrawViewManager.isZuowenDrawHot && !isAll) {
            //获取当前pageId
            val pageId = BBBPenHelper.nowPageId
            //当前页存在数据 直接对原始数据进行修改  否则新增页面对象
            if (Zuowen.zuowenIds.contains(pageId.toInt())) {
                for (i in 0 until Zuowen.zuowenCorrectBeans.size) { //遍历全部
                    if (pageId == Zuowen.zuowenCorrectBeans[i].pageId) { //设置宽高
                        if (Zuowen.zuowenCorrectBeans[i].maxX < pointX) {
                            Zuowen.zuowenCorrectBeans[i].maxX = pointX
                        }
                        if (Zuowen.zuowenCorrectBeans[i].minX > pointX) {
                            Zuowen.zuowenCorrectBeans[i].minX = pointX
                        }
                        if (Zuowen.zuowenCorrectBeans[i].maxY < pointY) {
                            Zuowen.zuowenCorrectBeans[i].maxY = pointY
                        }
                        if (Zuowen.zuowenCorrectBeans[i].minY > pointY) {
                            Zuowen.zuowenCorrectBeans[i].minY = pointY
                        }
                        break
                    }
                }
            } else {
                if (BBBPenHelper.nowPageId > 0 && BBBPenHelper.nowSizeType > 0) {
                    val zuowenCorrectBean = ZuowenCorrectBean()
                    zuowenCorrectBean.minX = pointX
                    zuowenCorrectBean.maxX = pointX
                    zuowenCorrectBean.minY = pointY
                    zuowenCorrectBean.maxY = pointY
                    zuowenCorrectBean.pageId = BBBPenHelper.nowPageId
                    zuowenCorrectBean.sizeType = BBBPenHelper.nowSizeType

                    Zuowen.zuowenIds.add(BBBPenHelper.nowPageId.toInt())
                    Zuowen.zuowenCorrectBeans.add(zuowenCorrectBean)
                }
            }
        }
        // Same bounding-box bookkeeping as the bookType 10 branch, kept in the English lists.
        if (bookType == 13 && DrawViewManager.isZuowenDrawHot && !isAll) {
            //获取当前pageId
            val pageId = BBBPenHelper.nowPageId
            //当前页存在数据 直接对原始数据进行修改  否则新增页面对象
            if (Zuowen.zuowenEngIds.contains(pageId.toInt())) {
                for (i in 0 until Zuowen.zuowenEngCorrectBeans.size) { //遍历全部
                    if (pageId == Zuowen.zuowenEngCorrectBeans[i].pageId) { //设置宽高
                        if (Zuowen.zuowenEngCorrectBeans[i].maxX < pointX) {
                            Zuowen.zuowenEngCorrectBeans[i].maxX = pointX
                        }
                        if (Zuowen.zuowenEngCorrectBeans[i].minX > pointX) {
                            Zuowen.zuowenEngCorrectBeans[i].minX = pointX
                        }
                        if (Zuowen.zuowenEngCorrectBeans[i].maxY < pointY) {
                            Zuowen.zuowenEngCorrectBeans[i].maxY = pointY
                        }
                        if (Zuowen.zuowenEngCorrectBeans[i].minY > pointY) {
                            Zuowen.zuowenEngCorrectBeans[i].minY = pointY
                        }
                        break
                    }
                }
            } else {
                if (BBBPenHelper.nowPageId > 0 && BBBPenHelper.nowSizeType > 0) {
                    val zuowenCorrectBean = ZuowenCorrectBean()
                    zuowenCorrectBean.minX = pointX
                    zuowenCorrectBean.maxX = pointX
                    zuowenCorrectBean.minY = pointY
                    zuowenCorrectBean.maxY = pointY
                    zuowenCorrectBean.pageId = BBBPenHelper.nowPageId
                    zuowenCorrectBean.sizeType = BBBPenHelper.nowSizeType
                    Zuowen.zuowenEngIds.add(BBBPenHelper.nowPageId.toInt())
                    Zuowen.zuowenEngCorrectBeans.add(zuowenCorrectBean)

                    LogUtil.e("英语作文模块  书写add。${Zuowen.zuowenEngCorrectBeans.size} - ${Zuowen.zuowenEngIds.size}")
                }
            }
        }
        //与上一个点距离过大时以透明色绘制
        if (abs(lastPointX - pointX) > 15 || abs(lastPointY - pointY) > 15) {
            // A jumped point does not move the reference, so later points are measured against the
            // last joined point until one is within 15 units again.
            drawView.drawBmpPoint(x, y, width, "#00000000", index)
        } else {
            lastPointX = pointX
            lastPointY = pointY
            drawView.drawBmpPoint(x, y, width, color, index)
        }
    }


    /**
     * 加载需要显示为实际的笔迹
     * @param orWrites 线上笔迹
     * @param offlineWrites 离线缓存的笔迹
     * @param bookPrtPageIDS 用于匹配离线笔迹的页面信息
     */
    @SuppressLint("SetTextI18n")
    private fun loadingData(orWrites: List<PageInfo.MyGetPagePointInfoBean.HwrBean>, offlineWrites: List<String>?, bookPrtPageIDS: List<PageInfo.MyGetPagePointInfoBean.PageBean.BookPrtPageIDBean>?) {
        // Memory and both layers are cleared first; each item of a server record's contents
        // becomes one stroke.
        BBBPenHelper.allDrawData.clear()
        drawView.clearAll()
        drawView.clearLineAll()
        for (orWritten in orWrites) {
            orWritten.contents?.let { pointData ->
                for (point in pointData) {
                    BBBPenHelper.allDrawData.add(point)
                }
            }
        }
        //未提交的错题没有hwr只有缓存里的点
        if (bookPrtPageIDS != null && !bookPrtPageIDS.isNullOrEmpty() && offlineWrites != null) {
            for (offline in offlineWrites) {
                try {
                    GsonUtils.fromJson(offline, OfflineData::class.java)?.let { data ->
                        if (data.pageID == bookPrtPageIDS[0].pageID && data.sizeType == bookPrtPageIDS[0].sizeType) {
                            data.coordinate?.let { coordinate ->
                                BBBPenHelper.allDrawData.add(coordinate)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(e.message)
                }
            }
        }
    }

    /**
     *  绘制所有点
     *  @param type 单点绘制时使用的类型
     *  @param isOther 是否需要处理热点偏移
     */
    private fun drawAllLineData(type: Int = 0, isOther: Boolean = false) {
        // A stroke is "x,y" strings followed by a style element: a String means black at width
        // 1.5, and anything else is read as JSON for color and width. Points containing a brace,
        // without a comma or with x 0 are skipped.
        if (BBBPenHelper.allDrawData.size <= 0) return
        //热点命中状态：0未命中，1命中，2忽略
        var hotSpotType = 0
        for (linePoints in BBBPenHelper.allDrawData) {
            var offsetSpot: FloatArray? = null
            for ((i, point) in linePoints.withIndex()) {
                val obj = linePoints[linePoints.size - 1]
                val instanceIsString = obj is String
                var color = "#000000"
                var width = 1.5
                if (!instanceIsString) {
                    var json = (JSONObject.toJSON(obj) as JSONObject)
                    if (json.containsKey("color")) {
                        color = json.getString("color")
                    }
                    if (json.containsKey("width")) {
                        width = json.getDouble("width")
                    }
                }
                //最后一项为线条样式，不是坐标点
                if (i != linePoints.size - 1) {
                    if (!point.toString().contains("{") && point.toString().contains(",") && point.toString().split(",")[0].toFloat() != 0f) {
                        var pointX = point.toString().split(",")[0].toFloat()
                        var pointY = point.toString().split(",")[1].toFloat()

                        // With isOther, a line's first point decides: inside an old hot spot that
                        // has a new mask, the rest of the line is skipped; inside a new mask,
                        // every point is shifted. Example: mask x1 500 and old left 300 move x 520
                        // to 320.
                        if (isOther) {
                            //每条线的首个点判断所在热点
                            if (i == 0) {
                                hotSpotType = oldHotSpotCheck(pointX, pointY)
                                if (hotSpotType == 0) {
                                    offsetSpot = newHotSpotCheck(pointX, pointY)
                                }
                            }
                            //命中状态为2时忽略该线的其余点
                            if (hotSpotType == 2) {
                                break
                            }
                            //点落在新增热点内时按热点的新位置偏移
                            if (offsetSpot != null && offsetSpot.isNotEmpty()) {
                                drawBmpPoint(pointX - offsetSpot[0] + offsetSpot[2], pointY - offsetSpot[1] + offsetSpot[3], DrawViewManager.lineIntWidth(width), color, i, true, type)
                            } else {
                                drawBmpPoint(pointX, pointY, DrawViewManager.lineIntWidth(width), color, i, true, type)
                            }
                        } else {
                            //正常逻辑不需要偏移
                            drawBmpPoint(pointX, pointY, DrawViewManager.lineIntWidth(width), color, i, true, type)
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查点是否落在已有热点内
     * @param pointX 点X
     * @param pointY 点Y
     * @return 0未命中热点，1命中热点，2命中的热点已有对应的新建遮罩
     */
    private fun oldHotSpotCheck(pointX: Float, pointY: Float): Int {
        // Containment is strict, so a point on the edge counts as outside; the first containing
        // hot spot decides.
        penDrawViewModel.hotSpotInfoNew.value?.let { hotSpots ->
            val lastHotSpot = hotSpots.find { it.x1 < pointX && it.x2 > pointX && it.y1 < pointY && it.y2 > pointY }
            lastHotSpot?.let { hotSpot ->
                GrayMaskView.grayMaskViewList.forEach {
                    if (it.newCreateHotspot && it.hotSpot.hotspotId == hotSpot.hotspotId) {
                        return 2
                    }
                }
                return 1
            }
        }
        return 0
    }

    /**
     * 获取点所在的新增热点的偏移信息
     * @param pointX 点X
     * @param pointY 点Y
     * @return 命中时返回 [热点x1, 热点y1, 原位置left, 原位置top]，否则为空数组
     */
    private fun newHotSpotCheck(pointX: Float, pointY: Float): FloatArray {
        // Returns the first new mask containing the point as x1, y1, old left and old top, or an
        // empty array.
        var currentHotSpot = FloatArray(0)
        GrayMaskView.grayMaskViewList.forEach {
            if (it.newCreateHotspot && it.hotSpot.x1 < pointX && it.hotSpot.x2 > pointX && it.hotSpot.y1 < pointY && it.hotSpot.y2 > pointY) {
                return floatArrayOf(it.hotSpot.x1.toFloat(), it.hotSpot.y1.toFloat(), it.oldRect.left.toFloat(), it.oldRect.top.toFloat())
            }
        }
        return currentHotSpot
    }

    private fun start() {
        // A page with no strokes has nothing to play back, so playback ends at once.
        if (BBBPenHelper.allDrawData.size > 0) sumDrawLine = BBBPenHelper.allDrawData.size
        else {
            BBBPenHelper.setNotePlayBack(0)
            drawFuncListener?.onPlayBackEnd()
            return
        }
        // Each tick draws at most one point: index walks the current stroke, moving to the next
        // stroke once it passes the end. Example: 4 strokes report 50 after the second one
        // finishes.
        RxTimerUtil.interval(millis, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                if (index >= BBBPenHelper.allDrawData[nowDrawNotesNum].size) {
                    nowDrawNotesNum++
                    val dd: Float = nowDrawNotesNum * 100f / sumDrawLine

                    drawFuncListener?.setProgress(dd.toInt())

                    // After the last stroke the counters reset, the host is told, and the timer is
                    // cancelled before anything else is drawn.
                    if (nowDrawNotesNum >= BBBPenHelper.allDrawData.size) {
                        ToastUtil.show("回放结束")
                        BBBPenHelper.setNotePlayBack(0)
                        nowDrawNotesNum=0
                        sumDrawLine = 0
                        index=0
                        drawFuncListener?.onPlayBackEnd()
                        RxTimerUtil.cancel()
                        return
                    }
                    index = 0
                }
                // The style is read once per stroke, at its first tick.
                if (index == 0) {
                    if (BBBPenHelper.allDrawData[nowDrawNotesNum][BBBPenHelper.allDrawData[nowDrawNotesNum].size - 1] is String) {
                        color = "#000000"
                        lineWidth = 1.5
                    } else {
                        val json =
                            JSONObject.toJSON(BBBPenHelper.allDrawData[nowDrawNotesNum][BBBPenHelper.allDrawData[nowDrawNotesNum].size - 1]) as JSONObject
                        color = if (json.containsKey("color")) json.getString("color") else "#000000"
                        lineWidth = if (json.containsKey("width")) json.getDouble("width") else 1.5
                    }

                }
                if (index < BBBPenHelper.allDrawData[nowDrawNotesNum].size - 1) {
                    val xy: String = BBBPenHelper.allDrawData[nowDrawNotesNum][index].toString()
                    if (!xy.contains("{") && xy.contains(",")) {
                        val xList: List<String> = xy.split(",")
                        if (xList[0].toFloat() != 0f) {
                            val x: Float = xList[0].toFloat()
                            val y: Float = xList[1].toFloat()
                            // Drawn as a live point, so the pen icon moves and the window may
                            // scroll during playback.
                            drawBmpPoint(x, y, DrawViewManager.lineIntWidth(lineWidth), color, index)
                        }
                    }
                }
                index++
            }
        })
    }

    /**
     * 开始回放
     */
    fun notePlayBack() {
        // Clears the layers and replays from the current counters at one point per 10 ms.
        drawView.clearAll()
        drawView.clearLineAll()
        millis = 10L
        start()
    }

    /**
     * 暂停回放
     */
    fun notePlayBackPause() {
        // Only the timer stops; the counters stay, so continuing resumes at the same stroke and
        // point.
        RxTimerUtil.cancel()
        nowPlayType=2
    }

    /**
     * 结束回放
     */
    fun notePlayBackFinish() {
        // Stops playback, resets every counter, and repaints the whole page as it stood before
        // playback.
        RxTimerUtil.cancel()
        BBBPenHelper.setNotePlayBack(0)
        nowDrawNotesNum=0
        sumDrawLine = 0
        index=0
        drawView.clearAll()
        drawView.clearLineAll()
        imagePen.visibility = View.INVISIBLE
        drawAllLineData()
    }

    /**
     * 继续回放
     */
    fun notePlayBackContinue() {
        nowPlayType=1
        // The interval is 10 ms divided by the speed in whole milliseconds, for example speed 3
        // gives 3 ms.
        millis = 10L / speed
        start()
    }

    /**
     * 回放速度
     */
    private var speed: Int =1
    private var millis: Long = 10L
    fun notePlayBackSpeed(speed: Int) {
        this.speed = speed
        millis = 10L / speed

        // A speed change restarts the timer at once unless playback is paused.
        if(nowPlayType!=2) {
            RxTimerUtil.cancel()
            start()
        }
    }

    fun hidePen() {
        imagePen.visibility = View.INVISIBLE
    }

    override fun onDetachedFromWindow() {
        // The view model goes with its store, events stop arriving, audio stops and pending
        // pen-icon messages are dropped.
        viewModelStore.clear()
        EventBusUtils.unRegister(this)
        removePlayingGifAndStopAudio()
        uiHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here pairs with the unregistration on detach, so event handlers only run
        // while the view is attached.
        EventBusUtils.register(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LogUtil.i("LogUtil blueDelegate ", "onDraw")
    }

    fun setDrawFuncListener(onDrawFuncListener: DrawFuncListener) {
        this.drawFuncListener = onDrawFuncListener
    }

    // 显示轻触动画；若轻触点靠近某条笔迹且其设置绑定了视频，则回调播放
    private fun checkLightTouch(point: PointData) {
        // Restarts the animation 30 pixels left of and 50 above the point and hides it after 1000
        // ms.
        customView.stop()
        handler.removeCallbacks(myRunnable)
        val x = point.get_x() / scale
        val y = point.get_y() / scale
        customView.x = x - 30
        customView.y = y - 50
        customView.start()
        customView.visibility=View.VISIBLE
        handler.postDelayed(myRunnable,1000)
        // Only strokes with more than 30 elements are searched; the first coordinate within 5 pen
        // units ends the search, and its stroke's style opens a video only when videoID is set.
        for (dd in BBBPenHelper.allDrawData) {
            if (dd.size>30) {
                for (i in 0 until dd.size - 1) {
                    if (!dd[i].toString().contains("{")) {
                        val xList: List<String> = dd[i].toString().split(",")
                        val xx: Float = xList[0].toFloat()
                        val yy: Float = xList[1].toFloat()
                        if (MathUtil.distance(point.get_x(), point.get_y(), xx, yy) < 5) {
                            val json = JSONObject.toJSONString(dd[dd.size - 1])
                            LogUtil.e("轻触点json：$json")
                            val gson = GsonUtils.fromJson<PenSettingBean>(json, PenSettingBean::class.java)
                            if (gson.videoID != null) {
                                drawFuncListener?.setLightTouchVideo(gson)
                            }
                            return
                        }
                    }
                }
            }
        }

    }

    /**
     * 收藏
     */
    fun setStar(){
        // The result arrives through collectLiveData and is shown as a toast.
        penDrawViewModel.requestCollect()
    }

    /**
     * 点击查资料
     */
    fun checkSingleUpClick(x: Float, y: Float){
        // Pixel coordinates are turned back into pen units before the area check.
        var scaledX: Float = x * scale
        var scaledY: Float = y * scale
        DrawViewManager.checkIsDraw(scaledX, scaledY,penDrawViewModel.penInfo.value,bookType)
    }

    /**
     * 显示模块选择
     */
    fun showPenMaskPopup() {
        // On confirm every maskList entry shows or hides the scratch view at the same index.
        penMaskPopup=PenMaskPopup(context).setBtnClick {
            Constants.maskList.forEach {
                if (it.isMask) {
                    showMaskView(it.id)
                } else {
                    hideMaskView(it.id)
                }
            }
        }
        penMaskPopup?.showPopupWindow()
    }

    /**
     * 显示刮开模块
     */
    private fun showMaskView(pos: Int) {
        // The host is told at once; a mask that is already visible is not set up again.
        maskDrawListener?.onScrollShow()

        if (Constants.maskViews[pos].visibility == GONE) {
            Constants.maskViews[pos].init()
            Constants.maskViews[pos].setOnDrawListener(object : ScratchCardView2.OnDrawListener {
                override fun onReset() {
                    // Posted to the UI thread; after hiding this mask the host hears onScrollHide
                    // only when no mask is still visible.
                    post {
                        Constants.maskViews[pos].visibility = GONE
                        Constants.maskList[pos].isMask = false
                        //全部显示隐藏，就隐藏按钮
                        Constants.maskViews.forEach {
                            if (it.visibility == VISIBLE) return@post
                        }
                        maskDrawListener?.onScrollHide()
                    }
                }
                override fun onStart() {
                    maskDrawListener?.onStart()
                }
                override fun onMove() {
                }
                override fun onEnd() {
                    maskDrawListener?.onEnd()
                }
            })
            Constants.maskViews[pos].visibility = VISIBLE
        }
    }

    /**
     * 关闭模块
     */
    private fun hideMaskView(pos: Int) {
        // The host hears onScrollHide only once no mask at all remains visible.
        if (Constants.maskViews[pos].visibility == VISIBLE) {
            Constants.maskViews[pos].visibility = GONE
        }
        Constants.maskViews.forEach {
            if (it.visibility == VISIBLE) return
        }
        maskDrawListener?.onScrollHide()
    }

    fun setMaskDrawListener(maskDrawListener: OnMaskDrawListener?) {
        this.maskDrawListener = maskDrawListener
    }

    fun drawScrollingHotSpotData() {
        return

    }

    fun drawJFAllLine() {
        return

    }
}
