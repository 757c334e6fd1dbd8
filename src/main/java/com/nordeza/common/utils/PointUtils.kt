/*
 * Geometry helpers for pen stroke points: the distance from a point to a segment, Euclidean
 * distance for PointF and PointData, and two tests of whether a stroke forms a closed circle.
 * isOnCircleFromLine builds a center from the bounding box, then applies in turn a radius range,
 * the share of points near that radius, how close the start and end samples come, and how far the
 * center is from a target spot. getRectFAndIsCircleFromLineByQiaowen first checks the stroke's
 * endpoints through isClosed, then returns the bounding box unless some point lies too near its
 * center. isOnTouchPoint parses "x,y" strings and tests whether every later point stays near the
 * first. The object holds no state, so calls can come in any order.
 */
package com.nordeza.common.utils

import android.graphics.PointF
import android.graphics.RectF
import com.dalrilor.bpen.model.PointData
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 判断坐标点
 */

object PointUtils {

    // 点(x, y)到线段(x1, y1)-(x2, y2)的距离
    fun distance(x: Double, y: Double, x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // The projection is the signed length of (px, py) along the segment from (x1, y1).
        // Example: segment (0,0)-(4,0) and point (2,3) give a projection of 2, which lies inside
        // [0, 4], so the result is |2*0 - 3*4| / 4 = 3.
        val dx = x2 - x1
        val dy = y2 - y1
        val px = x - x1
        val py = y - y1
        val length = sqrt(dx * dx + dy * dy)
        val projection = (px * dx + py * dy) / length
        // A projection before the start means (x1, y1) is the nearest point of the segment.
        if (projection < 0.0) {
            return sqrt(px * px + py * py)
        }
        // Past the end, (x2, y2) is nearest. Otherwise the cross product divided by the length
        // gives the perpendicular distance.
        return if (projection > length) {
            val ex = x - x2
            val ey = y - y2
            sqrt(ex * ex + ey * ey)
        } else {
            abs((px * dy - py * dx) / length)
        }
    }

    //根据point集合判断圆是否封闭
    fun isOnCircleFromLine(points: List<PointData>, areaX: Float, areaY: Float): Boolean {
        // Strokes with fewer than 10 points are rejected before any geometry is done.
        if (points.size < 10)
            return false

        var maxX = 0f
        var minX = 10000f
        var maxY = 0f
        var minY = 10000f

        // The center is the midpoint of the bounding box, not the average of the points.
        val center = PointData()
        for (point in points) {
            if (point.get_x() > maxX) {
                maxX = point.get_x()
            }
            if (point.get_x() < minX) {
                minX = point.get_x()
            }
            if (point.get_y() > maxY) {
                maxY = point.get_y()
            }
            if (point.get_y() < minY) {
                minY = point.get_y()
            }
        }
        val width = maxX - minX
        if (width < 1)//当圆太小时，判断为false
            return false

        val height = maxY - minY
        if (height < 1)//当圆太小时，判断为false
            return false
        center.setX((width / 2.0 + minX).toFloat())
        center.setY((height / 2.0 + minY).toFloat())

        // The radius comes from the first point alone, so every later test is measured against
        // where the stroke began. Only radii from 0.5 to 20 go on.
        val radius = getDistanceBetween2Points(center, points[0])
        if(radius < 0.5 || radius > 20){
            LogUtil.e("isOnCircleFromLine", "radius == $radius 半径过小或过大")
            return false
        }
        else{
            LogUtil.e("isOnCircleFromLine", "radius == $radius")
            // The tolerance is one third of the radius. Example: radius 6 accepts points at
            // distance 4 to 8 from the center.
            val deltaDis = radius.toDouble() * (2.0 / 6)
            val validList = ArrayList<Float>()
            for (point in points) {
                val currentDis = getDistanceBetween2Points(center, point)
                val dist = Math.abs(currentDis - radius)
                if (dist <= deltaDis) {
                    validList.add(dist)
                }
            }
            // At least 90% of the points must fall within the tolerance band.
            val proportion = validList.size / (points.size * 1.0)
            LogUtil.e("isOnCircleFromLine", "proportion:$proportion")
            // 与半径偏差在允许范围内的点所占比例
            if (proportion < 0.9) {
                return false
            } else {
                // Integer division: 45 points give 45/10*2 = 8 start samples, indices 0..7. The
                // end range runs from index 36 to 44, which is 9 points. Every start/end pair is
                // compared, and the smallest gap must be at most 0.8.
                val SAMPLE_POINT_NUMBER = points.size / 10 * 2
                var minDistance = 10000f
                // 首尾两段采样点之间的最小距离，用于判断是否封闭
                for (startSampleIndex in 0 until SAMPLE_POINT_NUMBER) {
                    val startPoint = points[startSampleIndex]
                    for (endSampleIndex in points.size - 1 - SAMPLE_POINT_NUMBER until points.size) {
                        val endPoint = points[endSampleIndex]
                        val distance = getDistanceBetween2Points(startPoint, endPoint)
                        val absDistance = abs(distance)
                        if (absDistance < minDistance) {
                            minDistance = absDistance
                        }
                    }
                }
                LogUtil.e("isOnCircleFromLine", "minDistance:$minDistance")
                if (minDistance > 0.8) {
                    return false
                }
                // The offsets are the center minus the target (areaX, areaY).
                val distanceX = center.get_x() - areaX
                val distanceY = center.get_y() - areaY
                LogUtil.e("isOnCircleFromLine", "center:${center.get_x()}  ${center.get_y()}")
                val maxDistance = 15
                LogUtil.e("isOnCircleFromLine", "distanceX:$distanceX distanceY:$distanceY maxDistance:$maxDistance")
                // Compares the absolute offsets of the center from (areaX, areaY) against 15 on each
                // axis.
                return abs(distanceX) <= maxDistance && abs(distanceY) <= maxDistance
            }
        }
    }


