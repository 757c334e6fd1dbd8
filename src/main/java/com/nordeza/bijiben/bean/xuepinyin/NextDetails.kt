/*
 * Immutable data class pairing several score fields with matching ref fields, plus a start/end
 * span, duration and a list of per-phone Phone entries.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class NextDetails(
    val accent: String,
    val char: String,
    val dur: Int,
    val end: Int,
    val fluency: Int,
    val liaisonref: Int,
    val liaisonscore: Int,
    val phone: List<Phone>,
    val score: Int,
    val senseref: Int,
    val sensescore: Int,
    val start: Int,
    val stressref: Int,
    val stressscore: Int,
    val toneref: Int,
    val tonescore: Int
)
