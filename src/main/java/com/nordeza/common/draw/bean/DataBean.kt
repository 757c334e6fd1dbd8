/*
 * Describes an image's angle, rotated width and height, text lines and whole text; lines and
 * paragraphContent may be null.
 */
package com.nordeza.common.draw.bean

data class DataBean(
    val image_angle: Int,
    val lines: List<Line>?,
    val property_map: List<String>,
    val rotated_image_height: Int,
    val rotated_image_width: Int,
    val whole_text: String,
    val paragraphContent: String?
)
