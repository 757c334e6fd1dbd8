/*
 * Response with return code, message and three counters defaulting to -1.
 */
package com.nordeza.common.entity

data class AiQwr(
    var return_code: String?,
    var return_msg: String?,
    var todayWordNum: Int?=-1,
    var totalDayNum: Int?=-1,
    var totalWordNum: Int?=-1
)
