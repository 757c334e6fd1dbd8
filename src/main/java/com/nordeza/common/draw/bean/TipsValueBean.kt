/*
 * Pairs an untyped, possibly null error with a required TipsValueResult payload.
 */
package com.nordeza.common.draw.bean

data class TipsValueBean(
    val error: Any?,
    val result: TipsValueResult
)
