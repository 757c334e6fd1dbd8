/*
 * Drives the two popups for offline pen data and splits buffered points into strokes for the
 * upload queue. showPop offers the data, and its button opens the progress popup. When the loaded
 * data is ready, that popup converts points into database strokes and records how many it queued.
 * The upload thread calls postProgress once per attempt, which updates the percentage and pushes
 * back a one-second timer. When no attempt arrives within that second, uploadRunnable closes the
 * popup, shows a toast and clears BBBPenHelper.mLocalUpload.
 */
package com.nordeza.common.bbb

import android.os.Handler
import com.dalrilor.bpen.model.PointData
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.popup.PenLocalDataPopup
import com.nordeza.common.popup.UploadLocalPopup
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil

class LocalDataManager {
    /**
     * Built on the thread that constructs this manager, whose Looper later runs uploadRunnable
     * after the quiet period.
     */
    private val handler = Handler()
    private var penLocalDataPopup: PenLocalDataPopup? = null
    private var uploadLocalPopup: UploadLocalPopup? = null
    /**
     * numSize counts strokes queued by the latest uploadLocalData; popShowSize counts postProgress
     * calls since then; their ratio is the percentage shown.
     */
    private var numSize = 0
    private var popShowSize = 0
    /**
     * Returns early if either popup is already visible, so repeated calls never stack a second
     * offer.
     */
    fun showPop() {
        AppUtil.getActivity()?.apply {
            runOnUiThread {
                if (penLocalDataPopup?.isShowing == true) {
                    return@runOnUiThread
                }
                if (uploadLocalPopup?.isShowing == true) {
                    return@runOnUiThread
                }
                // Marks a local upload as in progress; showProgress checks this before showing and
                // filling the progress popup.
                BBBPenHelper.mLocalUpload = 1
                penLocalDataPopup = PenLocalDataPopup(this)
                penLocalDataPopup!!.setBtnClick { showProgress() }
                penLocalDataPopup?.setOutSideDismiss(false)
                penLocalDataPopup?.setBackPressEnable(false)
                penLocalDataPopup?.showPopupWindow()
            }
        }

    }

    /**
     * Resets both counters, then appends each point's formatted coordinate until a point flagged
     * as stroke end, which closes the stroke with a black 1.5 pen setting and stores it. Points
     * after the last end flag are never stored.
     */
    private fun uploadLocalData(pointDrawArray: List<PointData>) {
        numSize = 0
        popShowSize = 0
        var strokeList: ArrayList<Any>? = null //一笔。
        for (i in pointDrawArray.indices) {
            val page_id = pointDrawArray[i].page_id.toInt()
            val paper_type = pointDrawArray[i].paper_type
            LogUtil.w("uploadLocalData:  x:" + pointDrawArray[i]._x + "   y:" + pointDrawArray[i]._y
                    + "   isStart:" + pointDrawArray[i].isStroke_start + "  isEnd:" + pointDrawArray[i].isStroke_end)
            //这需要组件对象数据
            if (strokeList == null) {
                strokeList = ArrayList()
            }
            strokeList.add(BBBPenHelper.formatCoordinate(pointDrawArray[i]._x, pointDrawArray[i]._y))
            if (pointDrawArray[i].isStroke_end) {
                strokeList.add(PenSettingBean("#000000", 1.5, 0))
                // The stroke is filed under the paper type and page id of its end point.
                DbManager.getInstance().addStroke(paper_type, page_id, strokeList)
                numSize++
                strokeList = null
            }
        }
    }

    fun postProgress() {
        popShowSize++
        if (uploadLocalPopup?.isShowing == true) {
            // For example, 3 of 12 strokes posted gives 3 * 100 / 12 = 25; extra calls can push
            // the ratio past 100, so it is clamped.
            var size: Int = popShowSize * 100 / numSize
            if (size > 100) {
                size = 100
            }
            uploadLocalPopup?.setProgress(size)
        }
        // Restarting the timer on every call means the popup closes only after one second with no
        // further progress.
        handler.removeCallbacks(uploadRunnable)
        handler.postDelayed(uploadRunnable, 1000)
    }

    private fun showProgress() {
        AppUtil.getActivity()?.apply {
            runOnUiThread runOnUi@{
                if (uploadLocalPopup?.isShowing == true) {
                    return@runOnUi
                }
                uploadLocalPopup = UploadLocalPopup(this)
                // The popup object is always created, but it is shown and filled only when the
                // offer flow set mLocalUpload to 1.
                if (BBBPenHelper.mLocalUpload == 1) {
                    uploadLocalPopup?.setOutSideDismiss(false)
                    uploadLocalPopup?.setBackPressEnable(false)
                    uploadLocalPopup?.showPopupWindow()
                    // If data is still loading, nothing is queued here; startUpload queues it
                    // later.
                    if (BBBPenHelper.mLocalDataLoadSuccess) {
                        uploadLocalData(BBBPenHelper.local)
                    }
                }
            }
        }

    }

    /**
     * Queues only while the progress popup is visible and the data has loaded, covering loading
     * that finished after showProgress ran.
     */
    fun startUpload() {
        if (uploadLocalPopup?.isShowing == true && BBBPenHelper.mLocalDataLoadSuccess) {
            uploadLocalData(BBBPenHelper.local)
        }
    }

    fun hidePopup() {
        AppUtil.getActivity()?.runOnUiThread {
            if (penLocalDataPopup?.isShowing == true) {
                penLocalDataPopup?.dismiss()
            }
            // Once any upload attempt has been reported, the progress popup stays open and
            // uploadRunnable closes it instead.
            if (uploadLocalPopup?.isShowing == true && popShowSize <= 0) {
                uploadLocalPopup?.dismiss()
            }
        }

    }

    private val uploadRunnable = Runnable {
        if (uploadLocalPopup?.isShowing == true) {
            uploadLocalPopup!!.dismiss()
            ToastUtil.show("离线数据已上传完成")
            BBBPenHelper.mLocalUpload = 0
        }
    }

}
