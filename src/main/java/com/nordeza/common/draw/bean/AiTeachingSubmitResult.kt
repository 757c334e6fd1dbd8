/*
 * Pairs two nullable submit results, so either one or both may be absent.
 */
package com.nordeza.common.draw.bean

data class AiTeachingSubmitResult(
    val my_submitAiJiaoFu: MySubmitAiJiaoFu?,
    val my_submitAiJiaoFuByChapterID: SubmitAiJiaoFuByChapter?
)
