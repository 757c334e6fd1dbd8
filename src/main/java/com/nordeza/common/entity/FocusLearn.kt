/*
 * Pairs a nullable list of Double durations with a nullable Double type value.
 */
package com.nordeza.common.entity

data class FocusLearn(
    var durations: List<Double>?,
    var type: Double?
)
