/*
 * One paper entry where id and title are required Strings, while cover and remark accept any
 * non-null value.
 */
package com.nordeza.common.entity

data class MyQueryMyActivateAiPenPaperByBookID(
    val cover: Any,
    val id: String,
    val remark: Any,
    val title: String
)
