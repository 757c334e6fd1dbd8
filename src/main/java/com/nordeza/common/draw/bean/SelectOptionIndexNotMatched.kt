/*
 * Groups one entry's text, identifiers, questionType, subjectId and its Selectoption list in
 * read-only fields; pageKey is the only nullable field.
 */
package com.nordeza.common.draw.bean

data class SelectOptionIndexNotMatched(
    val content: String,
    val parent_question_Id: String,
    val qid: String,
    val questionType: Int,
    val selectoptions: List<Selectoption>,
    val subjectId: Int,
    val hotspotId: String,
    val pageKey: String?
)
