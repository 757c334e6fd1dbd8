package com.nordeza.common.draw.ui

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.nordeza.common.R
import com.nordeza.common.base.BaseApp
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.BrotherPageBean
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.popup.EditOcrResultPopup
import com.nordeza.common.popup.PenMaskPopup
import com.nordeza.common.popup.jiaofu.ChapterPopup
import com.nordeza.common.widget.CSView
import com.nordeza.common.widget.OcrBubbleView
import kotlinx.coroutines.launch

/**
 * 所有的绘制功能都写在此view里
 */
class PenDrawView : FrameLayout, ViewModelStoreOwner {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    interface DrawFuncListener {
        fun closeAllDialogWithPop()

        fun dismissLoading()

        fun noMoreNextPages(type: Int)

        fun noMorePrePages(type: Int)

        fun onChangeAreaBind(myGetJiuCuoAreaBindInfos: List<MyGetJiuCuoAreaBindInfo>)

        fun onPlayBackEnd()

        fun onShowPointPopup(area: String)

        fun setLightTouchVideo(penSettingBean: PenSettingBean)

        fun setPageBean(pageInfo: PageInfo.MyGetPagePointInfoBean.PageBean)

        fun setProgress(progress: Int)

        fun showLoading()
    }

    interface OnMaskDrawListener {
        fun onEnd()

        fun onScrollHide()

        fun onScrollShow()

        fun onStart()
    }

