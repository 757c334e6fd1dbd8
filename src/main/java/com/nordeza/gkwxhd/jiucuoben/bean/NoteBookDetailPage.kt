/*
 * Describes one page: its ids, collected and last flags, its pixel size and a thumbnail URL.
 */
package com.nordeza.gkwxhd.jiucuoben.bean

data class NoteBookDetailPage(
    val id: String,
    val isCollect: Boolean,
    val islast: Boolean,
    val pageKey: String,
    val page_number: Int,
    val px_height: Int,
    val px_width: Int,
    val thumUrl: String
)
