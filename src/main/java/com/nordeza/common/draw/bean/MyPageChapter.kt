/*
 * Chapter with a fixed id, name and page keys, plus mutable submission state.
 */
package com.nordeza.common.draw.bean

data class MyPageChapter(
    val chapterID: Int,
    val chapterName: String,
    val pageKeyList: List<String>,
    var isSubmit: Boolean,
    var submitResultList: List<SubmitResult>?
)
