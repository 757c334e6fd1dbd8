/*
 * Immutable chapter id and name with a non-null list of submit results.
 */
package com.nordeza.common.draw.bean

data class MyPageUserAnswer(
    val chapterID: Int,
    val chapterName: String,
    val submitResultList: List<SubmitResult>
)
