/*
 * Connects the pen SDK to the rest of the app, keeping connection, session and routing state in
 * global fields of one singleton. The blueDelegate receives discovery, connect, battery, real-time
 * and offline-batch callbacks. At the first point of each stroke it looks up a book type in
 * bbbPageSizeBeanList, then routes points to the matching screen through EventBus events. Offline
 * batches collect in local for LocalDataManager, and BijiUploadThread uploads strokes stored in
 * DbManager one at a time. bbbPageSizeBeanList must be filled before strokes can be classified,
 * and startUploadThread can succeed only once because a Java Thread cannot be started twice.
 */
package com.nordeza.common.bbb

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Build
import com.dalrilor.bpen.command.BiBiCommand
import com.dalrilor.bpen.delegate.BlueDelegate
import com.dalrilor.bpen.model.Pen
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseApp
import com.nordeza.common.bbb.bean.BBBPageSizeBean
import com.nordeza.common.bbb.bean.UploadBean
import com.nordeza.common.bbb.bean.UploadPointBean
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.bbb.database.Stroke
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.bbb.manager.PageJumpManager
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.draw.repo.UploadApi
import com.nordeza.common.entity.RNPenData
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.popup.CheckBookPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.AppHelper
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import razerdp.basepopup.BasePopupWindow
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlin.math.abs

/**
 * desc   : 对外暴露的接口类
 */
object BBBPenHelper {
    /**
     * One thread instance is created with the object, so a second call to startUploadThread throws
     * IllegalThreadStateException.
     */
    private val mUploadThread: BijiUploadThread = BijiUploadThread()
    fun startUploadThread() {
        mUploadThread.start()
    }

    //笔
    var pen: Pen? = null
    var ZW_PEN_DRAW_WIDTH = 3

    //是否允许点进行分发到对应控件处理
    var isRun = true

    /**
     * Returns the per-session flags to their idle values. Point dispatch is switched back on, and
     * playback mode is set to 0, the only value notifyRealTimePointData treats as not in playback.
     */
    fun reset() {
        isRun = true
        subjectId = ""
        isNotePlayBack = 0
    }

    /**
     * Does everything reset does, then wipes the pen's identity and connection flag so screens
     * reading these fields show no pen.
     */
    fun clear() {
        reset()
        deviceName = ""
        deviceMac = ""
        deviceBattery = ""
        mDeviceConnected = false
        //清除是否退出标志
        exit = false
    }

    var sectionId: String? = null
    var courseId: String? = null
    var subjectId: String? = null

    //当前页面ID
    var nowPageId: Long = 0L
    /**
     * Passed to DrawViewManager.checkNonWrittenFunc in the off-screen check for book types 10, 13
     * and 15. It may still be null at that point.
     */
    var pageInfo: PageInfo.MyGetPagePointInfoBean.PageBean? = null

    /**
     * Filled by didConnect. deviceBattery holds the last reported percentage as text, and
     * disconnectBatteryTip parses it back into a number.
     */
    var deviceName = ""
    var deviceMac = ""
    var deviceBattery = ""

    //当前点数据
    var nowPointData: PointData? = null
    //当前本子纸张类型
    var nowActPageType: Int = 0

    //是否连上智能本
    var mDeviceConnected = false
    /**
     * While true, every real-time point is skipped before any other check.
     */
    var isOta = false
    /**
     * Incremented once per didConnect. clear() does not reset it.
     */
    var mConnectNumber = 0

    /**
     * While true, discovered pens whose address appears in the saved lastConnectMac string are
     * collected for auto-connect. It turns false once a connect or a chooser list is triggered.
     */
    var isAutoConnect = false
    // 是否回放中
    @get:JvmName("notePlayBack") @set:JvmName("notePlayBack")
    var isNotePlayBack = 0
    // 调用方也以 isNotePlayBack() / setNotePlayBack(x) 的形式读写
    fun isNotePlayBack(): Int = isNotePlayBack
    fun setNotePlayBack(value: Int) { isNotePlayBack = value }
    //气球笔类型，-1 未选
    var balloonPenType = -1
    /**
     * In playback, set when a point arrives from a page other than nowPageId, and cleared at the
     * next stroke start. While true, the real-time handler returns before dispatch.
     */
    var isPlayBackPoint = false
    var videoUrl: String? = null
    var courseName: String? = null
    var courseThumurl: String? = null
    /**
     * One-shot flag read by sendAndUploadPoint. It makes the next same-page point post with the
     * page-change flag true, then turns itself off.
     */
    var isBrotherJump = false
    var currentTime: Long = 0L
    //创建本子信息
    var bookType = 0
    var titleName: String? = null
    /**
     * Recomputed by checkVip at every stroke start. While false, the real-time handler returns
     * before any dispatch, including for points of later batches.
     */
    var isHaveVip = true
    /**
     * Copied into drawColor when the check popup is confirmed for any book code except 15.
     */
    var lastBookPenColor = "#000000"


