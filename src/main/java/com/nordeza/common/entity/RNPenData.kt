/*
 * Immutable, Serializable pen point record whose pageType defaults to "BBB" when not given.
 */
package com.nordeza.common.entity

import java.io.Serializable

data class RNPenData(
    val pointX: Float,
    val pointY: Float,
    val drawType: Int,
    val pageId: Long,
    val sizeType: Int,
    val pageType: String = "BBB"
) : Serializable
