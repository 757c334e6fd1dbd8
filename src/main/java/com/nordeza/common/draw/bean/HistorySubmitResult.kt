/*
 * Immutable record holding a resultUrl, an integer submitStatus and a Long submitTimeStamp.
 */
package com.nordeza.common.draw.bean

data class HistorySubmitResult(
        val resultUrl: String,
        val submitStatus: Int,
        val submitTimeStamp: Long
)
