/*
 * Keeps mutable detail maps under one pageKey; this is not a data class, so equals compares
 * references, not fields.
 */
package com.nordeza.common.draw.bean

class BrotherCommitBean (
    val pageKey: String,
    val details: MutableList<Map<String, Any?>>
)
