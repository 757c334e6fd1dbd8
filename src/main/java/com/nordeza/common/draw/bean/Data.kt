/*
 * Holds boxes as integer lists, candidate strings, a code and an error text; only cand may be
 * null.
 */
package com.nordeza.common.draw.bean

data class Data(
    val boxs: List<List<Int>>,
    val cand: List<String>?,
    val cands: List<String>,
    val code: Int,
    val error: String
)
