/*
 * Pairs a nullable list of Double durations with a nullable Double type.
 */
package com.nordeza.common.entity

data class LeaveLearn(var durations: List<Double>?, var type: Double?)
