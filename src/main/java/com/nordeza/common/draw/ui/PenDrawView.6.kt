package com.nordeza.common.draw.ui

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.bean.BrotherCommitBean
import com.nordeza.common.draw.bean.MyPageChapter
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.popup.EditOcrResultPopup
import com.nordeza.common.popup.jiaofu.ChapterPopup
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.PointUtils
import com.nordeza.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class PenDrawView(context: Context) : FrameLayout(context), ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore = ViewModelStore()

    private var lastTime: Long = 0

    internal lateinit var penDrawViewModel: PenDrawViewModel

    private var scale = 0f

    var isCanDraw = false //交辅可以批改的页
    private var submitStatus = 0
    private var submitTimeStamp: Long = 0
    var lastPointX: Float = -1f
    var lastPointY: Float = -1f
    private var editOcrResultPopup: EditOcrResultPopup? = null


    fun chapterCommit(chapterID: String) {
        penDrawViewModel.chapterCommit(chapterID)
    }





    private var point: PointData? = null


    private fun drawBmpPoint(
        x: Float,
        y: Float,
        thickness: Int,
        color: String,
        index: Int,
        end: Boolean = false,
        isReset: Int = 0
    ) {

    }

    private var chapterPopup: ChapterPopup? = null

    private fun showSelectChapterPopup(list: List<MyPageChapter>) {
        chapterPopup = ChapterPopup(context, list, { chapter ->
            settingBrotherPages(chapter.pageKeyList, chapter.chapterID.toString())
        }, {
        })
        chapterPopup?.showPopupWindow()
    }


    private fun settingBrotherPages(pagekeys: List<String>, chapterID: String) {
        // With one page key or none, there are no sibling pages to gather, so the chapter is
        // committed directly.
        if (pagekeys.size <= 1) {
            chapterCommit(chapterID)
            return
        }
        val list = arrayListOf<BrotherCommitBean>()
        penDrawViewModel.viewModelScope.launch(Dispatchers.Main) {
            pagekeys.forEach { pagekey ->
                when (val result = penDrawViewModel.getPagePointInfoByPageKey(pagekey)) {
                    is Result.Success -> {
                        val map = HashMap<String, Int>()
                        // Maps each question id on a sibling page to the index of its area on that
                        // page.
                        result.data.getData().page.areas.forEachIndexed { index, quesArea ->
                            map[quesArea.question.qid] = index
                        }
                        list.add(BrotherCommitBean(pagekey, listOf(map)))
                        Log.e("TAG", "getPagePointInfoByPageKey");
                        Log.e("TAG", result.data.toString());
                    }

                    is Result.Error -> {
                        val errorMessage = result.exception.message ?: "请退出重进题库"
                        ToastUtil.show("获取数据错误,${errorMessage}")
                        // One failed page aborts the whole submission. No partial list of sibling
                        // pages is sent.
                        return@launch
                    }
                }
            }
            // This runs only after every page key has loaded, so the list holds one entry per
            // sibling page in pagekeys order.
            sendCommitRequest(chapterID, list)
        }
    }

    private fun sendCommitRequest(
        chapterID: String,
        brotherCommitBeans: List<BrotherCommitBean>? = null
    ) {
        val list2 = arrayListOf<BrotherCommitBean>()
        val resultMap = GrayMaskView.resultMap
        // The current page is always the first entry, built from GrayMaskView.resultMap. Sibling
        // pages follow it.
        list2.add(BrotherCommitBean(penDrawViewModel.pageKey.value.toString(), resultMap))
        if (!brotherCommitBeans.isNullOrEmpty()) {
            list2.addAll(brotherCommitBeans)
        }
        // Shows the progress bar before the JSON body is built and the submission starts.
        EventBusUtils.postEvent(Event.ProgressBarBean())
        val jsonStr = GsonUtils.toJson(list2)
        penDrawViewModel.submitAiTeachingWithBrotherPages(jsonStr, chapterID)
    }

    // 显示答案编辑弹窗，内容不为空时回调 onConfirm
    private fun showEditDialog(text: String, onConfirm: ((String) -> Unit)? = null) {
        // Dismissing the previous popup first keeps at most one edit popup on screen.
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
        penDrawViewModel.viewModelScope.launch(Dispatchers.Main) {
            editOcrResultPopup?.dismiss()
            val popup = EditOcrResultPopup(context)
            editOcrResultPopup =
                popup.setBtnClick {
                    // Confirming the popup submits the chapter with the same sibling pages it was
                    // opened with.
                    sendCommitRequest(chapterID, brotherCommitBeans)
                }
            editOcrResultPopup!!.setMessage(ocrContent)
            editOcrResultPopup!!.show()
        }
    }



    var curGrayMaskView: GrayMaskView? = null



    private var lastType = 1; //0 不能书写   1 能书写

    private fun drawPoint(pointData: PointData) {
        Log.d(
            "BBBPenHelper",
            "NEW  X:" + pointData.get_x() + "  Y:" + pointData.get_y() + "  pageID:" + pointData.page_id + "  end:" + pointData.isStroke_end + "  start:" + pointData.isStroke_start
        )

        mIndex++
        //表示为一笔书写的开始
        if (pointData.isStroke_start) {
            // A new stroke clears the previous stroke's points and cancels the pending
            // penRunnable, so the delayed update only fires after the last stroke of a burst.
            tempPoints.clear()
            handler.removeCallbacks(penRunnable)
            mIndex = 0
            val info = penDrawViewModel.penInfo.value
            areaX = -1f
            areaY = -1f
            qid = ""
            // Whether the stroke may be drawn is decided once, from its first point, and holds for
            // every later point of the same stroke.
            isCanDraw = DrawViewManager.checkIsDraw(
                pointData.get_x(),
                pointData.get_y(),
                info, bookType
            ) //判断当前坐标点是否可以批改
            val areaXY = DrawViewManager.getAreaXY(pointData.get_x(), pointData.get_y(), info)
            // getAreaXY yields x, y and qid. Fewer than three entries leaves areaX and areaY at -1
            // and qid empty, which turns off the circle check at stroke end.
            if (areaXY.size > 2) {
                areaX = areaXY[0].toFloat()
                areaY = areaXY[1].toFloat()
                qid = areaXY[2]
            }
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
        curGrayMaskView?.addPointBean(bookType, pointData)
        //表示为一笔书写的结束
        if (pointData.isStroke_end) {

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
                // penRunnable runs 1500 ms after a drawable stroke ends, unless a new stroke
                // starts first and cancels it.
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


                // The pen settings entry is appended after the coordinates, so it is always the
                // last element of each saved stroke.
                BBBPenHelper.mRealTimeDots!!.add(getPenJson())
                BBBPenHelper.allDrawData.add(BBBPenHelper.mRealTimeDots!!)
                DbManager.getInstance().addStroke(
                    pointData.paper_type,
                    pointData.page_id.toInt(),
                    BBBPenHelper.mRealTimeDots
                )
                lastType = 1
                // Setting this to null marks the stroke as finished. penRunnable checks for null
                // to tell that no stroke is in progress.
                BBBPenHelper.mRealTimeDots = null

            } else if (BBBPenHelper.mRealTimeDots != null && BBBPenHelper.mRealTimeDots!!.size < 15 && PointUtils.isOnTouchPoint(
                    BBBPenHelper.mRealTimeDots!!)
               ) {
                point?.let { checkLightTouch(it) }
                // Records that the last tap came from a non-drawable area, so the next tap in a
                // drawable area is handled without the 2000 ms wait.
                lastType = 0
            }
            if (submitStatus == 0 && isCanDraw) {
                curGrayMaskView?.onStrokeEnd(bookType)
            }

        } else {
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

    private fun getPenJson(): PenSettingBean {
        if (BBBPenHelper.bookType == 4 && BBBPenHelper.videoUrl != null && BBBPenHelper.videoUrl != "") {
            // For bookType 4 with a non-empty videoUrl, the settings carry the course/section path
            // and playback details.
            return PenSettingBean(
                BBBPenHelper.drawColor, DrawViewManager.lineDoubleWidth(),
                BBBPenHelper.allDrawData.size, "${BBBPenHelper.courseId}/${BBBPenHelper.sectionId}", BBBPenHelper.currentTime,
                BBBPenHelper.courseName, BBBPenHelper.courseThumurl, BBBPenHelper.titleName
            )
        } else if (BBBPenHelper.bookType == 15) {
            // For bookType 15, the settings carry the current time in seconds.
            return PenSettingBean(
                BBBPenHelper.drawColor, DrawViewManager.lineDoubleWidth(),
                BBBPenHelper.allDrawData.size, (System.currentTimeMillis() / 1000).toString()
            )
        } else {
            // Other book types store only the colour, width and stroke index.
            return PenSettingBean(
                BBBPenHelper.drawColor, DrawViewManager.lineDoubleWidth(),
                BBBPenHelper.allDrawData.size
            )
        }
    }

    private var bookType = 0
    protected var mIndex = -1

    private val tempPoints = mutableListOf<PointData>()

    private var areaX = -1f
    private var areaY = -1f
    private var qid = ""
    private fun checkLightTouch(point: PointData) {

    }

    private val penRunnable = Runnable {
        // The position is shown only when no stroke is in progress, the touch range for this
        // bookType exceeds 50 in width or height, and the last stroke was drawable. Otherwise -1,
        // -1 clears it.
        if (BBBPenHelper.mRealTimeDots == null && (PointUtils.getTouchRange(bookType).width > 50 ||
                    PointUtils.getTouchRange(bookType).height > 50) && isCanDraw
        ) {

            updatePenShowInfo(lastPointX.toInt(), lastPointY.toInt(), 1)
            if (BBBPenHelper.balloonPenType >= 0 && bookType == 15) {
                postEvent(Event.ShowPenContextMenu())
            }
        } else {
            updatePenShowInfo(-1, -1, 1)
            if (BBBPenHelper.balloonPenType >= 0 && bookType == 15) {
                postEvent(Event.HidePenContextMenu())
            }
        }
    }

    fun postEvent(event: Event) {
        EventBusUtils.postEvent(event)
    }

    protected fun updatePenShowInfo(x: Int, y: Int, type: Int) {
        penDrawViewModel.updatePenShowInfo(x, y, type)
    }

}
