/*
 * Immutable pairing of non-null text content with its integer fillAnswerId.
 */
package com.nordeza.common.draw.bean

data class FillAnswers2(
        val content: String,
        val fillAnswerId: Int
)