    /**
     * Computes in Double, then narrows the result to Float. The PointData overload works the same
     * way.
     */
    fun getDistanceBetween2Points(p0: PointF, p1: PointF): Float {
        return sqrt((p0.y - p1.y).toDouble().pow(2.0).plus((p0.x - p1.x).toDouble().pow(2.0))).toFloat()
    }

    fun getDistanceBetween2Points(p0: PointData, p1: PointData): Float {
        return sqrt((p0.get_y() - p1.get_y()).toDouble().pow(2.0).plus((p0.get_x() - p1.get_x()).toDouble().pow(2.0))).toFloat()
    }

    /**
     * Each element is cast to String and split at the comma into x and y. The first element is the
     * reference point, and the method returns false at the first later point more than 0.3 away.
     * An empty or single-element list returns true.
     */
    fun isOnTouchPoint(strokeDots: ArrayList<Any>): Boolean {
        val startPoint = PointF()
        strokeDots.forEachIndexed { index, any ->
            if (index == 0) {
                val startPointArrays = (any as String).split(",")
                startPoint.x = startPointArrays[0].toFloat()
                startPoint.y = startPointArrays[1].toFloat()
            } else {
                val point = (any as String).split(",")
                val currentPoint = PointF(point[0].toFloat(), point[1].toFloat())
                if (PointUtils.getDistanceBetween2Points(startPoint, currentPoint) > 0.3)
                    return false
            }
        }
        return true
    }
    // 判断点集合是否为封闭的圆，是则返回其外接矩形
    fun getRectFAndIsCircleFromLineByQiaowen(points: List<PointData>): RectF? {
        // Fewer than 20 points, or endpoints too far apart (see isClosed), yield null before any
        // bounds are computed.
        if (points.size < 20) return null  // 点太少

        if (!isClosed(points)) return null
        var minX = Float.MAX_VALUE
        var maxX = Float.MIN_VALUE
        var minY = Float.MAX_VALUE
        var maxY = Float.MIN_VALUE
        for (p in points) {
            minX = minX.coerceAtMost(p.get_x())
            maxX = maxX.coerceAtLeast(p.get_x())
            minY = minY.coerceAtMost(p.get_y())
            maxY = maxY.coerceAtLeast(p.get_y())
        }


        // The center is the midpoint of the bounding box.
        val centerX = (minX + maxX) / 2
        val centerY = (minY + maxY) / 2

        // 计算半径，取点到中心的最大距离
        var maxRadius = 0f
        for (p in points) {
            val dx = p.get_x() - centerX
            val dy = p.get_y() - centerY
            val dist = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            maxRadius = maxRadius.coerceAtLeast(dist)
        }
        // minRadius is the distance from the center to the nearest stroke point. A stroke that
        // passes within 1 unit of its box center, for example through it, is rejected.
        var minRadius = 10000f
        for (p in points) {
            val dx = p.get_x() - centerX
            val dy = p.get_y() - centerY
            val dist = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            if (dist < minRadius) minRadius = dist
        }
        LogUtil.d("isClosed", "----hot ----->minRadius 圆的半径大小:" + minRadius)
        if (minRadius < 1) {
            LogUtil.d("圆太小了")
            return null
        }
        // RectF takes (left, top, right, bottom), here the bounding box of all points.
        return RectF(minX, minY, maxX, maxY)
    }

    /**
     * Only the first and last points are compared. A gap of exactly 10 still counts as closed,
     * because only a distance > 10 fails.
     */
    private fun isClosed(points: List<PointData>): Boolean {
        val startPoint = points[0]
        val endPoint = points[points.size - 1]

        val xDistance: Float = startPoint.get_x() - endPoint.get_x()
        val yDistance: Float = startPoint.get_y() - endPoint.get_y()

        // 1. 欧式距离（Euclidean distance）
        val distance = sqrt(
            (xDistance.pow(2) + yDistance.pow(2)).toDouble()
        ).toFloat()
        LogUtil.d("isClosed", "----hot ----->画圈题首位点距离:" + distance)
        return !(distance > 10)
    }


    // 求点集合宽高中的较大值
    fun getPointsMaxLength(points: ArrayList<List<Float>>): Float {
        var minX = 10000f
        var maxX = 0f
        var minY = 10000f
        var maxY = 0f
        points.forEach { point ->
            if (point[0] > maxX) maxX = point[0]
            if (point[0] < minX) minX = point[0]
            if (point[1] > maxY) maxY = point[1]
            if (point[1] < minY) minY = point[1]
        }
        val width = maxX - minX
        val height = maxY - minY
        return max(width, height)
    }
}
