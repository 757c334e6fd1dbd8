/*
 * Hit-tests pen coordinates against the question areas and hot spots of a page-info object, and
 * sorts the current page's strokes into hot spots. Every hit test builds a RectF from a
 * coordinate's x1, y1, x2 and y2 and returns the first match in list order. Strokes live in
 * kidNowPageAllStroke. getStrokeDatFromHotspot picks the strokes that belong to a hot spot,
 * records them in kidAllStrokeByHotSpot under the spot id, and returns their points in the shared
 * uploadStrokes list. changeKidNowPageAllStroke then uses that record to remove those strokes from
 * the page, so it only removes what the latest selection for that id recorded.
 */
package com.nordeza.bijiben.ui.kid

import android.graphics.PointF
import android.graphics.RectF
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.draw.bean.Kid17Bean.MyGetJiaoFu17PageInfoDTO
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.PointUtils
import com.nordeza.common.utils.ToastUtil
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

object KidManager {

    val kidResultListByArea: MutableList<MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO> by lazy {
        mutableListOf()
    }
    /**
     * Strokes of the current page; each stroke is a list whose elements are read as text.
     * getStrokeDatFromHotspot takes "x,y" elements as points. Because it is copy-on-write, a
     * for-loop over it walks a snapshot even if strokes are removed meanwhile.
     */
    var kidNowPageAllStroke: CopyOnWriteArrayList<List<Any>> = CopyOnWriteArrayList()
    /**
     * Maps a hot spot id to the stroke objects last assigned to it. These are the same references
     * held in kidNowPageAllStroke, so changeKidNowPageAllStroke can find and remove them by
     * equality.
     */
    private var kidAllStrokeByHotSpot: MutableMap<String, LinkedList<List<Any>>> = mutableMapOf()


    /**
     * 根据区域获取区域信息
     * @param info MyGetJiaoFu17PageInfoDTO?
     * @return MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?
     */
    fun getAreaData(
        x: Float,
        y: Float,
        info: MyGetJiaoFu17PageInfoDTO?
    ): MyGetJiaoFu17PageInfoDTO.PageAreaListDTO? {
        // RectF.contains is half-open and false for an empty rect: it needs left <= x < right and
        // top <= y < bottom. For area (0,0,100,50), the point (100,10) misses. When areas overlap,
        // the earlier one in the list wins.
        info?.pageAreaList?.forEach { area ->
            //判断坐标是否在区域中
            val recF = RectF(
                area.coordinate.x1.toFloat(),
                area.coordinate.y1.toFloat(),
                area.coordinate.x2.toFloat(),
                area.coordinate.y2.toFloat()
            )
            if (recF.contains(x, y)) {
                LogUtil.e("isOnCircleFromLine","area:${area.coordinate.x1} ${area.coordinate.y1} ${area.coordinate.x2} ${area.coordinate.y2}")
                return area
            }
        }
        // Reached both when info or its area list is null and when no area contains the point.
        ToastUtil.show("点击到未知区域啦")
        return null
    }