    // 收到 0 号消息时显示笔尖图标
    inner class MyHandler : Handler(Looper.getMainLooper()) {
        /**
         * Only message 0 is handled; other message codes are ignored.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                if (imagePen.visibility != View.VISIBLE) {
                    imagePen.visibility = View.VISIBLE
                }
            }
        }
    }

    private var isClear = false
    var type = 0
    private var lastTime = 0L
    private var nowPlayType = 0
    private var submitTimeStamp = 0L
    private var resultUrl: String? = null
    private lateinit var drawView: DrawView
    private var image: ImageView? = null
    private var ivAudio: ImageView? = null
    private var isCanDraw = false
    private var isReturn = false
    private var scale = 0f
    var realWidth = 0
    var realHeight = 0
    private var lineWidth = 0.0
    private var color: String = ""
    private var mFixedRect: Rect? = null
    private lateinit var imagePen: ImageView
    private var myRunnable: Runnable = Runnable {
        if (imagePen.visibility == View.VISIBLE) {
            imagePen.visibility = View.INVISIBLE
        }
    }
    /**
     * Shows the pen icon by posting message 0 to the main-looper handler instead of touching the
     * view directly.
     */
    private var penRunnable: Runnable = Runnable {
        uiHandler?.sendEmptyMessage(0)
    }

    private var curGrayMaskView: GrayMaskView? = null
    private lateinit var customView: CSView
    private var bookType = 0
    private var submitStatus = 0
    private var isLoadSuccess = false
    var aiTeachingLoadSuccess = false
    private var drawFuncListener: DrawFuncListener? = null
    lateinit var penDrawViewModel: PenDrawViewModel
    private var lastType = 1
    private var areaX = -1f
    private var areaY = -1f
    private var qid = ""
    private var lastPointX = -1f
    private var lastPointY = -1f
    var isNeedShowTips = true
    var brotherPages: List<BrotherPageBean>? = null
    private var chapterPopup: ChapterPopup? = null
    private var editOcrResultPopup: EditOcrResultPopup? = null
    private var index = 0
    private var isRunningClean = false
    private var isStopClean = false
    private lateinit var mViewModelStore: ViewModelStore
    private var maskDrawListener: OnMaskDrawListener? = null
    private var nowDrawNotesNum = 0
    var ocrResultView: OcrBubbleView? = null
    private var penMaskPopup: PenMaskPopup? = null
    private var point: PointData? = null
    private var sumDrawLine = 0
    private var tempCache: MutableList<PointData>? = null
    private var tipAudioTimes = 0
    private var uiHandler: MyHandler? = null
    private val imageViews: MutableList<ImageView> = ArrayList()
    private val imageNameViews: MutableList<String> = ArrayList()
    private var mIndex = -1
    var zoomScale = 1.0f
    private var tempPoints: MutableList<PointData> = ArrayList()
    private var speed = 1
    private var millis = 10L

    private fun initView(context: Context) {

        uiHandler = MyHandler()
        mViewModelStore = ViewModelStore()
        // The view model lives in this view's own ViewModelStore, not in an activity's, so its
        // lifetime follows mViewModelStore.
        penDrawViewModel = ViewModelProvider(
            mViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        ).get(PenDrawViewModel::class.java)

        // A 30dp blank view is placed at the top of the frame.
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
        // message 0 on uiHandler and hidden by myRunnable.
        addView(imagePen, 75, 80)

        //自定义画笔框
        customView = CSView(context)
        // The custom brush frame starts GONE, so it takes no layout space until made visible.
        customView.visibility = GONE
        val params = FrameLayout.LayoutParams(80, 80)
        addView(customView, params)
        tempCache = ArrayList()

        // Observers are registered with observeForever, so they stay attached after the view is
        // detached; they run until removeObserver is called on each LiveData.
        penDrawViewModel.penInfoLiveData.observeForever {
            // Responses without page info are dropped before any state changes, so the previous
            // page stays shown and loading is not dismissed.
            if (it.data == null || it.data?.my_getAipenPaperPageInfo == null) return@observeForever
            if (it.data?.my_getAipenPaperPageInfo?.page == null) return@observeForever
            this.penDrawViewModel.penInfo.value = it.data?.my_getAipenPaperPageInfo
            // The page is checked non-null above, so the !! here and on pageKey below only fail if
            // the LiveData value changes between reads.
            drawFuncListener?.setPageBean(it.data?.my_getAipenPaperPageInfo?.page!!)
            this.penDrawViewModel.pageKey.value = it.data?.my_getAipenPaperPageInfo?.page?.pageKey
            penDrawViewModel.setPageIsLast(it.data?.my_getAipenPaperPageInfo?.page?.pageKey!!)
            penDrawViewModel.prePageKey.value = it.data?.my_getAipenPaperPageInfo?.page?.prePageKey
            // A null prePageKey means this is the first page: 1 tells the listener there are no
            // earlier pages, 0 that there are.
            if (it.data?.my_getAipenPaperPageInfo?.page?.prePageKey == null) {
                drawFuncListener?.noMorePrePages(1)
            } else {
                drawFuncListener?.noMorePrePages(0)
            }
            penDrawViewModel.nextPageKey.value = it.data?.my_getAipenPaperPageInfo?.page?.nextPageKey
            // Same rule as for the previous page: 1 when nextPageKey is null, 0 otherwise.
            if (it.data?.my_getAipenPaperPageInfo?.page?.nextPageKey == null) {
                drawFuncListener?.noMoreNextPages(1)
            } else {
                drawFuncListener?.noMoreNextPages(0)
            }

            it.data?.my_getAipenPaperPageInfo?.let {
                settingData(it)
            }
            // Overlays from the old page are removed before the new page's data is applied, so
            // bubbles and masks do not carry over.
            ocrResultView?.removeSelf()
            GrayMaskView.clearAllViews()
            OldGrayMaskView.clearAllViews()
            // bookType 8 loads the smear-correction data for all areas of the page; bookType 15
            // reloads the AI teaching hotspots for the new page key.
            if (bookType == 8) {
                val builder = StringBuilder()
                // Joins every area id with commas and no trailing comma, e.g. ids 3, 7, 9 give
                // "3,7,9". The areas list is read with !!, so a null list on a bookType 8 page
                // throws here.
                for (i in 0 until it.data?.my_getAipenPaperPageInfo?.page?.areas?.size!!) {
                    if (i == it.data?.my_getAipenPaperPageInfo?.page?.areas!!.size - 1) {
                        // Each element is cast to AreasBean; an element of another type throws
                        // ClassCastException.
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
            // Clears the shared draw data held by BBBPenHelper as well as both layers of the draw
            // view, so strokes are not redrawn from either source.
            BBBPenHelper.getAllDrawData().clear()
            drawView.clearAll()
            drawView.clearLineAll()
            drawFuncListener?.dismissLoading()
            if (bookType == 15) {
                penDrawViewModel.viewModelScope.launch {
                    // pageKey is read with !!, so this throws if a clear arrives before any page
                    // info has set a key.
                    penDrawViewModel.getPenInfoAiTeaching(this@PenDrawView.penDrawViewModel.pageKey.value!!)
                }
            }
        }

        //观察我的提交状态变化
        penDrawViewModel.revLiveData.observeForever {
            if (it.status == PenDrawViewModel.STATUS_ERROR) {
                ToastUtils.showShort("切换失败")
            }
        }

        penDrawViewModel.submitAiTeachingLiveData.observeForever {
            parseSubmitResult(it)
        }

        penDrawViewModel.queryAiTeachingLiveData.observeForever {
            if (it.status == PenDrawViewModel.STATUS_LOADING) {
                //获取热区信息
            } else {
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    LogUtils.d("获取热区信息Error")
                } else {
                    // Set on any non-error, non-loading result, even when homeWorks is null.
                    aiTeachingLoadSuccess = true
                    if (it.data?.my_getAipenAiWorkHomeHotPageInfo?.homeWorks != null) {
                        // The existing dot list is cleared before new homeworks are added, so
                        // hotspots are not duplicated.
                        curGrayMaskView?.curDotList?.clear()
                        curGrayMaskView?.addView(it.data?.my_getAipenAiWorkHomeHotPageInfo?.homeWorks)
                    }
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
                    // With no homeWorksId the loading is dismissed here; otherwise loading stays
                    // up for the temporary selected view that is added.
                    if (it.data?.my_getAipenAiWorkHomeBindSNInfo?.homeWorksId == null) {
                        drawFuncListener?.dismissLoading()
                    } else {
                        // areaX and areaY are read with !!, so a result with a homeWorksId but no
                        // coordinates throws.
                        curGrayMaskView?.addTmpSelectedView(
                            it.data?.my_getAipenAiWorkHomeBindSNInfo?.areaX!!,
                            it.data?.my_getAipenAiWorkHomeBindSNInfo?.areaY!!,
                            it.data?.my_getAipenAiWorkHomeBindSNInfo?.homeWorksId!!
                        )
                    }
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
                    // Area data is applied only for a non-empty list, with mode 2; loading is
                    // dismissed on success either way.
                    if (it.data?.my_getAipenAnswerAreasInfo?.areasInfos != null && (it.data?.my_getAipenAnswerAreasInfo?.areasInfos?.isNotEmpty() == true)) {
                        curGrayMaskView?.setAreaData(it.data?.my_getAipenAnswerAreasInfo?.areasInfos as MutableList<PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean>?, 2)
                    }
                }
                drawFuncListener?.dismissLoading()
            }
        }

        /**
         *收藏处理
         */
        penDrawViewModel.collectLiveData.observeForever {
            // Loading states are ignored; only the final result shows a toast.
            if (it.status != PenDrawViewModel.STATUS_LOADING) {
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    ToastUtils.showShort("收藏错题失败")
                } else {
                    ToastUtils.showShort("收藏错题成功")
                }
            }
        }

        //错题保存
        penDrawViewModel.saveCuotiByQidLiveData.observeForever {
            if (it.status != PenDrawViewModel.STATUS_LOADING) {
                // Only failure is reported; a successful save shows nothing.
                if (it.status == PenDrawViewModel.STATUS_ERROR) {
                    ToastUtils.showShort("存储错题失败")
                }
            }
        }
    }
}
