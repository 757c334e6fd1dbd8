/*
 * Holds three nullable per-page lists: hot spots, bound chapters and user answer reports.
 */
package com.nordeza.common.draw.bean

data class AiTeachingQueryResult(
    val my_queryCurPageInputHotSpotList: List<HotSpot>?,
    val my_queryCurPageBindChapterList: List<MyPageChapter>?,
    val my_queryCurPageUserAnswerReport: List<MyPageUserAnswer>?
)
