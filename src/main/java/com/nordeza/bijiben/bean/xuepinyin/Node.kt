/*
 * Immutable record pairing an id and two titles with an Int overall and a String submit time.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class Node(
    val id: String,
    val miniTitle: String,
    val overall: Int,
    val submitTime: String,
    val title: String
)