    /**
     * 根据区域坐标返回热区
     * @param x Float
     * @param y Float
     * @param info MyGetJiaoFu17PageInfoDTO?
     * @return HotSpotListDTO?
     */
    fun getHotSptDataByArea(
        x: Float,
        y: Float,
        info: MyGetJiaoFu17PageInfoDTO?
    ): MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO? {
        // Every area containing the point is searched in turn; if none of its hot spots holds the
        // point, the search moves on to the next area. A hot spot lying outside its own area's
        // rectangle is never found here.
        info?.pageAreaList?.forEach { area ->
            //判断坐标是否在区域中
            val recF = RectF(
                area.coordinate.x1.toFloat(),
                area.coordinate.y1.toFloat(),
                area.coordinate.x2.toFloat(),
                area.coordinate.y2.toFloat()
            )
            if (recF.contains(x, y)) {//划到区域
                val hotSptDTO = area.hotSpotList
                hotSptDTO?.forEach {
                    val recFHot = RectF(
                        it.coordinate.x1.toFloat(),
                        it.coordinate.y1.toFloat(),
                        it.coordinate.x2.toFloat(),
                        it.coordinate.y2.toFloat()
                    )
                    if (recFHot.contains(x, y)) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据区域坐标返回热区
     * @param x Float
     * @param y Float
     * @param info PageAreaListDTO?
     * @return HotSpotListDTO?
     */
    fun getHotSptDataByArea(
        x: Float,
        y: Float,
        info: MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?
    ): MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO? {
        // Same half-open containment test, applied to the hot spots of one area only; the first
        // hit in list order is returned.
        info?.hotSpotList?.forEach {
            val recFHot = RectF(
                it.coordinate.x1.toFloat(),
                it.coordinate.y1.toFloat(),
                it.coordinate.x2.toFloat(),
                it.coordinate.y2.toFloat()
            )
            if (recFHot.contains(x, y)) {
                return it
            }
        }
        return null
    }

    /**
     * 根据groupId获取热区
     * @param groupId String
     * @param info PageAreaListDTO?
     * @return HotSpotListDTO?
     */
    fun getHotSptDataByArea(
        groupId: String,
        info: MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?
    ): MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO? {
        // groupId is non-null, so a hot spot whose myGroupID is null never matches; the first
        // equal id in list order wins.
        info?.let {
            it.hotSpotList?.forEach {
                if (it.businessProps?.myGroupID == groupId) {
                    return it
                }
            }
        }
        return null
    }
    /**
     * 根据groupIdList获取热区
     * @param groupIDList List<String>
     * @param info PageAreaListDTO?
     * @return MutableList<HotSpotListDTO>
     */
    fun getHotSptDatasByGroupList(
        groupIDList:List<String>,
        info: MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?
    ): MutableList<MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO> {
        // The result follows the hot-spot order, not the order of groupIDList. Repeated ids in
        // groupIDList do not add a spot twice, and spots with a null or empty group id are
        // skipped.
        val list=mutableListOf<MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO>()
        info?.let {
            it.hotSpotList?.forEach {
                if (!it.businessProps.myGroupID.isNullOrEmpty()) {
                    if (groupIDList.contains(it.businessProps.myGroupID)){
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    /**
     * 获取覆盖热区的groupId
     * @param rectF RectF
     * @param info PageAreaListDTO?
     * @return MutableList<String>
     */
    fun getOverlapHotSptDataByArea(
        rectF: RectF,
        info: MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?
    ): MutableList<String> {
        val hotSptDatas: MutableList<String> = mutableListOf()
        info?.hotSpotList?.forEach {
            val rectHotF: RectF = RectF(
                it.coordinate.x1.toFloat(),
                it.coordinate.y1.toFloat(),
                it.coordinate.x2.toFloat(),
                it.coordinate.y2.toFloat()
            )
            LogUtil.d(
                "-------hot spot:rectF    :${rectF}----------"
            )
            LogUtil.d(
                "-------hot spot:rectHotF :${rectHotF}----------"
            )
            // Touching edges pass the overlap test, but their intersection has zero area, so the
            // ratio below is 0 and nothing is added.
            if (isRectFOverlaps(rectHotF, rectF)) {
                val intersection = RectF()
                intersection.left = rectHotF.left.coerceAtLeast(rectF.left)
                intersection.top = rectHotF.top.coerceAtLeast(rectF.top)
                intersection.right = rectHotF.right.coerceAtMost(rectF.right)
                intersection.bottom = rectHotF.bottom.coerceAtMost(rectF.bottom)
                LogUtil.d(
                    "-------hot spot:intersection:${intersection} ----------"
                )
                // The ratio is measured against the hot spot's own area. Hot spot (0,0,100,100)
                // with selection (40,0,200,100) gives 60×100 = 6000 of 10000, which is 0.6, so the
                // id is added. A zero-area hot spot gives 0/0 = NaN, which fails the comparison.
                val sArea = intersection.width() * intersection.height()
                val arr2: Float = rectHotF.width() * rectHotF.height()
                val ratio = sArea / arr2
                LogUtil.d(
                    "-------hot spot:area1-${sArea}  area2:${arr2} ----------"
                )
                LogUtil.d(
                    "-------hot spot:ratio:${ratio} ----------"
                )
                if (ratio > 0.5f) it.businessProps.myGroupID?.let { groupId -> hotSptDatas.add(groupId) }//交集仅限50%以上
            }
        }
        return hotSptDatas
    }

    /**
     * Uses strict comparisons, so rectangles that only share an edge still count as overlapping.
     */
    private fun isRectFOverlaps(rect1: RectF, rect2: RectF): Boolean {
        return !(rect1.right < rect2.left || rect2.right < rect1.left || rect1.bottom < rect2.top || rect2.bottom < rect1.top)
    }


    /**
     * A single list shared by all calls to getStrokeDatFromHotspot. It is cleared at the start of
     * each call, so a reference returned earlier changes contents on the next call.
     */
    private val uploadStrokes = LinkedList<List<List<Float>>>()


    /**
     * 获取书写的x-y轴
     * @param spot HotSpotListDTO?
     * @return LinkedList<List<List<Float>>>
     */
    fun getStrokeDatFromHotspot(
        spot: MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO?,
        isOcr: Boolean =false
    ): LinkedList<List<List<Float>>> {
        // A null spot empties the shared list but leaves kidAllStrokeByHotSpot untouched.
        if (null == spot) {
            uploadStrokes.clear()
            return uploadStrokes
        }
        // The spot's recorded strokes are reset before rebuilding, so only this call's picks stay
        // recorded.
        if (kidAllStrokeByHotSpot.isNotEmpty() && kidAllStrokeByHotSpot.containsKey(spot.id)) {
            kidAllStrokeByHotSpot[spot.id]?.clear()
        } else {
            kidAllStrokeByHotSpot.put(spot.id, LinkedList())
        }
        uploadStrokes.clear()
        // With no coordinate, both the record for this id and the returned list stay empty.
        if (spot.coordinate == null) return uploadStrokes
        LogUtil.d(
            "-------hot ${spot.id}  spot:kidNowPageAllStroke size:${kidNowPageAllStroke.size} \n ${
                GsonUtils.toJson(
                    kidNowPageAllStroke
                )
            } ----------"
        )
        val hotCoordinate = spot.coordinate
        LogUtil.d(
            "-------hot spot:x:${hotCoordinate.x1} - ${hotCoordinate.x2}  y:${hotCoordinate.y1}- ${hotCoordinate.y2}----------"
        )
        for (stroke1 in kidNowPageAllStroke) {//循环笔画
            val points = arrayListOf<List<Float>>()
            var startPointFlage = false
            var next = 0
            val list: List<Any?> = stroke1
            for ((index, any1) in list.withIndex()) {//循环撇画的坐标点
                // The last element of every stroke is never read as a point.
                if (index == list.size - 1) continue
                val any1Str=any1.toString()
                if (any1Str.contains("{")) continue
                if (!any1Str.contains(",")) continue
                val coordinate = any1Str.split(",")
                // Points whose x is 0 are dropped. Any other element must have a second
                // comma-separated value, or reading y fails.
                if (coordinate[0]
                        .toFloat() == 0f
                ) continue
                val x: Float = coordinate[0].toFloat()
                val y: Float = coordinate[1].toFloat()
                points.add(mutableListOf(x,y))
                // Only element 0 can set the start flag. If that element was skipped, the stroke
                // is judged by the ratio path instead. The strict comparisons treat a point on the
                // border as outside.
                if (index == 0) {
                    if (hotCoordinate.x1 < x && hotCoordinate.x2 > x) {
                        if (hotCoordinate.y1 < y && hotCoordinate.y2 > y) {
                            startPointFlage = true
                            LogUtil.d("-------hot spot:isContain:true  起点在热区----------")
                        }
                    }
                } else {
                    if (hotCoordinate.x1 < x && hotCoordinate.x2 > x) {
                        if (hotCoordinate.y1 < y && hotCoordinate.y2 > y) {
                            next += 1
                            LogUtil.d("-------hot spot:内容在热区----------")
                        }
                    }
                }

            }
            if (startPointFlage) {//笔画起点在热区
                if (points.size > 0) {
                    val startPoint = PointF(points[0][0], points[0][1])
                    val endPoint =
                        PointF(points[points.size - 1][0], points[points.size - 1][1])
                    val length = PointUtils.getDistanceBetween2Points(startPoint, endPoint)
                    LogUtil.d("-------hot spot:length:${length} ----------")
                    LogUtil.d("-------hot spot:maxWidth:${PointUtils.getPointsMaxLength(points)} ----------")
                    // In OCR mode, only small marks are kept: start-to-end distance under 20 and a
                    // getPointsMaxLength value under 40. Otherwise every stroke that starts inside
                    // is kept.
                    if (isOcr) {
                        if (length < 20f && PointUtils.getPointsMaxLength(points) < 40f) {
                            kidAllStrokeByHotSpot[spot.id]?.add(stroke1)
                            uploadStrokes.add(points)
                        }
                    } else {
                        kidAllStrokeByHotSpot[spot.id]?.add(stroke1)
                        uploadStrokes.add(points)
                    }
                }
            } else {
                // The denominator counts every element, including the first, the last and skipped
                // ones. Ten elements with 4 later points inside give 0.4, so the stroke is taken;
                // 3 inside give 0.3, which is not above 0.3.
                val inHotSpotPointRatio: Float = next / stroke1.size.toFloat()
                LogUtil.d("-------hot inHotSpotPointRatio:${inHotSpotPointRatio} ----------")
                if (inHotSpotPointRatio > 0.3f) {
                    if (points.size > 0) {
                        kidAllStrokeByHotSpot[spot.id]?.add(stroke1)
                        uploadStrokes.add(points)
                    }
                }
            }
        }
        LogUtil.d("-------hot spot:uploadStrokes size:${uploadStrokes.size} ----------")
        LogUtil.d("-------hot spot:kidAllStrokeByHotSpot size:${kidAllStrokeByHotSpot.size} ----------")
        return uploadStrokes
    }

    fun getHotSpot2Image() {

    }


    /**
     * 切换题目时，删除原来热区的所有笔画
     * @param hotId String
     */
    fun changeKidNowPageAllStroke(hotId: String) {
        // Strokes are matched by equality, and then the record is cleared, so a second call for
        // the same id removes nothing until the spot is selected again.
        kidAllStrokeByHotSpot[hotId]?.forEach {
            if (kidNowPageAllStroke.contains(it)) {
                kidNowPageAllStroke.remove(it)
            }
        }
        kidAllStrokeByHotSpot[hotId]?.clear()
    }

    /**
     * 撤销上一笔
     */
    fun removeLastStroke(isRemoveAll: Boolean = false) {
        // Clearing everything empties only the page list; the per-hot-spot records keep their
        // references.
        if (isRemoveAll) {
            LogUtil.w("REMOVE_LAST","-------hot -------开始清除全部------>>>")
            kidNowPageAllStroke.clear()
            return
        }
        // Removes the newest stroke; on an empty list this does nothing.
        if (kidNowPageAllStroke.size>0) {
            LogUtil.w("REMOVE_LAST","-------hot -------开始清除上一笔------>>>")
            kidNowPageAllStroke.removeAt(kidNowPageAllStroke.size - 1)
            LogUtil.w("REMOVE_LAST","-------hot -------清除上一笔成功------>>>")
        }
    }


    /**
     *小题类型
     * @param area MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?
     * @return Int
     */
    fun getAreaType(area: MyGetJiaoFu17PageInfoDTO.PageAreaListDTO?): Int {
        // A null area gives 0. Checks run in order and the first match returns. Types and modes
        // are matched with contains, so any string holding the keyword matches.
        area?.let {
            // 连线题
            if (it.businessType.contains("LineQuestion")) {
                // 划线
                if (it.businessProps.answerMode.contains("DrawLines")) {
                    return 11
                }
                // 画圈圈
                if (it.businessProps.answerMode.contains("DrawCircle")) {
                    return 12
                }
            }
            // 大小排序题
            if (it.businessType.contains("LineQuestionBySort")) {
                if (it.businessProps.answerMode.contains("DrawLines")) {
                    return 21
                }
            }
            // 填空题
            if (area.businessType.contains("FillQuestion")) {
                // A fill question returns 31 when answerMode contains "Write", and 32 otherwise,
                // including when answerMode is null.
                if (area.businessProps.answerMode != null && area.businessProps.answerMode.contains("Write")) {
                    return 31
                }
                return 32
            }
            // 读题
            if (area.businessType.contains("ReadQuestion")) {
                return 41
            }
            //图形涂色
            if (area.businessType.contains("ColorQuestion")) {
                return 51
            }
        }
        return 0
    }

    /**
     * Turns answer codes and names into the symbols shown; any other text is returned unchanged.
     */
    fun changeAnswer(answer: String): String {
        return when (answer) {
            "&1" -> "一"
            "&2" -> "/"
            "&3" -> "v"
            "&4" -> "\\"
            "圆" -> "○"
            "对勾" -> "√"
            "叉" -> "X"
            else -> answer
        }
    }
}
