/*
 * Immutable holder for a single integer state; data-class equality compares only that value.
 */
package com.nordeza.common.draw.bean.xuepinyin

data class VideoControl(val state: Int)
