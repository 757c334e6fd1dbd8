/*
 * One pen paper record; all fields are nullable and mutable, including an optional RecordLink.
 */
package com.nordeza.common.entity

data class MyAiPenPaper(
    var activate: Boolean?,
    var bookID: String?,
    var cover: String?,
    var createdAt: String?,
    var myAiPenPaperID: String?,
    var remark: String?,
    var title: String?,
    var updatedAt: String?,
    var recordLink: RecordLink?
)
