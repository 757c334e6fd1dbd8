/*
 * The Float div builds BigDecimals from the floats' text, so 0.1f counts as exactly 0.1. div(1f,
 * 3f, 2) gives 0.33 and div(2, 3, 2) gives 0.67; a zero divisor throws ArithmeticException.
 * distance from (0, 0) to (3, 4) is 5.
 */
package com.nordeza.common.utils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.sqrt

object MathUtil {

    /** v1 / v2 rounded half-up to [scale] decimal places. */
    fun div(v1: Float, v2: Float, scale: Int): Float =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toFloat()

    fun div(v1: Int, v2: Int, scale: Int): Float =
        BigDecimal(v1).divide(BigDecimal(v2), scale, RoundingMode.HALF_UP).toFloat()

    /** Straight-line distance between (x1, y1) and (x2, y2). */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        return sqrt(dx * dx + dy * dy)
    }
}
