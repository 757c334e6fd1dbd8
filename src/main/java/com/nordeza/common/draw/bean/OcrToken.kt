/*
 * Holds a nullable string payload and an untyped, nullable error value.
 */
package com.nordeza.common.draw.bean

data class OcrToken (
    val `data`: String?,
    val err: Any?
)
