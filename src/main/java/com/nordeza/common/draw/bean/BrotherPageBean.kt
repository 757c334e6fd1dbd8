/*
 * Keeps a mutable HotSpot list under one pageKey; as a data class, it compares both fields for
 * equality.
 */
package com.nordeza.common.draw.bean

data class BrotherPageBean (
    val pageKey: String,
    val details: MutableList<HotSpot>
)
