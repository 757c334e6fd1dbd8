/*
 * Routes a smart pen's live points to the right screen and keeps locally saved strokes until they
 * are uploaded, all through one shared singleton. notifyRealTimePointData handles book types 1, 2
 * and 16 by opening the review screen once and queuing points until reset(); after that it posts
 * them through changeSyncPoint as PointBean events. Any other type opens the one-word screen on
 * first use. Strokes saved by addSufaStroke go into a local database, and shufaStrokeUpload sends
 * them in one batch and then prunes them. setPage and resetPage manage public, mutable page
 * identifiers.
 */
package com.nordeza.aishufa

import android.app.Application
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.dalrilor.bpen.model.PointData
import com.google.gson.reflect.TypeToken
import com.nordeza.aishufa.database.PenStrokeData
import com.nordeza.aishufa.database.PenStrokeManager
import com.nordeza.aishufa.draw.ui.ReviewV3Activity
import com.nordeza.aishufa.request.ReqPageInfo
import com.nordeza.aishufa.request.ReqStrokeUpload
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.v2.activity.OneWordActivity
import com.nordeza.aishufa.word.App
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.support.Event
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object ShufaApp {
    /**
     * Starts at -1 and is updated only by notifyRealTimePointData, for book types 1, 2 and 16;
     * resetPage leaves it unchanged.
     */
    var bookType = -1
    var ownerID: Int = -1
    var bookID: Int = -1
    var pageID: Int = -1
    var pageBBB_Id: Int = -1
    var oldBBB_Id: Int = -1
    var sectionID: Int = -1
    var mTOwnerID: Int = -1
    var mTBookID: Int = -1
    var mTPageID: Int = -1
    var mTSectionID: Int = -1
    var nowPageId = -1L
    var nowStudy:Int = 0
    private var mPageRequest: ReqPageInfo? = null
    var pageInfo: ReqPageInfo.Data? = null
        private set
    var lastDownX = 0f
        private set
    var lastDownY = 0f
        private set
    var lastStroke: ArrayList<String>? = null
        private set
    private var mTLastDownX = 0f
    private var mTLastDownY = 0f


    /**
     * True from the review screen's launch until reset(). While it is true, no further launch is
     * tried and points are queued instead of posted.
     */
    var isLoadAct = false
    private val pointNowDrawArray: LinkedList<PointData> = LinkedList()
    /**
     * Returns the live queue, not a copy. This object clears it only when switching to the
     * one-word screen.
     */
    fun getPointNowDrawArray(): LinkedList<PointData> {
        return pointNowDrawArray
    }

    fun notifyRealTimePointData(pointData: PointData, bookType: Int) {
        LogUtil.d(
            "BBBPenHelper",
            "SF  X:" + pointData.get_x() + "  Y:" + pointData.get_y() + "  pageID:" + pointData.page_id + "  end:" + pointData.isStroke_end + "  start:" + pointData.isStroke_start + "  + booktype:" + bookType
        )
        // A stroke start posts ClosePlay before the point is routed, whatever the book type.
        if (pointData.isStroke_start) {
            EventBus.getDefault().post(Events.ClosePlay())
        }
        if (bookType == 1 || bookType == 2 || bookType == 16) {
            this@ShufaApp.bookType = bookType
            val activity = AppUtil.getActivity()
            // The launch happens at most once per reset(). The point that triggers it is queued
            // too, because isLoadAct is already true by the check below. With no activity in
            // front, nothing is launched and the point goes straight to changeSyncPoint.
            if (activity != null && !isLoadAct) {
                val className = activity.localClassName
                if (!className.contains("ReviewV3Activity")) {
                    isLoadAct = true
                    nowPageId = pointData.page_id
                    val itent = Intent(App.getContext(), ReviewV3Activity::class.java)
                    itent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    itent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    itent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    itent.putExtra("pageId", pointData.page_id)
                    itent.putExtra("pageType", pointData.paper_type)
                    App.getContext().startActivity(itent)
                }
            }
            // While the review screen is loading, points are buffered for it to replay
            if (isLoadAct) {
                pointNowDrawArray.add(pointData)
            } else {
                changeSyncPoint(pointData)
            }
        } else {
            // The first point of another book type only opens the one-word screen and empties the
            // queue, and that point itself is dropped. Later points are forwarded only when no
            // activity is in front or ReviewOneActivity is.
            if (!Api.isOne) {
                pointNowDrawArray.clear()
                nowPageId = -1
                Api.isOne = true
                val itent = Intent(App.getContext(), OneWordActivity::class.java)
                itent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                itent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                itent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                App.getContext().startActivity(itent)
            }else{

                val activity = AppUtil.getActivity()
                if (activity == null || activity.localClassName.contains("ReviewOneActivity")) {
                    changeSyncPoint(pointData)
                }

            }

        }
    }

    /**
     * Flags the first point of each new page. With nowPageId 3, a point on page 3 posts false,
     * while a point on page 7 posts true and makes 7 current.
     */
    private fun changeSyncPoint(pointData: PointData) {
        if (nowPageId == pointData.page_id) {
            EventBusUtils.postEvent(Event.PointBean(pointData, bookType, false))
        } else {
            nowPageId = pointData.page_id
            EventBusUtils.postEvent(Event.PointBean(pointData, bookType, true))
        }
    }

    fun init(application: Application) {
        App.init(application)
    }

    private var isUpload = false

    private var uploadJob: Job? = null
    fun shufaStrokeUpload(iRxNext: IRxNext?) {
        if (iRxNext != null) {
            isUpload = true
        }

        // A new call cancels the previous job, whose callback then may never run.
        uploadJob?.cancel()
        uploadJob = GlobalScope.launch(Dispatchers.IO) {
            val queryAll = PenStrokeManager.queryAll()
            LogUtil.w("查询数据库  queryAll:${queryAll?.size}")

            // An empty store counts as done: the callback runs at once and no request is sent.
            if (queryAll == null || queryAll.size < 1) {
                iRxNext?.doNext()

                return@launch
            }
            val hwrList = ArrayList<ReqStrokeUpload.HwrlistBean>()
            // max tracks the highest row id in the batch. For example, rows 4, 9 and 6 give 9,
            // which drives the deletion below.
            var max = -1
            for (it in queryAll) {
                val fromJson = GsonUtils.fromJson<List<String>>(
                    it.dots,
                    object : TypeToken<List<String?>?>() {}.type
                )
                hwrList.add(ReqStrokeUpload.HwrlistBean(it.hwrScoreID, fromJson))
                if (it._id > max) {
                    max = it._id
                }
            }
            val params = ReqStrokeUpload.Params(SpUtils.getInt("SP_SHUFA_ID", -1), hwrList)
            val data = ReqStrokeUpload(params).requestAsync()
            // Any reply other than "success", including null, leaves the local rows for a later
            // call to resend and skips the callback.
            if (data?.return_code != "success") {
                ToastUtil.show("笔迹上传失败：${GsonUtils.toJson(data)}")
                return@launch
            }

            // Uploaded strokes are removed locally, the highest uploaded id included (delete keeps ids from its argument up),
            // so none is sent twice
            val delete = PenStrokeManager.delete(max + 1)
            LogUtil.w("上传成功，数据库 max = $max 删除本地数据$delete")
            iRxNext?.doNext()
        }
    }

    /**
     * Stores one stroke's dot strings as a JSON array on the IO dispatcher, and shufaStrokeUpload
     * parses that array back into a List<String>. Insert failures are caught and shown as a toast,
     * so callers never see an error.
     */
    fun addSufaStroke(dots: List<String>, hwr: String) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // 添加到数据库
                val penStrokeData = PenStrokeData(0, hwr, GsonUtils.toJson(dots))
                val insert = PenStrokeManager.insert(penStrokeData)
                LogUtil.w("添加到数据库  insert:$insert")
            } catch (e: Exception) {
                LogUtil.w("添加到数据库  insert：失败了。")
                ToastUtil.show("笔迹保存本地失败。")
            }
        }

    }

    /**
     * Gives "x,y,force" with two decimals. For example, 12.345f, 6.7f and 300 give
     * "12.35,6.70,300". The decimal separator is always a dot, whatever the device locale.
     */
    fun formatCoordinate(x: Float, y: Float, force: Int): String {
        return String.format(Locale.US, "%1\$.2f,%2\$.2f,%3\$d", x, y, force)
    }

    /**
     * Single-value form of the same two-decimal format with a dot separator: 3.14159f gives
     * "3.14".
     */
    fun formatCoordinate(x: Float): String {
        return String.format(Locale.US, "%1\$.2f", x)
    }

    var dots: MutableList<Events.ReceiveDot> = ArrayList()
    var nowStrokes: MutableList<MutableList<String?>> = ArrayList()

    /**
     * sectionID is always set to 1. page is stored even when null, because let runs on the
     * nullable value itself, so a null page clears pageInfo. Any earlier lastStroke is dropped.
     */
    fun setPage(
        ownerID: Int,
        bookID: Int,
        pageID: Int,
        page: ReqPageInfo.Data?,
        x: Float,
        y: Float
    ) {
        this@ShufaApp.sectionID = 1
        this@ShufaApp.ownerID = ownerID
        this@ShufaApp.bookID = bookID
        this@ShufaApp.pageID = pageID
        this@ShufaApp.mPageRequest = null
        page.let { this@ShufaApp.pageInfo = it }
        lastDownX = x
        lastDownY = y
        lastStroke = null
    }

    /**
     * Leaves bookType, nowPageId, isLoadAct, the point queue and the last down position untouched.
     */
    fun resetPage() {
        mPageRequest = null
        pageInfo = null
        sectionID = -1
        ownerID = -1
        bookID = -1
        pageID = -1
        pageBBB_Id = -1
        oldBBB_Id = -1
        mTOwnerID = -1
        mTBookID = -1
        mTPageID = -1
        mTSectionID = -1
        BBBPenHelper.bookType = 0
    }

    /**
     * Until this runs, points for book types 1, 2 and 16 keep queuing. Afterwards they go through
     * changeSyncPoint, and a later point can launch the review screen again.
     */
    fun reset() {
        isLoadAct = false
    }


    /**
     * doNext runs on the IO coroutine after a successful upload or when there is nothing to
     * upload. It is not called when the upload fails.
     */
    interface IRxNext {
        fun doNext()
    }
}
