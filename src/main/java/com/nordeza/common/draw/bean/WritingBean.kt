/*
 * Pairs a nullable Data payload with a required, untyped err value.
 */
package com.nordeza.common.draw.bean

data class WritingBean(
    val data: Data?,
    val err: Any
)
