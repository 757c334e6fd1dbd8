/*
 * Holds one result's URLs, reference text, overall integer and NextDetails list.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class CepinResult(
    val audioUrl: String,
    val details: List<NextDetails>,
    val dialog_id: Any?,
    val dialog_text_id: Any?,
    val evaluatingType: Int?,
    val id: String?,
    val lessons_id: String?,
    val overall: Int,
    val playUrl: String,
    val refText: String,
    val text_id: Any?,
    val word_id: Any?
)
