/*
 * Groups a non-null answer list with integer chapter, grade and subject values.
 */
package com.nordeza.common.draw.bean

data class Options(
    val answerinfos: List<Answerinfo>,
    val chapterId: Int,
    val gradePhase: Int,
    val spendTimeFont: Int,
    val subjectId: Int
) {

}
