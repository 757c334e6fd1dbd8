/*
 * Carries one saved exercise record; only type is mutable and defaults to 0.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class ExerciseSaveRecord(
        val id: String,
        val miniTitle: String,
        val overall: Int,
        val submitTime: String,
        val title: String,
        var type:Int = 0
)
