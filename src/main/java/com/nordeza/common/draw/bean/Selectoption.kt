/*
 * Read-only record of an option's text, numeric id, position index and is_right flag.
 */
package com.nordeza.common.draw.bean

data class Selectoption(
    val content: String,
    val id: Int,
    val index: Int,
    val is_right: Boolean
)