    //临时存储点数据
    val cacheData: MutableList<PointData> = mutableListOf()

    //本地数据存储，用于上传
    val local: MutableList<PointData> = ArrayList()
    /**
     * When it equals 2, notifyBatchPointData ignores incoming batches. didConnect resets it to 0.
     */
    var mLocalUpload = 0
    /**
     * Set false as each batch arrives and true by notifySyncComplete when local holds points.
     * didDisconnect clears it.
     */
    var mLocalDataLoadSuccess = false
    /**
     * Shows the offline-data popup and starts the upload. It receives a postProgress call from the
     * upload thread after each attempted stroke.
     */
    var localDataManager = LocalDataManager()
    /**
     * Set once the check popup is shown and cleared when it is dismissed. While set, no second
     * popup is opened, and a stroke on the original book restores the previous module.
     */
    private var isShowingCheckPopup = false //显示笔记本校验框

    //坐标
    var allDrawData = LinkedList<List<Any?>>()

    //当前笔记颜色
    var drawColor: String = "#000000"

    //当前笔记笔尖大小
    var thickness = 3

    //沉浸式笔记是否全部加载完数据
    var isLoadingAct = false

    var isNeedUpload = false

    //校验笔类型
    private var tempType: Int = 0

    /**
     * Routing key for real-time points. It is set from fixed book codes or by
     * PageJumpManager.jumpActivity, and it decides which event each point becomes.
     */
    var moduleType: ModuleType = ModuleType.NULL
    //校验后回到之前页面
    var lastModuleType: ModuleType = ModuleType.NULL

    var mRealTimeDots: ArrayList<Any>? = null

    //选择本子纸张类型
    var nowSizeType:Int = 0

    //保存本子页面信息
    val bbbPageSizeBeanList: MutableList<BBBPageSizeBean> = mutableListOf()

    //自动连接时扫描到的匹配设备
    val tempMacList: MutableList<Pen> = ArrayList()

    /**
     * 读取点
     */
    val blueDelegate: BlueDelegate = object : BlueDelegate {
        // Posts every discovered pen for the scan list, then runs the auto-connect rules. The
        // first pen that matches a saved address starts a 400 ms timer. If no other match arrives
        // within that time, the scan stops and that pen is connected. A second distinct match
        // instead cancels auto-connect and sends both pens to the user to choose from.
        override fun didDiscoverWithPen(device: Pen?, status: Int) {
            if (device == null) {
                return
            }
            LogUtil.e("======didDiscoverWithPen")
            EventBusUtils.postEvent(Event.SendDevices(device))
            // This is a substring test, so any saved string containing the device address counts
            // as a match.
            if (isAutoConnect && SpUtils.contains("lastConnectMac")) {
                val macs: String = SpUtils.getString("lastConnectMac")!!
                if (macs.contains(device.address)) {
                    if (!tempMacList.contains(device)) {
                        tempMacList.add(device)
                        if(tempMacList.size==1){
                            // The size check runs when the timer fires, so a second match found in
                            // the meantime has already cleared the list and this branch does
                            // nothing.
                            RxTimerUtil.timer(400) {
                                if (tempMacList.size == 1) {
                                    //自动连接
                                    BiBiCommand.stopscan(BaseApp.application)
                                    BiBiCommand.connect(BaseApp.application, device.getAddress())
                                    EventBusUtils.postEvent(Event.HidePop())
                                    //关闭自动连接操作
                                    isAutoConnect = false
                                    //清空临时数据
                                    tempMacList.clear()
                                }
                            }
                        }else{
                            // Example: pens A and B both match. A starts the timer and B lands
                            // here, so the scan stops, [A, B] is posted and the list is emptied
                            // before the timer fires.
                            isAutoConnect=false
                            BiBiCommand.stopscan(BaseApp.application)
                            EventBusUtils.postEvent(Event.ShowSearch(ArrayList(tempMacList)))
                            tempMacList.clear()
                        }

                    }

                }
            }
        }

        // Stores the pen and resets SP_BATTERY_FRESH_TIME to 0 so the first notifyBattery passes
        // the two-minute throttle. It also allows offline batches again by setting mLocalUpload to
        // 0.
        override fun didConnect(device: Pen?, status: Int, reason: Int) {
            pen = device
            BiBiCommand.stopscan(BaseApp.application)
            SpUtils.put("SP_BATTERY_FRESH_TIME", 0)
            mLocalUpload = 0
            mDeviceConnected = true
            mConnectNumber++
            MainScope().launch {
                delay(200)
                BiBiCommand.setRealtimeMaxOutPoint(BaseApp.application, 3)
            }

            device?.let {
                deviceName = it.name
                deviceMac = it.address
                SpUtils.put("pen_address", deviceMac)
                EventBusUtils.postEvent(Event.DidConnect(it))

                try {
                    // Makes sure the lastConnectMac key exists, with an empty string, before the
                    // connect time is recorded.
                    if (!SpUtils.contains("lastConnectMac")) {
                        SpUtils.put("lastConnectMac", "")
                    }
                    // From API level N the record uses the full date and time; before that it
                    // holds only month, day and time.
                    val localisedDateFormat: SimpleDateFormat =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        } else {
                            SimpleDateFormat("MM-dd HH:mm:ss")
                        }
                    val nowDate = localisedDateFormat.format(Date(System.currentTimeMillis()))
                    // Any exception while saving is swallowed, so the connect handling above has
                    // already finished either way.
                    DbManager.getInstance().saveConnectMac(deviceMac, nowDate)
                } catch (e: Exception) {
                }
            }
        }

