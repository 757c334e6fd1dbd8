/*
 * Wraps a list of ExerciseGetContent entries, the same shape as EngWordBean.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class EngSentanceBean(
    val exerciseGetContent: List<ExerciseGetContent>
)
