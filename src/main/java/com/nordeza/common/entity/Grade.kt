/*
 * Holds a nullable Double id and a nullable name; data-class equality compares both fields.
 */
package com.nordeza.common.entity

data class Grade(
    var id: Double?,
    var name: String?
)
