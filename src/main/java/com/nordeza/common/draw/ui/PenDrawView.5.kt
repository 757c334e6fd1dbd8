package com.nordeza.common.draw.ui

import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.nordeza.common.R
import com.nordeza.common.draw.bean.BrotherCommitBean
import com.nordeza.common.draw.bean.BrotherPageBean
import com.nordeza.common.draw.bean.HotSpot
import com.nordeza.common.draw.bean.MyPageChapter
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView
import com.nordeza.common.draw.ui.jiaofu.RectUtils
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.ListeningUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.OcrBubbleView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class PenDrawView : FrameLayout, ViewModelStoreOwner {

    // 交付画线
    private lateinit var drawView: DrawView
    private var ivAudio: ImageView? = null
    private var scale = 0f

    // 手绘题的兄弟题和新获取的聚合批改结果
    private var brotherPages: List<BrotherPageBean>? = null
    private var submitStatus = 0 // 提交状态 1 已提交
    private var isReturn = false //未返回，不可以提交
    lateinit var penDrawViewModel: PenDrawViewModel

    var ocrResultView: OcrBubbleView? = null
    /**
     * 显示OCR识别结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(ocrBean: Event.ShowOcrResult) {
        // When the event reports the bubble as already shown, it acts as a hide request: the
        // bubble is detached and nothing new is added.
        if (ocrBean.isOcrViewShow){
            ocrResultView.removeSelf()
            return
        }
        val leftMargin: Int = ocrBean.rect.left.toInt()
        // The bubble sits 44dp above the top of the recognised rect, aligned to its left edge.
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
            // Event rects are divided by scale to get view coordinates. For example, rect (200,
            // 100, 400, 180) with scale 2 gives margin (100, 50) and size 100×40.
            val left = audioBean.rect.left / scale
            val top = audioBean.rect.top / scale
            val width = audioBean.rect.right / scale
            val height = audioBean.rect.bottom / scale

            val params = LayoutParams((width - left).toInt(), (height - top).toInt()).apply {
                setMargins(left.toInt(),top.toInt(), 0, 0)
            }
            // Only one play icon exists at a time; any earlier one is detached before a new one is
            // created.
            ivAudio?.removeSelf()
            ivAudio = ImageView(context)
            val padding = SizeUtils.dp2px(6f);
            ivAudio!!.setPadding(padding, padding, padding, padding)
            addView(ivAudio, params)
            Glide.with(context).load(R.drawable.icon_play_audio).into(ivAudio!!)
            ListeningUtils.openAssetMusics(context, Uri.parse(audioBean.value),
                object : ListeningUtils.PlayAudioListener {
                    override fun onComplete(isSuccess: Boolean) {
                        // The icon is removed when playback ends, whether or not it succeeded.
                        ivAudio?.removeSelf()
                    }
                })
            // This passes the scaled top of the audio area with the stroke event.
            EventBusUtils.postEvent(Event.StrokeDrawBean(0, top.toInt(), 1))
        } else {
            ToastUtil.show("暂无音频哦！")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(guideBean: Event.AudioGuideBean) {
        if (ivAudio != null) {
            ivAudio.removeSelf()
        }
    }

    /**
     * 接收到更新遮罩的通知，清除连接线后重新绘制遮罩和连接线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(updateHotSpotEvent: Event.UpdateHotSpotEvent) {
        drawView.clearLineAll()
        drawOldMaskViewAndLines()
    }

    /**
     * 绘制孤立遮罩和所有线条
     */
    fun drawOldMaskViewAndLines() {
        for (oldGrayMaskView: GrayMaskView in GrayMaskView.grayMaskViewList) {
            // Masks are skipped while no hotspot data has been loaded.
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
        if (currentMaskView == null) {
            return
        }
        val currentHotspot = currentMaskView.hotSpotRectF ?: return
        // Stored hotspot coordinates are divided by the same scale so they can be compared with
        // the mask's view-space rect.
        val preHotspot = RectF(
            (oldHotSpot.x1 / scale).toFloat(),
            (oldHotSpot.y1 / scale).toFloat(),
            (oldHotSpot.x2 / scale).toFloat(),
            (oldHotSpot.y2 / scale).toFloat()
        )
        // An overlapping stored hotspot counts as the same region. The mask is then marked as not
        // new, and no old mask or line is drawn.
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
        // A non-overlapping stored hotspot gets its old mask shown. A line is then drawn between
        // the two points returned for the pair of rects.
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
        drawView.visibility = INVISIBLE
    }

    /**
     * 显示所有连接线
     */
    fun showAllLine() {
        // If the line layer is already visible, the lines are redrawn. Otherwise the layer is only
        // made visible again.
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
        // A single bubble instance is reused. It is detached first so the caller can add it again
        // with new layout params.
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
                showEditDialog(res, OcrResultEditCallback(this,hotspotId))
            } else ToastUtil.show("提交后不允许修改答案哦")
        }
        return ocrResultView
    }

    /**
     * 提交AI智能批阅
     */
    fun commitAiTeaching() {
        // Nothing happens until isReturn is set.
        if (!isReturn) return
        val chapters: List<MyPageChapter>? = penDrawViewModel.myChapterInfoNew.value as List<MyPageChapter>?

        if (chapters.isNullOrEmpty()) return

        // For an already submitted page, a single chapter opens the first result URL in landscape,
        // and several chapters open the chapter picker.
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
            // For an unsubmitted page, several chapters open the picker. A single chapter goes
            // straight to preparing its brother pages.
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
        LogUtil.d("GrayMaskView", "brotherPages: $brotherPages")
        if (brotherPages.isNullOrEmpty()) {
            checkBlanksBeforeCommit(chapterID)
        } else {
            // Brother pages are gathered off the main thread.
            penDrawViewModel.viewModelScope.launch(Dispatchers.IO) {
                // 是否有未作答的页
                var emptyCount = 0
                val brothers = arrayListOf<BrotherCommitBean>()
                brotherPages?.forEach {
                    val pageKey = it.pageKey
                    // 打开了灰色遮罩但是没有答题的题
                    val noAnswerDetails : List<HotSpot> = GrayMaskView.getHistoryData(it.details, false)
                    // A page whose getHistoryData(details, false) list is non-empty submits the
                    // getHistoryData(details, true) list. Any other page submits all its details
                    // and is counted in emptyCount.
                    if (noAnswerDetails.isNotEmpty()) {
                        val historyData = GrayMaskView.getHistoryData(it.details, true)
                        brothers.add(getBrotherBean(pageKey, historyData))
                    } else {
                        brothers.add(getBrotherBean(pageKey, it.details))
                        ++emptyCount
                    }
                }
                // If any page was counted, a confirmation is shown instead of the blank check.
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
        // The request is sent directly only when GrayMaskView.blankCount is 0; otherwise the user
        // must confirm.
        if (GrayMaskView.blankCount == 0) {
            sendCommitRequest(chapterID, brothers)
        } else {
            showEditPopup(chapterID, brothers, "系统检测到你还有题目未作答，要确认提交吗？")
        }
    }


    /**
     * 将页面的热区数据转换为提交数据
     */
    private fun getBrotherBean(pageKey: String, details: List<HotSpot>): BrotherCommitBean {
        // Each hotspot becomes one map, and the map keys are the field names sent in the request.
        // An empty details list gives an empty list for that page.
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
}
