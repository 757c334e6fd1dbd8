/*
 * One book type group: its code, its name, a count kept as a String, and its MyAiPenPaper list,
 * all nullable.
 */
package com.nordeza.common.entity

data class NoteBookItem(
    var list: List<MyAiPenPaper>?,
    var bookTypeCode: String?,
    var bookTypeName: String?,
    var booksCount: String?
)