        // Only the pen reference is cleared; mDeviceConnected and the device fields stay
        // unchanged.
        override fun didConnectFail(device: BluetoothGatt?, status: Int, reason: Int) {
            pen = null
            ToastUtil.show("didConnectFail连接失败")
        }

        // The disconnect toast reads deviceBattery before anything is reset. batteryTip returns to
        // 0 so the next connection takes the greeting branch of connectBatteryTip.
        override fun didDisconnect(device: Pen?, status: Int, reason: Int) {
            pen = null
            // local is cleared, and its popup hidden, only when it holds more than one point.
            if (local.size > 1) {
                local.clear()
                localDataManager.hidePopup()
            }
            disconnectBatteryTip()
            batteryTip = 0
            mDeviceConnected = false
            mLocalDataLoadSuccess = false
            EventBusUtils.postEvent(Event.DidDisconnect())
        }

        // connectBatteryTip runs before deviceBattery is updated, so during that call the field
        // still holds the previous reading.
        override fun notifyBattery(battery: Int) {
            connectBatteryTip(battery)
            deviceBattery = battery.toString()
            EventBusUtils.postEvent(Event.NotifyBattery())
        }

        // Each point first passes an OTA skip, a duplicate filter and a playback guard. The first
        // point of a stroke then picks the module, and the remaining gates and routing apply to
        // every point. A continue drops only the current point, but a return drops the rest of the
        // batch.
        override fun notifyRealTimePointData(points: List<PointData>?, mode: Int) {
            if (points != null) {
                for (i in points.indices) {
                    if (isOta) {
                        continue
                    }
                    // A point is dropped when its x and y equal the last accepted point, whatever
                    // its page or flags. Example: two points at (10.5, 20.0) in a row keep only
                    // the first.
                    if (nowPointData == null || nowPointData!!.get_x() != points[i].get_x() || nowPointData!!.get_y() != points[i].get_y()) {
                        nowPointData = points[i]
                        LogUtil.d(
                            TAG,
                            "Old  X:" + points[i].get_x() + "  Y:" + points[i].get_y() +
                                    "  pageID:" + points[i].page_id +
                                    "  end:" + points[i].isStroke_end +
                                    " paper_type:" + points[i].paper_type +
                                    "  start:" + points[i].isStroke_start
                        )
                        // In playback no point is dispatched, and every new point shows one of two
                        // toasts, chosen by whether the top activity's class name contains Record.
                        if (isNotePlayBack != 0) {
                            if (points[i].page_id != nowPageId && !isPlayBackPoint) {
                                isPlayBackPoint = true
                            }
                            val activity = AppUtil.getActivity()
                            if (activity != null && activity.localClassName.contains("Record")) {
                                ToastUtil.show("当前录屏已结束")
                            } else {
                                ToastUtil.show("当前正在回放")
                            }
                            continue
                        }
                        //第一个点过来进行判断 是什么本子再做什么动作
                        if (points[i].isStroke_start) {

                            // Classification runs only on stroke-start points; later points reuse
                            // moduleType and bookType. getCurrentClickBookType returns -1 when
                            // nothing matches, and -1 takes the final else branch like any
                            // ordinary book code.
                            isPlayBackPoint = false
                            val bookTypeCode = getCurrentClickBookType(points[i])
                            isHaveVip = checkVip(bookTypeCode)
                            // Returning here drops the rest of the batch. isHaveVip stays false,
                            // so later points return at the gate below until the next stroke start
                            // passes checkVip.
                            if (!isHaveVip) {
                                return
                            }
                            // Codes 11, 9 and 12 reset bookType to 0, so the next stroke on a
                            // regular book goes through jumpActivity again. After 11 or 9, later
                            // points of the stroke return at the MINDMAP or RULER gate.
                            if (bookTypeCode == 11) {
                                bookType = 0
                                moduleType = ModuleType.MINDMAP
                                EventBusUtils.postEvent(
                                    Event.UseMindMapOrRulerBean(
                                        points[i],
                                        bookTypeCode
                                    )
                                )
                                continue
                            } else if (bookTypeCode == 9) {
                                bookType = 0
                                ToastUtil.show("Ai智能尺不支持与智能笔App配套试用")
                                moduleType = ModuleType.RULER
                                continue
                            } else if (bookTypeCode == 12) {
                                bookType = 0
                                EventBusUtils.postEvent(
                                    Event.UseMindMapOrRulerBean(
                                        points[i],
                                        bookTypeCode
                                    )
                                )
                                //进行卡包初始化
                                moduleType = ModuleType.CARD
                                continue
                            } else {
                                // A nonzero bookType means a book is already open. A different
                                // code starts the check popup, while the same code either resolves
                                // a pending check or checks the current screen.
                                if (bookType != 0) {
                                    if (bookType != bookTypeCode) {
                                        //进行书本类型校验
                                        if (!isShowingCheckPopup) {
                                            showCheckPopup(points[i], bookTypeCode)
                                        }
                                        // lastModuleType is saved only on the first mismatch, so
                                        // repeated strokes on the wrong book keep the module to
                                        // return to.
                                        if (moduleType != ModuleType.NEEDCHECK) {
                                            lastModuleType = moduleType
                                        }
                                        moduleType = ModuleType.NEEDCHECK
                                    } else {
                                        // A stroke back on the open book while the popup is
                                        // showing cancels the switch. Buffered points are dropped
                                        // and the popup is closed. The start point goes no further
                                        // here, and only SHUFA re-posts it.
                                        if (isShowingCheckPopup) {
                                            cacheData.clear()
                                            EventBusUtils.postEvent(Event.CloseCheckPop())
                                            //说明还原本子
                                            moduleType = lastModuleType
                                            if (moduleType == ModuleType.SHUFA) {
                                                //让书法恢复
                                                EventBusUtils.postEvent(
                                                    Event.UseShufaBean(
                                                        points[i],
                                                        bookType
                                                    )
                                                )
                                            }
                                            continue
                                        }
                                        // For the note-writing modules, a top activity that is not
                                        // one of the listed writing screens ends the batch here.
                                        // isRun is set false, with a toast, unless the book is 10,
                                        // 13 or 15 and checkNonWrittenFunc accepts the point.
                                        val activity = AppUtil.getActivity()
                                        if (activity != null) {
                                            if ((moduleType == ModuleType.BIJIBEN || moduleType == ModuleType.KIDPEN || moduleType == ModuleType.XH) &&
                                                !activity.localClassName.contains("Bijiben") &&
                                                !activity.localClassName.contains("Record") &&
                                                !activity.localClassName.contains("KidPen") &&
                                                !activity.localClassName.contains("React")
                                            ) {
                                                if ((bookType != 10 &&
                                                            bookType != 13 &&
                                                            bookType != 15) ||
                                                    !DrawViewManager.checkNonWrittenFunc(
                                                        points[i].get_x(),
                                                        points[i].get_y(),
                                                        pageInfo,
                                                        bookType
                                                    )
                                                ) {
                                                    isRun = false
                                                    //提示使用者该位置不可书写
                                                    ToastUtil.show("请回到书写页面再书写哦")
                                                }
                                                return
                                            }

                                            if (moduleType == ModuleType.TINGXIE) {
                                                if (!activity.localClassName.contains("Tingxie")) {
                                                    isRun = false
                                                    ToastUtil.show("请选择对应的章节进行听写")
                                                    return
                                                }
                                            }
                                            // Reached only when the screen checks pass; it turns
                                            // dispatch back on after an earlier block.
                                            isRun = true
                                        }
                                    }
                                } else {
                                    //bookType==0
                                    //校验到了进行初始化操作，然后进行点分发
                                    moduleType = PageJumpManager.jumpActivity(
                                        points[i],
                                        bookTypeCode
                                    )
                                }
                            }

                        }

                        // The gates from here on run for every point, not only for stroke starts.
                        if (!isHaveVip) {
                            return
                        }
                        if (isPlayBackPoint) {
                            return
                        }
                        if (!isRun) return
                        //图谱和尺子直接处理点
                        if (moduleType == ModuleType.MINDMAP || moduleType == ModuleType.RULER) {
                            return
                        }
                        // While the book check is pending, points are kept in cacheData. A
                        // confirmed switch to SHUFA replays them, and a cancel discards them.
                        if (moduleType == ModuleType.NEEDCHECK) {
                            //此处需要数据全部加载完成才能走 到时候打开哪个本子就发送到对应activity
                            cacheData.add(points[i])
                            continue
                        }

                        // Points written while a screen is still loading its data are also held in
                        // cacheData.
                        if (isLoadingAct) {
                            //此处需要数据全部加载完成才能走 到时候打开哪个本子就发送到对应activity
                            cacheData.add(points[i])
                            continue
                        }

                        // drawType is 0 for a start, 2 for an end and 1 otherwise. A point flagged
                        // as both start and end becomes 0.
                        if (moduleType == ModuleType.XH) {
                            EventBusUtils.postEvent(
                                RNPenData(
                                    points[i].get_x(),
                                    points[i].get_y(),
                                    drawType = if (points[i].isStroke_start) 0 else if (points[i].isStroke_end) 2 else 1,
                                    points[i].page_id,
                                    points[i].paper_type
                                )
                            )
                            continue
                        }

                        if (moduleType == ModuleType.SHUFA) {
                            EventBusUtils.postEvent(Event.UseShufaBean(points[i], bookType))
                            continue
                        }

                        //听写本 只需要最后一笔数据 清空cacheData 不累计
                        if (moduleType == ModuleType.TINGXIE) {
                            // Only the latest point is kept for this module: the cache is cleared
                            // before the point is sent.
                            cacheData.clear()
                        }
                        // These three modules go through sendAndUploadPoint. Any other module
                        // value reaches the end of the loop without dispatch.
                        if (moduleType == ModuleType.BIJIBEN || moduleType == ModuleType.TINGXIE || moduleType == ModuleType.KIDPEN) {
                            sendAndUploadPoint(points[i])
                        }
                    }
                }
            }
        }

