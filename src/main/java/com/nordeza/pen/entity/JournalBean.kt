package com.nordeza.pen.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One entry of the scan journal (SpUtils "journal", a JSON list): itemType 1 is a course that a
 * code opened (name, cover imgPath, courseId), 2 is a scanned text or link (name). time is in
 * milliseconds.
 */
data class JournalBean(
    override var itemType: Int = 2,
    var name: String = "",
    var time: Long = 0L,
    var imgPath: String? = null,
    var courseId: String? = null
) : MultiItemEntity
