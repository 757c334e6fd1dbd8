/*
 * Holds one line record: per-character lists of centers, polygons and scores, plus an overall
 * score and nullable text.
 */
package com.nordeza.common.draw.bean

data class Line(
    val angle: Int,
    val char_centers: List<List<Int>>,
    val char_polygons: List<List<Int>>,
    val char_score: List<Double>,
    val position: List<Int>,
    val property: Int,
    val score: Double,
    val text: String?
)
