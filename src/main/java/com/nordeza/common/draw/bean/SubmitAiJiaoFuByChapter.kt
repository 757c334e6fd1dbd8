/*
 * Carries a HotSpot list together with a result URL and a Long timestamp.
 */
package com.nordeza.common.draw.bean

data class SubmitAiJiaoFuByChapter(
    val noSubmitAnswerList: List<HotSpot>,
    val resultUrl: String,
    val submitTimeStamp: Long
)
