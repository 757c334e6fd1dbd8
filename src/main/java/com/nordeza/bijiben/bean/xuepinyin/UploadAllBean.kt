/*
 * Wraps a single ExerciseSaveRecord as this bean's only field.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class UploadAllBean(
    val exerciseSaveRecord: ExerciseSaveRecord
)
