/*
 * Pairs a grade id and a subject id, both strings, with an integer grade phase for each
 * SubListItem.
 */
package com.nordeza.gkwxhd.jiucuoben.bean

data class Pivot(
    val grade_id: String,
    val subject_id: String,
    val gradePhase: Int
)
