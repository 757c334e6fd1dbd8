/*
 * Holds a form unit's ids, nickname and x/y bounds, all of them nullable.
 */
package com.nordeza.aishufa.pojo

data class WordTqlBean(
    val form_base_id: Int?,
    val form_base_page_id: Int?,
    val form_def_id: Int?,
    val unit_nick: String?,
    val unit_x0: Double?,
    val unit_x1: Double?,
    val unit_y0: Double?,
    val unit_y1: Double?
)
