package com.nordeza.common.draw.ui

import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.HotSpot
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.ui.jiaofu.Answer
import com.nordeza.common.draw.ui.jiaofu.AnswerView
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.ui.jiaofu.OldGrayMaskView
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.ktx.removeSelf
import com.nordeza.common.popup.bean.MaskBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.AudioUtils
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.widget.OcrBubbleView
import com.nordeza.common.widget.ScratchCardView2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class PenDrawView : FrameLayout , ViewModelStoreOwner {

    private var submitStatus = 0

    private var submitTimeStamp = 0L

    private var tipAudioTimes = 0

    private var scale = 0f

    private var ivAudio: ImageView? = null

    lateinit var penDrawViewModel: PenDrawViewModel

    var ocrResultView: OcrBubbleView? = null

    var isNeedShowTips = true

    private fun drawGrayMaskViews() {

        //显示灰色view
        ivAudio?.removeSelf()
        ocrResultView?.removeSelf()

        GrayMaskView.clearAllViews()
        OldGrayMaskView.clearAllViews()

        val hotSpots = penDrawViewModel.hotSpotInfoNew.value
        // Without hot spot data nothing is drawn; only the side correction button is told about it
        // with status 3.
        if (hotSpots == null) {
            //左侧的批改按钮
            EventBusUtils.postEvent(Event.SubmitBean(3))
            return
        }

        // submitStatus is only ever lowered to 0 here, never raised, so one unsubmitted chapter
        // marks the page as unanswered.
        penDrawViewModel.myChapterInfoNew.value?.forEach {
            if (!it.isSubmit) {
                submitStatus = 0
            }

            // Keeps the latest submit time across all chapters, taken from the first entry of each
            // submit list; a missing list or entry counts as 0.
            if (submitTimeStamp < (it.submitResultList?.getOrNull(0)?.submitTimeStamp ?: 0)) {
                submitTimeStamp = it.submitResultList?.getOrNull(0)?.submitTimeStamp ?: 0
            }
        }

        // Ink is black while the page is unanswered and gray once it has been submitted.
        BBBPenHelper.setDrawColor(if (submitStatus == 0) "#000000" else "#969696")

        // View creation and addView must run on the main thread, so the drawing is posted there
        // instead of running inline.
        penDrawViewModel.viewModelScope.launch(Dispatchers.Main) {

            removeAllIcon()

            when (submitStatus) {

                //未作答
                0 -> {
                    // Throws if pageKey has not been set yet; the 0 branch assumes a page key is
                    // always present once hot spots have arrived.
                    val pageKey = penDrawViewModel.pageKey.value!!
                    GrayMaskView.saveDataOnRequestSuccess(pageKey, hotSpots)

                    val newGrayMaskViewList = GrayMaskView.getPageKeyHotspotData(penDrawViewModel.pageKey.value!!)
                    addGrayMaskView(submitStatus, newGrayMaskViewList, hotSpots)
                    drawOldMaskViewAndLines()

                    var needCallOCR = false
                    newGrayMaskViewList.forEach {
                        if (it.ocrResult != "") {
                            needCallOCR = true
                            // This return only skips to the next element; it does not stop the
                            // loop, so every element is still checked.
                            return@forEach
                        }
                    }
                    // OCR is started only when no mask already holds an OCR result and there are
                    // strokes on the page; an empty page triggers nothing.
                    if (!needCallOCR && BBBPenHelper.getAllDrawData().size > 0) {
                        GrayMaskView.grayMaskViewList.forEach { view ->
                            view.externalCallOCR()
                        }
                    }
                }

                //已作答
                1 -> {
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

                    // Replaces the hot spot list with only the "Input" hot spots, so later reads
                    // of hotSpotInfoNew see the reduced list.
                    penDrawViewModel.hotSpotInfoNew.value = newHotSpotInfo

                    // In the answered case the original hot spots are drawn, and the Input hot
                    // spots go along as the submitted set that supplies the old rectangles.
                    addGrayMaskView(submitStatus, hotSpots, newHotSpotInfo)
                    drawOldMaskViewAndLines()
                }
            }

            EventBusUtils.postEvent(Event.SubmitBean(submitStatus))

            if (isNeedShowTips) {
                if (submitStatus == 0) {
                    // The first ever unanswered page plays the tip and saves the flag, so later
                    // pages skip this branch.
                    if (!SpUtils.getBoolean("ai_teaching_tips", false)) {
                        SpUtils.put("ai_teaching_tips", true)
                        AudioUtils.openAssetMusics(context, "read_notes_before.mp3") {
                            EventBusUtils.postEvent(Event.AudioGuideBean(2))
                        }
                        tipAudioTimes++
                    } else {
                        // tipAudioTimes limits the repeat tip to once per view instance.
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

    private fun addGrayMaskView(submitStatus: Int,
                                grayHotSpotInfo: List<HotSpot>,
                                submitHotSpotInfo: List<HotSpot>?=null) {
        // The old center is the midpoint of the submitted box, for example x1=100 and x2=300 give
        // 100 + 100 = 200.
        fun setOldData(grayMaskView: GrayMaskView, submitHotSpot: HotSpot) {
            submitHotSpotInfo?.let {
                val diffX = (submitHotSpot.x2 - submitHotSpot.x1)/2.0
                val diffY = (submitHotSpot.y2 - submitHotSpot.y1)/2.0
                val oldCenterX = submitHotSpot.x1 + diffX
                val oldCenterY = submitHotSpot.y1 + diffY
                grayMaskView.setOldCenter(oldCenterX, oldCenterY)
                grayMaskView.setOldRect(RectF(submitHotSpot.x1.toFloat(), submitHotSpot.y1.toFloat(), submitHotSpot.x2.toFloat(), submitHotSpot.y2.toFloat()))
            }
        }
        grayHotSpotInfo.forEach { grayHotSpot ->

            GrayMaskView.getInstance(context).apply {

                // Copies submit times onto matching gray hot spots by id; if ids repeat, the last
                // match wins.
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

    private fun addOldGrayMaskView(oldHotSpot: HotSpot) {

        // An existing mask for this id is shown again rather than added twice.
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
        // Answers with empty OCR text get no view.
        if (spot.ocrResult.isEmpty()) return

        AnswerView.getInstance(context).apply {

            initData(this@PenDrawView.scale, spot, this@PenDrawView.submitStatus)
            // Measured before it is added so that its size is known when textParams() computes the
            // placement.
            measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this@PenDrawView.addView(this, textParams())
        }
    }

    private fun setMask(pageBean: PageInfo.MyGetPagePointInfoBean.PageBean) {
        // Masks from an earlier page are removed from both shared lists so that the ids stay in
        // step with the views.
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
                        // Hot spot coordinates are divided by scale to get view pixels, for
                        // example a width of 200 at scale 2 gives 100 px; if scale is 0 the values
                        // are not finite.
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
                            // The id is the index of this view in Constants.maskViews, which keeps
                            // maskList and maskViews aligned.
                            id = Constants.maskViews.size - 1
                            name = bussinessProps.areaName
                            // Only the area named "回忆区" starts as a covered mask.
                            mask = bussinessProps.areaName == "回忆区"
                        }
                        Constants.maskList.add(maskBean)
                    }
                }
            }
        }
    }
}
