package com.nordeza.common.draw.bean.xuepinyin

/**
 * The point where the pen was lifted on a pinyin exercise, in page coordinates.
 */
data class XhPoint(val x: Float, val y: Float)
