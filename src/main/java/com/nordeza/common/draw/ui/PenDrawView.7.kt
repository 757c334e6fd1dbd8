package com.nordeza.common.draw.ui

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.bean.ZuowenCorrectBean
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.draw.viewmodel.PenDrawViewModel
import com.nordeza.common.support.Event
import com.nordeza.common.support.Zuowen
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SizeUtil
import kotlin.math.abs

/**
 * 点阵笔迹的实时绘制视图
 */
@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
open class PenDrawView : FrameLayout , ViewModelStoreOwner {

    private var bookType = 0
    private lateinit var drawView: DrawView
    private lateinit var imagePen: ImageView
    private lateinit var penDrawViewModel: PenDrawViewModel
    private lateinit var uiHandler: MyHandler
    var index = 0
    private var scale = 0f
    var lineWidth = 0.0
    var color = ""
    var sumDrawLine = 0
    var nowDrawNotesNum = 0
    var nowPlayType = 0
    private var lastPointX = -1f
    private var lastPointY = -1f
    private var realWidth = 0
    private var realHeight = 0
    private var zoomScale = 1f
    /**
     * 当前显示区域，笔点超出时滚动
     */
    private var mFixedRect: Rect? = null


    /**
     * 离线缓存的笔迹数据
     */
    class OfflineData {
        var pageID: String? = "-1"
        var sizeType: String? = "-1"
        var coordinate: List<Any>? = null
    }

    /**
     * 主要在该方法：单个点绘图
     */
    private fun drawBmpPoint(pointX: Float, pointY: Float, width: Int, color: String?, index: Int, isAll: Boolean = false, type: Int = 0) {
        // Pen coordinates are divided by scale to get view pixels; scale must be nonzero or x/y
        // become infinite.
        val x: Float = pointX / scale
        val y: Float = pointY / scale

        // isAll marks a full redraw from stored data: the pen icon, scrolling and bounding boxes
        // are updated only for live points.
        if (!isAll) {
            imagePen.x = x - 8
            imagePen.y = y - imagePen.height + 8

            // The icon is shown through the main-thread handler because this may be called off the
            // UI thread.
            uiHandler.sendEmptyMessage(0)
        }

        // Index 0 starts a new line: it resets the jump reference and is the only point that can
        // scroll the visible area.
        if (index == 0) {
            lastPointX = pointX
            lastPointY = pointY
            if (!isAll) {
                // mFixedRect must be set before the first live point; the test uses zoomed
                // coordinates, while drawing uses unzoomed x/y.
                if (mFixedRect!!.contains((x * zoomScale).toInt(), (y * zoomScale).toInt())) {
                    LogUtil.d("当前在矩形范围内")
                } else {
                    // Coordinates are truncated to Int before zooming, so the centering is off by
                    // up to zoomScale pixels.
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
                    // The new offset is posted before mFixedRect is updated, so listeners can
                    // scroll to the same rectangle that later points are tested against.
                    EventBusUtils.postEvent(Event.StrokeDrawBean(left, top, type))
                    mFixedRect!!.set(left, top, left + deviceWidth, top + deviceHeight)
                }
            }
        }
        // For bookType 10, the bounding box of live points on each page is grown so the written
        // area of a page is known; bookType 13 does the same into the English lists.
        if (bookType == 10 && DrawViewManager.isZuowenDrawHot() && !isAll) {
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
                // A new page record is created only with a positive pageId and sizeType, so points
                // before a page is identified are not tracked.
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
        if (bookType == 13 && DrawViewManager.isZuowenDrawHot() && !isAll) {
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
        // Stored data and both drawing layers are cleared first, so a reload never doubles the
        // strokes.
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
                    // A cache entry that fails to parse is logged and skipped, so one bad entry
                    // does not stop the rest.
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
        // Nothing is drawn when no lines are loaded.
        if (BBBPenHelper.allDrawData.size <= 0) return
        //热点命中状态：0未命中，1命中，2忽略
        var hotSpotType = 0
        for (linePoints in BBBPenHelper.allDrawData) {
            var offsetSpot: FloatArray? = null
            for ((i, point) in linePoints.withIndex()) {
                // The last element of each line holds the style (color/width), not a point; it is
                // re-read for every point, and a String tail means the defaults black and 1.5 are
                // kept.
                val obj = linePoints[linePoints.size - 1]
                val instanceIsString = obj is String
                var color = "#000000"
                var width = 1.5
                if (!instanceIsString) {
                    // Assumes a non-String tail converts to a JSONObject; any other type makes the
                    // cast throw.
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
                    // Only "x,y" strings are drawn; entries containing "{" or with x equal to 0
                    // are skipped, so a point at x = 0 is never drawn.
                    if (!point.toString().contains("{") && point.toString().contains(",") && point.toString().split(",")[0].toFloat() != 0f) {
                        var pointX = point.toString().split(",")[0].toFloat()
                        var pointY = point.toString().split(",")[1].toFloat()

                        if (isOther) {
                            //每条线的首个点判断所在热点
                            if (i == 0) {
                                // The hot spot is decided only on the first point of a line (i ==
                                // 0) and applies to all later points of that line; hotSpotType
                                // carries over between lines until the next first point resets it.
                                hotSpotType = oldHotSpotCheck(pointX, pointY)
                                if (hotSpotType == 0) {
                                    offsetSpot = newHotSpotCheck(pointX, pointY)
                                }
                            }
                            //命中状态为2时忽略该线的其余点
                            if (hotSpotType == 2) {
                                // State 2 abandons the rest of this line only; the outer loop
                                // continues with the next line.
                                break
                            }
                            //点落在新增热点内时按热点的新位置偏移
                            if (offsetSpot != null && offsetSpot.isNotEmpty()) {
                                // The point keeps its offset inside the new hot spot and is moved
                                // to the hot spot's old position, e.g. point (120,80), hot spot
                                // x1,y1 = (100,60), old rect left,top = (300,400) gives (320,420).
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
        // A point strictly inside a hot spot counts; points on its edge are a miss.
        penDrawViewModel.hotSpotInfoNew.value?.let { hotSpots ->
            val lastHotSpot = hotSpots.find { it.x1 < pointX && it.x2 > pointX && it.y1 < pointY && it.y2 > pointY }
            lastHotSpot?.let { hotSpot ->
                GrayMaskView.grayMaskViewList.forEach {
                    // 2 means this hot spot already has a newly created mask, so the line belongs
                    // to that mask and is not drawn here.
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
        var currentHotSpot = FloatArray(0)
        GrayMaskView.grayMaskViewList.forEach {
            // The first matching new mask wins when several overlap.
            if (it.newCreateHotspot && it.hotSpot.x1 < pointX && it.hotSpot.x2 > pointX && it.hotSpot.y1 < pointY && it.hotSpot.y2 > pointY) {
                return floatArrayOf(it.hotSpot.x1.toFloat(), it.hotSpot.y1.toFloat(), it.oldRect.left.toFloat(), it.oldRect.top.toFloat())
            }
        }
        // An empty array means no new hot spot was hit; the caller checks isNotEmpty before
        // indexing.
        return currentHotSpot
    }


    @SuppressLint("HandlerLeak")
    inner class MyHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                //显示笔的图标
                0 -> {
                    if (imagePen.visibility != View.VISIBLE) {
                        imagePen.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
