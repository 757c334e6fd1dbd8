/*
 * Groups three text lists; data-class equality compares all three by content.
 */
package com.nordeza.common.draw.bean

data class TipsValueResult(
    val rightTextList: List<String>,
    val wrongTextList: List<String>,
    val wrong3TextList: List<String>
)