        /**
         * 连接后获取本地数据
         *
         * @param points 获取的数据包
         */
        override fun notifyBatchPointData(points: List<PointData>?) {
            // Offline points are gathered into local, skipping every stroke whose start point
            // classifies as code 17.
            mLocalDataLoadSuccess = false
            LogUtil.w("BBBPenHelper", "notifyBatchPointData")
            if (mLocalUpload == 2) {
                return
            }

            if (points != null) {
                // isShufa carries over from one point to the next and changes only at stroke
                // starts. Example: start(17), mid, end, start(5), mid keeps only the last two
                // points. Points before the batch's first start are kept.
                var isShufa = false
                val pointList = arrayListOf<PointData>()
                for(data in points){
                    if (data.isStroke_start) {
                        val currentClickBookType = getCurrentClickBookType(data)
                        isShufa = currentClickBookType == 17
                    }
                    if (isShufa) {
                        continue
                    }
                    pointList.add(data)
                }
                // local grows across batches until a disconnect or LocalDataManager empties it.
                local.addAll(pointList)
            }


            // Called after every batch that leaves local non-empty, not just once.
            if (local.size > 0) {
                localDataManager.showPop()
            }
        }

        override fun notifyOfflineBatchPointData(points: List<PointData>?, mode: Int) {

        }

