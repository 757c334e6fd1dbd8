/*
 * Mutable holder for a nullable url and a nullable Double secondTimer value.
 */
package com.nordeza.common.entity

data class PullVideocall(
    var secondTimer: Double?,
    var url: String?
)
