package com.nordeza.common.draw.ui

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.fastjson.JSONObject
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.popup.PenMaskPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.MathUtil
import com.nordeza.common.utils.RxTimerUtil
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.CSView
import com.nordeza.common.widget.ScratchCardView2

class PenDrawView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewModelStoreOwner{

    var bookType = 0
    private lateinit var mViewModelStore: ViewModelStore
    override fun getViewModelStore() = mViewModelStore
    private lateinit var uiHandler: MyHandler
    private lateinit var customView: CSView
    private lateinit var drawView: DrawView
    private lateinit var imagePen: ImageView
    lateinit var penDrawViewModel: PenDrawViewModel

    private fun start() {
        // sumDrawLine keeps its earlier value when there is no data, so the progress division is
        // not reset to zero here.
        if (BBBPenHelper.allDrawData.size > 0) sumDrawLine = BBBPenHelper.allDrawData.size
        RxTimerUtil.interval(millis, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                // A stroke is finished once index reaches its size; the timer then moves to the
                // next stroke and reports progress as finished strokes over total, e.g. 1 of 3
                // strokes done gives 33.
                if (index >= BBBPenHelper.allDrawData[nowDrawNotesNum].size) {
                    nowDrawNotesNum++
                    val dd: Float = nowDrawNotesNum * 100f / sumDrawLine

                    drawFuncListener?.setProgress(dd.toInt())

                    // After the last stroke, all counters go back to zero and the timer stops, so
                    // the next playback starts from the first stroke.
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
                if (index == 0) {
                    // The last element of each stroke holds its style rather than a point: a
                    // String means the default black, width 1.5, and anything else is read as JSON
                    // with optional "color" and "width" keys.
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
                // The style element is never drawn; only the entries before it are points.
                if (index < BBBPenHelper.allDrawData[nowDrawNotesNum].size - 1) {
                    val xy: String = BBBPenHelper.allDrawData[nowDrawNotesNum][index].toString()
                    // Only plain "x,y" entries are drawn. Entries containing "{" are skipped, and
                    // so are points whose x is 0.
                    if (!xy.contains("{") && xy.contains(",")) {
                        val xList: List<String> = xy.split(",")
                        if (xList[0].toFloat() != 0f) {
                            val x: Float = xList[0].toFloat()
                            val y: Float = xList[1].toFloat()
                            drawBmpPoint(x, y, DrawViewManager.lineIntWidth(lineWidth), color, index)
                        }
                    }
                }
                // One point is drawn per timer tick, so playback speed is set by millis.
                index++
            }
        })
    }

    /**
     * 开始回放
     */
    fun notePlayBack() {
        drawView.clearAll()
        drawView.clearLineAll()
        millis = 10L
        start()
    }

    /**
     * 暂停回放
     */
    fun notePlayBackPause() {
        RxTimerUtil.cancel()
        nowPlayType=2
    }

    /**
     * 结束回放
     */
    fun notePlayBackFinish() {
        RxTimerUtil.cancel()
        BBBPenHelper.setNotePlayBack(0)
        nowDrawNotesNum=0
        sumDrawLine = 0
        index=0
        drawView.clearAll()
        drawView.clearLineAll()
        imagePen.visibility = View.INVISIBLE
        // Replay leaves only the points drawn so far, so after clearing, every stroke is redrawn
        // in full.
        drawAllLineData()
    }

    /**
     * 继续回放
     */
    fun notePlayBackContinue() {
        nowPlayType=1
        // This is integer division: speed 1 gives 10 ms, speed 3 gives 3 ms, and any speed above
        // 10 gives 0 ms.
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

        // A paused playback (nowPlayType 2) keeps the new interval but is not restarted; the next
        // continue picks it up.
        if(nowPlayType!=2) {
            RxTimerUtil.cancel()
            start()
        }
    }

    fun hidePen() {
        imagePen.visibility = View.INVISIBLE
    }

    override fun onDetachedFromWindow() {
        viewModelStore.clear()
        EventBusUtils.unRegister(this)
        removePlayingGifAndStopAudio()
        // Pending pen-visibility messages are dropped so they cannot reach imagePen after the view
        // is detached.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    class OfflineData {
        var pageID: String? = "-1"
        var sizeType: String? = "-1"
        var coordinate: List<Any>? = null
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LogUtil.i("LogUtil blueDelegate ", "onDraw")
    }


    private var nowPlayType=0
    var nowDrawNotesNum=0
    var sumDrawLine = 0
    var index = 0


    private var drawFuncListener: DrawFuncListener? = null

    interface DrawFuncListener {
        fun onPlayBackEnd()
        fun setProgress(progress: Int)

        fun onShowPointPopup(area:String)

