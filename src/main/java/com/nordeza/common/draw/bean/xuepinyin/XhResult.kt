/*
 * Wraps a list of XhResultData entries with a success flag; both are read-only.
 */
package com.nordeza.common.draw.bean.xuepinyin

data class XhResult(val data: List<XhResultData>, val success: Boolean)
