/*
 * Wraps a list of ExerciseGetContent entries, matching EngSentanceBean's single property.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class EngWordBean(
    val exerciseGetContent: List<ExerciseGetContent>
)
