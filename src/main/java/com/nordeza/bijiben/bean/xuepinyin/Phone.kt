/*
 * Immutable entry with a char, a start/end span and a score; NextDetails holds a list of these.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class Phone(
    val char: String,
    val end: Int,
    val score: Int,
    val start: Int
)
