/*
 * Finds the shortest straight-line distance from a point to any of a rectangle's four corners,
 * using a Euclidean distance helper and a vararg minimum.
 */
package com.nordeza.common.ktx

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

fun PointF?.nearestDistance(rect: RectF?): Float {
    // A null point or null rectangle gives 0 instead of throwing.
    if (this == null) return 0f
    if (rect == null) return 0f
    val pointLT = PointF(rect.left, rect.top)
    val pointLB = PointF(rect.left, rect.bottom)
    val pointRT = PointF(rect.right, rect.top)
    val pointRB = PointF(rect.right, rect.bottom)
    return this.getDistance(pointLT).minValue(
        this.getDistance(pointLB),
        this.getDistance(pointRT),
        this.getDistance(pointRB)
    )
}

fun PointF?.getDistance(point: PointF): Float {
    if (this == null) return 0f
    // Example: from (0,0) to (3,4) gives sqrt(9 + 16) = 5.
    return sqrt((abs(this.x.toDouble() - point.x).pow(2)) + abs(this.y.toDouble() - point.y).pow(2)).toFloat()
}

/**
 * Starts from the receiver and keeps any smaller value; with no arguments the receiver is
 * returned.
 */
fun Float.minValue(vararg values: Float): Float {
    var result = this
    for (i in values) {
        if (i < result) result = i
    }
    return result
}
