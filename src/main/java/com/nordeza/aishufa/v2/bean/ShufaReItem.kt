/*
 * Holds one practice record entry, with every field nullable. The adapters decide between text and
 * an image by checking word and word_img.
 */
package com.nordeza.aishufa.v2.bean

data class ShufaReItem(
    val code_page_id: Int?,
    val createTime: String?,
    val form_base_page_id: Int?,
    val form_def_id: Int?,
    val count: Int?,
    val sectionID: String?,
    val courseID: String?,
    val word:String?,
    val word_img:String?

)
