/*
 * Holds a mutable tool entry with string ids, Int VIP flags, a NoAccessHint, a name, a text and a
 * background resource.
 */
package com.nordeza.common.entity

/**
 * noAccessHint, name, bgRes and text have no defaults, so every constructor call must pass them.
 */
data class HomeTool(
    var helpCourseId: String? = "",
    var helpSectionId: String? = "",
    var index: String? = "",
    var isVip: Int? = 0,
    var needVip:Int? = 0,
    var noAccessHint: NoAccessHint?,
    var name: String?,
    var bgRes: Int?,
    var text: String?,
    var modelHomepage :String? ="",
    var icon :String? = "",
    var aipen_book_id :String? ="",
    var aipen_book_homeurl :String? ="",
)
