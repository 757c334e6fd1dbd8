/*
 * Pairs a non-null course list with four non-null strings, two of them URL fields.
 */
package com.nordeza.bijiben.bean

data class MyBindAIFuXiV2(
        val areaID: String,
        val courses: List<Course>,
        val cuotiDetailUrl: String,
        val konwledgeName: String,
        val workUrl: String
)
