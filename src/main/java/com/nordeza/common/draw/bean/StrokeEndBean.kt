/*
 * Pairs a stroke's dot list with a creation timestamp and a flag for whether the stroke runs flat.
 * Build it through newInstance so that both derived values are filled in.
 */
package com.nordeza.common.draw.bean

data class StrokeEndBean(
    val strokeDots: ArrayList<List<String>>? = null,
    val timestamp: Long = 0,
    val isHorizontalLine: Boolean = false
) {
    companion object {
        /**
         * The timestamp comes from the wall clock at the moment of the call.
         */
        fun newInstance(startPointY: Float, strokeDots: ArrayList<List<String>>? = null): StrokeEndBean {
            val timestamp = System.currentTimeMillis()
            return StrokeEndBean(strokeDots, timestamp, isHorizontalLine(startPointY, strokeDots))
        }

        /**
         * 是否为水平线：至少 10 个点，且每个点的 y 与起始点 y 相差不超过 2.5
         * startPointY 起始点坐标 y
         * */
        private fun isHorizontalLine(startPointY: Float, strokeDots: ArrayList<List<String>>? = null): Boolean {
            // A null list, or one with fewer than ten dots, is never horizontal.
            if (strokeDots == null || strokeDots.size < 10) {
                return false
            }
            var pointStart = doubleArrayOf(
                strokeDots[0][0].toDouble(),
                strokeDots[0][1].toDouble()
            )
            val pointEnd = doubleArrayOf(
                strokeDots[strokeDots.size - 1][0].toDouble(),
                strokeDots[strokeDots.size - 1][1].toDouble()
            )
            // Each dot is a string pair parsed as x, then y. Any y more than 2.5 from the first
            // dot's y returns false: a first y of 100.0 accepts 102.5 but rejects 102.6.
            strokeDots.forEach { item ->
                val point = doubleArrayOf(item[0].toDouble(), item[1].toDouble())
                val tempY = Math.abs(pointStart[1] - point[1])
                if (tempY > 2.5) {
                    return false
                }
            }
            return true
        }
    }
}
