/*
 * Mutable holder pairing a child URL and a parent URL with a nullable Double is_show value.
 */
package com.nordeza.common.entity

data class PointChildMall(
    var childUrl: String?,
    var is_show: Double?,
    var parentUrl: String?
)
