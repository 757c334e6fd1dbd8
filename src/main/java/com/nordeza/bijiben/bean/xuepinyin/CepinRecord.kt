/*
 * Wraps one WExerciseQueryRecord2; equality and hashing depend only on it.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class CepinRecord(
    val w_exerciseQueryRecord2: WExerciseQueryRecord2
)