        fun noMoreNextPages(type: Int)
        fun noMorePrePages(type: Int)
        fun onChangeAreaBind(myGetJiuCuoAreaBindInfos: MutableList<MyGetJiuCuoAreaBindInfo>)
        fun closeAllDialogWithPop()
        fun showLoading()
        fun dismissLoading()
        fun setPageBean(pageInfo: PageInfo.MyGetPagePointInfoBean.PageBean)
        fun setLightTouchVideo(penSettingBean: PenSettingBean)
    }

    fun setDrawFuncListener(onDrawFuncListener: DrawFuncListener) {
        this.drawFuncListener = onDrawFuncListener
    }

    interface OnMaskDrawListener {
        fun onScrollHide()
        fun onScrollShow()
        fun onStart()
        fun onEnd()
    }

    var myRunnable: Runnable = Runnable {
        LogUtil.w("myRunnable stop")
        customView.stop() }
    var penRunnable: Runnable = Runnable {
        LogUtil.w("myRunnable stop")
        imagePen.visibility = INVISIBLE }

    // 显示轻触动画；若轻触点靠近某条笔迹且其设置绑定了视频，则回调播放
    private fun checkLightTouch(point: PointData) {
        customView.stop()
        // Removing the pending stop first means a quick second touch keeps the animation on for a
        // full second from that touch.
        handler.removeCallbacks(myRunnable)
        val x = point.get_x() / scale
        val y = point.get_y() / scale
        // The animation is offset by 30 and 50 so it sits over the touch point rather than
        // starting at it.
        customView.x = x - 30
        customView.y = y - 50
        customView.start()
        customView.visibility=View.VISIBLE
        handler.postDelayed(myRunnable,1000)
        for (dd in BBBPenHelper.allDrawData) {
            // Only strokes with more than 30 entries are checked for a bound setting.
            if (dd.size>30) {
                for (i in 0 until dd.size - 1) {
                    if (!dd[i].toString().contains("{")) {
                        val xList: List<String> = dd[i].toString().split(",")
                        val xx: Float = xList[0].toFloat()
                        val yy: Float = xList[1].toFloat()
                        // The distance uses the raw pen coordinates, not the scaled ones used to
                        // place the animation.
                        if (MathUtil.distance(point.get_x(), point.get_y(), xx, yy) < 5) {
                            val json = JSONObject.toJSONString(dd[dd.size - 1])
                            LogUtil.e("轻触点json：$json")
                            val gson = GsonUtils.fromJson<PenSettingBean>(json, PenSettingBean::class.java)
                            if (gson.videoID != null) {
                                drawFuncListener?.setLightTouchVideo(gson)
                            }
                            // The search stops at the first stroke near the touch, even if that
                            // stroke has no video.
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
        penDrawViewModel.requestCollect()
    }

    private var scale: Float = 0.toFloat()

    /**
     * 点击查资料
     */
    fun checkSingleUpClick(x: Float, y: Float){
        // This multiplies by scale, while checkLightTouch divides by it; the two map in opposite
        // directions between pen and view coordinates.
        var scaledX: Float = x * scale
        var scaledY: Float = y * scale
        DrawViewManager.checkIsDraw(scaledX, scaledY,penDrawViewModel.penInfo.value,bookType)
    }

    private var penMaskPopup: PenMaskPopup? = null

    /**
     * 显示模块选择
     */
    fun showPenMaskPopup() {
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
        maskDrawListener?.onScrollShow()

        // Only a hidden mask is re-initialised and given a listener; one already visible is left
        // as it is.
        if (Constants.maskViews[pos].visibility == GONE) {
            Constants.maskViews[pos].init()
            Constants.maskViews[pos].setOnDrawListener(object : ScratchCardView2.OnDrawListener {
                override fun onReset() {
                    // This runs through post, so the visibility check below sees the state after
                    // this mask is hidden.
                    post {
                        Constants.maskViews[pos].visibility = GONE
                        Constants.maskList[pos].isMask = false
                        //全部显示隐藏，就隐藏按钮
                        Constants.maskViews.forEach {
                            // While any mask is still visible, the scroll button stays shown.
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
        if (Constants.maskViews[pos].visibility == VISIBLE) {
            Constants.maskViews[pos].visibility = GONE
        }
        Constants.maskViews.forEach {
            // This returns from hideMaskView itself, so onScrollHide is reported only when every
            // mask is hidden.
            if (it.visibility == VISIBLE) return
        }
        maskDrawListener?.onScrollHide()
    }

    private var maskDrawListener: OnMaskDrawListener? = null

    fun setMaskDrawListener(maskDrawListener: OnMaskDrawListener?) {
        this.maskDrawListener = maskDrawListener
    }

    fun drawScrollingHotSpotData() {
        return

    }

    fun drawJFAllLine() {
        return

    }

    inner class MyHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Message 0 shows the pen image; penRunnable hides it again.
                    if (imagePen.visibility != VISIBLE) imagePen.visibility = VISIBLE
                }
            }
        }
    }
}
