/*
 * Pairs a list of Edge items with the PageInfo that accompanies them.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class WExerciseQueryRecord2(
    val edges: List<Edge>,
    val pageInfo: PageInfo
)
