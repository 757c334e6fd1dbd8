/*
 * Ties a qid to its fill answers and to selected option indexes, which are kept as strings.
 */
package com.nordeza.common.draw.bean

data class Answerinfo(
    val fillAnswers2: List<FillAnswers2>,
    val qid: String,
    val selectoptionIndex_list: List<String>
)
