/*
 * Holds one hot spot's answer text, OCR and grading state, x1/x2/y1/y2 values and nested stroke
 * lists; its var fields allow in-place updates.
 */
package com.nordeza.common.draw.bean

import java.util.LinkedList

/**
 * Because pkey is declared in the body, the generated equals, hashCode, toString and copy all
 * ignore it.
 */
data class HotSpot(
        val answer: String,
        val bindId: String,
        val hotspotId: String,
        val lanType: Int,
        var ocrResult: String = "",
        var piGaiStatus: Int,
        val rightAnswer: String = "",
        var x1: Double,
        var x2: Double,
        var y1: Double,
        var y2: Double,
        var isOcr: Boolean = false,   //有涂改答案标记为已解析,第二次次就直接拿此值
        var submitTimeStamp: String?,
        var strokes: LinkedList<MutableList<MutableList<String>>>?
) {
    /** The page key the hot spot belongs to. */
    var pkey: String? = null
}