        // Whenever the pen reports a mode other than 0, the app switches it back to mode 0.
        override fun notifyDataSynchronizationMode(mode: Int) {
            if (mode != 0) {
                BiBiCommand.switchSynchronizationMode(BaseApp.application, 0)
            }

        }

        override fun notifyChargeState(state: Int) {
        }

        override fun notifyCameraState() {

        }

        override fun unsynchronizedDataWithPercentage(percentage: Float) {
        }

        // The upload starts only if local holds at least one point, and mLocalDataLoadSuccess is
        // set just before it.
        override fun notifySyncComplete() {
            LogUtil.w("BBBPenHelper", "notifySyncComplete")
            if (local.size < 1) {
                return
            }
            mLocalDataLoadSuccess = true

            localDataManager.startUpload()
        }

        override fun notifyFirmwareWithNewVersion(version: String?) {

        }

        override fun notifyContinueToUseFail() {
        }

        override fun notifyContinueToUseSuccess() {
        }

        override fun notifyBoundMobile(mobile: String?) {
        }

        override fun notifyWrittingBatchPointData(points: List<PointData>?) {
        }

        override fun notifyModel(model: String?) {
        }

        override fun accelerometerDataSendFromPenOnXYZ(
            x: Float,
            y: Float,
            z: Float,
            status: Int
        ) {
        }

    }

    /**
     * 本子类型不一致时显示校验弹窗
     */
    private fun showCheckPopup(points: PointData, bookTypeCode: Int) {
        // The cache is cleared only when the mismatched book differs from the last one checked.
        // Strokes on the same wrong book keep adding to it.
        if (tempType != bookTypeCode) {
            cacheData.clear()
        }
        val activity = AppUtil.getActivity()
        // With no current activity nothing is shown, and isShowingCheckPopup stays false, so the
        // next mismatched stroke tries again. The two flags below are set when this UI-thread
        // block runs, not when showCheckPopup returns.
        activity?.runOnUiThread {
            val pop = CheckBookPopup(activity, bookTypeCode)
            pop.setBtnClick(object : CheckBookPopup.BtnClick {
                override fun click(type: Int) {
                    // Type 1 confirms the switch: jumpActivity opens the new book. Only a SHUFA
                    // result finishes a Record screen and replays the buffered points.
                    // SwitchBookBean is posted for every confirmed book.
                    if (type == 1) {
                        moduleType = PageJumpManager.jumpActivity(
                            points,
                            bookTypeCode,
                        )
                        if (moduleType == ModuleType.SHUFA) {
                            //让书法恢复
                            val topActivity = AppUtil.getActivity()
                            if (topActivity != null && topActivity.localClassName.contains("Record")) {
                                topActivity.finish()
                            }
                            EventBusUtils.postEvent(Event.ShufaInit())
                            if (cacheData.size > 0) {
                                for (data in cacheData) {
                                    EventBusUtils.postEvent(Event.UseShufaBean(data, bookTypeCode))
                                }
                                cacheData.clear()
                            }
                        }
                        EventBusUtils.postEvent(Event.SwitchBookBean(bookTypeCode))
                        if (bookTypeCode != 15) {
                            drawColor = lastBookPenColor
                        }
                    } else {
                        // Any other button cancels: buffered points are dropped and the previous
                        // module comes back.
                        cacheData.clear()
                        //还原笔画
                        moduleType = lastModuleType
                    }
                }
            }).setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                // Closing the popup by any route allows a new check popup and stops the popup's
                // timer.
                override fun onDismiss() {
                    isShowingCheckPopup = false
                    pop.stopTime()
                }
            }).showPopupWindow()
            tempType = bookTypeCode
            isShowingCheckPopup = true
            EventBusUtils.postEvent(Event.CheckPopup())
        }
    }

    /**
     * 开启线程上传点数据（上传失败的笔画保留在数据库，下一轮重新上传）
     */
    class BijiUploadThread : Thread() {
        /**
         * Each pass reads all pending strokes, uploads only the first and then queries again. A
         * null result from getStrokes ends the thread for good. The 500 ms pause happens only when
         * the list is empty, so pending strokes are queried again at once.
         */
        override fun run() {
            while (!isInterrupted) {
                var strokes: ArrayList<Stroke>? = null
                if (DbManager.getInstance().getStrokes().also { strokes = it } == null) {
                    return
                }
                for (stroke in strokes!!) {
                    // A Retrofit service is built anew for each stroke.
                    val noteApi =
                        RetrofitManager.initRetrofit().getService(UploadApi::class.java)
                    val model = UploadBean()
                    // A GraphQL mutation with four variables. pageType is always BBB, pageID and
                    // sizeType come from the stroke, and coordinate carries its stored dots.
                    model.query =
                        "mutation my_uploadAiPenPaperHwr(\$pageType:PageType!,\$pageID:String!,\$sizeType:String!,\$coordinate:Json!)" +
                                "{my_uploadAiPenPaperHwr(pageType:\$pageType,pageID:\$pageID,sizeType:\$sizeType,coordinate:\$coordinate)}"
                    val variablesBean = UploadBean.VariablesBean()
                    variablesBean.pageID =
                        stroke.PageID.toString()
                    variablesBean.pageType = "BBB"
                    variablesBean.sizeType =
                        stroke.PageType.toString()
                    variablesBean.coordinate = stroke.dots
                    model.variables = variablesBean
                    val call = noteApi.UploadPenBiji(
                        "App " + SpUtils.getString("auth_token"),
                        "acmeandroid/ acmepen/",
                        model
                    )
                    try {
                        // execute is a blocking call, run here on the background thread.
                        // Retrofit's body() is null for a non-2xx response, which takes the else
                        // branch.
                        val body: ResponseBody? = call.execute().body()
                        if (body != null) {
                            val baseKouyuJson: BaseKouyuJson<UploadPointBean> =
                                GsonUtils.fromJson(
                                    body.string(),
                                    object :
                                        TypeToken<BaseKouyuJson<UploadPointBean?>?>() {}.type
                                )
                            // The stroke is removed from the database only when the response
                            // data's flag is true. Otherwise it stays and is picked again on a
                            // later pass.
                            if (baseKouyuJson.data != null && baseKouyuJson.data.my_uploadAiPenPaperHwr) {
                                DbManager.getInstance().delStroke(stroke._id)

                            }
                            // Progress is posted on every outcome, including a rejected stroke, a
                            // null body and a failed call. The upload progress therefore counts
                            // attempts, not successes.
                            localDataManager.postProgress()
                        } else {
                            localDataManager.postProgress()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        localDataManager.postProgress()
                    }
                    // 每轮只上传一条笔画，之后重新查询数据库
                    break
                }
                try {
                    // 数据库一直抽检，不宜限制过快
                    if (strokes!!.isEmpty()) sleep(500)
                } catch (e: InterruptedException) {
                    // Catching InterruptedException clears the thread's interrupt status. Calling
                    // interrupt() sets it again so the while condition ends the loop.
                    interrupt()
                }
            }
        }
    }


    /**
     * Checks every entry in Constants.booksAccess. The first entry with this id whose access is
     * not 1 posts its no-access hint and returns false. A code with no entry, such as -1 when it
     * is not listed, returns true.
     */
    fun checkVip(bType: Int): Boolean {
        LogUtil.d("checkVip bookTypeCode : $bType ")

        for (book in Constants.booksAccess) {
            if (book.bookId == bType) {
                val access: Int? = book.access
                if (access == null || access != 1) {
                    EventBusUtils.postEvent(Event.BookVip(book.noAccessHint))
                    return false
                }
            }
        }
        return true
    }


    /**
     * 0 means no tip yet on this connection. 1 is set after the connect greeting, and 2, 3 and 4
     * record the last low-battery level warned. Values are assigned in the toast callbacks.
     */
    var batteryTip = 0

    private const val TAG = "BBBPenHelper"

    /**
     * Runs only while connected, and at most once every two minutes, based on
     * SP_BATTERY_FRESH_TIME. abs also lets a clock set backwards pass. Because connect and
     * disconnect store 0, the first reading after a connect always passes.
     */
    private fun connectBatteryTip(p0: Int) {
        if (!mDeviceConnected) {
            return
        }
        // 2分钟没更新过才更新一次电量
        if (abs(
                SpUtils.getLong(
                    "SP_BATTERY_FRESH_TIME",
                    0
                ) - System.currentTimeMillis()
            ) < 1000 * 60 * 2
        ) {
            return
        }
        SpUtils.put("SP_BATTERY_FRESH_TIME", System.currentTimeMillis())
        val now = p0

        // First reading: above 30 greets; 21 to 30, 11 to 20 and 10 or less warn. The lowest level
        // also disconnects the pen. Example: 25 shows the 30% warning and sets batteryTip to 1.
        if (batteryTip == 0) {
            if (now > 30) {
                // SP_NEW_USER_10 counts long greetings. The first ten connections above 30% get
                // the longer text, which depends on Constants.fromPage, and later ones get the
                // short text.
                var times = SpUtils.getInt("SP_NEW_USER_10", 0)
                if (times < 10) {
                    times++
                    ToastUtil.show(if (Constants.fromPage == "Tupu") "智能笔连接成功，开始学习吧" else "智能笔连接成功，翻开本子用笔尖轻点内页，快速进入书写界面") {
                        batteryTip = 1
                    }
                    SpUtils.put("SP_NEW_USER_10", times)

                } else {
                    ToastUtil.show("智能笔连接成功！") {
                        batteryTip = 1
                    }
                }
            } else if (now > 20) {
                ToastUtil.show("智能笔连接成功，电量低于30%，写完建议充电") {
                    batteryTip = 1
                }
            } else if (now > 10) {
                ToastUtil.show("智能笔连接成功，电量低于20%，为保护智能笔，请先充电再使用") {
                    batteryTip = 1
                }
            } else {
                ToastUtil.show("智能笔连接成功，电量不足10%，无法正常书写，请先充电") {
                    batteryTip = 1
                    BiBiCommand.disconnect(AppHelper.mContext)
                }
            }
        } else {
            // Later readings warn once per level: below 10 (with disconnect), 10 to 19 and 20 to
            // 29, and 30 or more changes nothing. Example: 25 sets 2, another 25 is silent, 15
            // sets 3. A reading of exactly 10 here takes the 20% branch.
            if (now < 10) {
                if (batteryTip != 4) {
                    ToastUtil.show("智能笔电量不足10%，无法正常书写，请先充电") {
                        batteryTip = 4
                        BiBiCommand.disconnect(AppHelper.mContext)
                    }
                }

            } else if (now < 20) {
                if (batteryTip != 3) {
                    ToastUtil.show("智能笔电量低于20%，为保护智能笔，请先充电再使用") {
                        batteryTip = 3
                    }
                }
            } else if (now < 30) {
                if (batteryTip != 2) {
                    ToastUtil.show("智能笔电量低于30%，写完建议充电") {
                        batteryTip = 2
                    }
                }
            }
        }
    }

    /**
     * Resets the throttle and picks a toast from the last battery text. Text that does not parse
     * counts as 100. Example: "25" shows the 30% toast, while "10" and "5" show the plain
     * disconnect toast.
     */
    private fun disconnectBatteryTip() {
        SpUtils.put("SP_BATTERY_FRESH_TIME", 0)
        var now = 0
        try {
            now = deviceBattery.toInt()
        } catch (e: Exception) {
            LogUtil.d(e.message)
            now = 100
        }
        if (now in 20 until 30) {
            ToastUtil.show("智能笔已断开连接，剩余电量低于30%，请给它充满电吧")
        } else if (now in 11 until 20) {
            ToastUtil.show("智能笔已断开连接，剩余电量低于20%，请给它充满电吧")
        } else {
            ToastUtil.show("智能笔已断开连接！")
        }
    }

    /**
     * Two decimals in the default locale. Where the decimal separator is a comma, 1.5 and 2 become
     * "1,50,2,00".
     */
    fun formatCoordinate(x: Float, y: Float): String {
        return String.format(Locale.getDefault(), "%1\$.2f,%2\$.2f", x, y)
    }

    interface HotClickListener {
        fun hotClick(isHot: Boolean)
    }

    /**
     * Passes scan and connect requests straight through to BiBiCommand.
     */
    fun stopscan(context: Context) {
        BiBiCommand.stopscan(context)
    }

    fun connect(context: Context, mac: String) {
        BiBiCommand.connect(context, mac)
    }

    /**
     * Posts the same event type used for book code 12, with no point and a true third argument.
     */
    fun flipCard() {//翻卡
        EventBusUtils.postEvent(Event.UseMindMapOrRulerBean(null, 12, true))

    }

    /**
     * Forwards a card tap position as an event, without touching any state here.
     */
    fun click(x: Float, y: Float) {
        EventBusUtils.postEvent(Event.CardClickBean(x, y))

    }

    /**
     * 把点数据分发到书写页面
     */
    fun sendAndUploadPoint(it: PointData) {
        // The third PointBean argument is true for a new page or a pending isBrotherJump, and
        // false otherwise. Example: with nowPageId 5, a point on page 5 posts false, while page 6
        // updates nowPageId and nowSizeType and posts true.
        if (nowPageId == it.page_id) {//同一页
            if (isBrotherJump) {
                nowPageId = it.page_id
                nowSizeType = it.paper_type
                EventBusUtils.postEvent(Event.PointBean(bean = it, bookType = bookType, true))
                isBrotherJump = false
            } else
                EventBusUtils.postEvent(
                    Event.PointBean(
                        bean = it,
                        bookType = bookType,
                        false
                    )
                )
        } else {//换页
            nowPageId = it.page_id
            nowSizeType = it.paper_type
            EventBusUtils.postEvent(Event.PointBean(bean = it, bookType = bookType, true))
        }
    }

    /**
     * 获取本子类型
     *
     * @param pointData 点坐标
     * @return 返回本子类型
     */
    private fun getCurrentClickBookType(pointData: PointData): Int {
        // The type is looked up only when at least one page-size entry is stored. A point matches
        // an entry when its paper type equals sizeType and its page ID lies in start to end
        // inclusive. Otherwise -1 is returned, with a toast only in the lookup case.
        val type = -1

        // Example: for an entry with start 1, end 40 and sizeType 2, a point with paper_type 2 on
        // page 17 returns that entry's bookType, while page 41 gets the toast and -1. When entries
        // overlap, the first match in list order wins.
        if (bbbPageSizeBeanList.size > 0) {
            for (i in bbbPageSizeBeanList.indices) {
                val pageMin = bbbPageSizeBeanList[i].start.toInt()
                val pageMax = bbbPageSizeBeanList[i].end.toInt()
                val sizeType = bbbPageSizeBeanList[i].sizeType.toInt()
                if (sizeType == pointData.paper_type) {
                    if (pageMin <= pointData.page_id && pageMax >= pointData.page_id) {
                        return bbbPageSizeBeanList[i].bookType
                    }
                }

            }
            ToastUtil.show("请使用正确的笔记本哦")
            return type
        } else {
            return type
        }
    }


}
