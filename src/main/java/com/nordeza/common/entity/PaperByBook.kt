/*
 * Wraps a list of MyQueryMyActivateAiPenPaperByBookID entries that cannot be null.
 */
package com.nordeza.common.entity

data class PaperByBook(
    val my_queryMyActivateAiPenPaperByBookIDList: List<MyQueryMyActivateAiPenPaperByBookID>
)
