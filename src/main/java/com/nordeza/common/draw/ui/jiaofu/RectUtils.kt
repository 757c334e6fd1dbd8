/*
 * Rectangle geometry helpers for moving or overlapping items. find_distance picks one endpoint on
 * the old rectangle and one on the new, on the sides facing each other along the axis with the
 * larger move. find_intersection returns the overlap or null, and adjust_rectA uses it to shrink
 * rectA in place off rectB.
 */
package com.nordeza.common.draw.ui.jiaofu

import android.graphics.RectF
import kotlin.math.max
import kotlin.math.absoluteValue
import kotlin.math.min

object RectUtils {

    /**
     * Example: old (0,0,10,10), new (30,5,40,15) gives dx=30, dy=5, a rightward move, so points
     * are (10,5) on old and (30,10) on new; index 0 is always on old.
     */
    fun find_distance(newRectF: RectF, oldRectF: RectF): Array<FloatArray> {

        val points = Array(2) { FloatArray(2) }

        val x = newRectF.left - oldRectF.left
        val y = newRectF.top - oldRectF.top

        val itemMoveType1: Direction = if (x < 0) Direction.LEFT else Direction.RIGHT
        val itemMoveType2: Direction = if (y < 0) Direction.TOP else Direction.BOTTOM

        // A tie, including no movement at all, takes the horizontal branch, and x=0 counts as
        // RIGHT.
        if (max(y.absoluteValue * 1.0, x.absoluteValue * 1.0) == (x.absoluteValue * 1.0)) {
            if (itemMoveType1 == Direction.LEFT) {
                points[0][0] = oldRectF.left
                points[0][1] = oldRectF.top + oldRectF.height() / 2
                points[1][0] = newRectF.right
                points[1][1] = newRectF.top + newRectF.height() / 2
            } else {
                points[0][0] = oldRectF.right
                points[0][1] = oldRectF.top + oldRectF.height() / 2
                points[1][0] = newRectF.left
                points[1][1] = newRectF.top + newRectF.height() / 2
            }
        } else {
            if (itemMoveType2 == Direction.TOP) {
                points[0][0] = oldRectF.left + oldRectF.width() / 2
                points[0][1] = oldRectF.top
                points[1][0] = newRectF.left + newRectF.width() / 2
                points[1][1] = newRectF.bottom
            } else {
                points[0][0] = oldRectF.left + oldRectF.width() / 2
                points[0][1] = oldRectF.bottom
                points[1][0] = newRectF.left + newRectF.width() / 2
                points[1][1] = newRectF.top
            }
        }

        return points
    }

    /**
     * 有重叠区域返回重叠区域，没有重叠区域返回 null
     */
    fun find_intersection(rectA: RectF, rectB: RectF): RectF? {
        //计算重叠部分矩形的左上角点坐标
        val newRectLTx = maxOf(rectA.left, rectB.left)
        val newRectLTy = maxOf(rectA.top, rectB.top)

        //计算重叠部分矩形的长宽
        val newRectWidth = min((rectA.left + rectA.width()), (rectB.left + rectB.width())) - newRectLTx
        val newRectHeight = min((rectA.top + rectA.height()), (rectB.top + rectB.height())) - newRectLTy

        // Edges that only touch give a zero-size rectangle, not null. Example: (0,0,10,10) and
        // (5,5,20,20) overlap in (5,5,10,10).
        return if (newRectWidth < 0 || newRectHeight < 0) null else RectF(newRectLTx, newRectLTy, newRectLTx + newRectWidth, newRectLTy + newRectHeight)
    }

    /**
     * Only rectA's right or bottom moves, cutting along the thinner side of the overlap. Example:
     * A (0,0,10,10), B (8,2,20,8) overlap in (8,2,10,8), 2 wide and 6 tall, so A.right becomes 8.
     */
    fun adjust_rectA(rectA: RectF, rectB: RectF) {

        val intersection = find_intersection(rectA, rectB) ?: return

        val width: Float = intersection.width()
        val height: Float = intersection.height()

        if (width < height) {
            // Overlap starting at A's left edge pulls right in by the overlap width, rather than
            // to the overlap's left.
            if (intersection.left == rectA.left) {
                rectA.right = rectA.width() - intersection.width() + rectA.left
            } else {
                rectA.right = intersection.left
            }
        } else {
            if (intersection.top == rectA.top) {
                rectA.bottom = rectA.height() - intersection.height() + rectA.top
            } else {
                rectA.bottom = intersection.top
            }
        }

    }

    /**
     * Used only inside find_distance to choose which sides to connect.
     */
    enum class Direction {
        LEFT, RIGHT, TOP, BOTTOM
    }

}
