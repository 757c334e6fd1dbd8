/*
 * Carries a success flag alongside a list of SelectOptionIndexNotMatched records.
 */
package com.nordeza.common.draw.bean

data class TiKuReturn(
    val selectOptionIndexNotMatchedList: List<SelectOptionIndexNotMatched>,
    val success: Boolean
)
