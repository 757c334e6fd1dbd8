/*
 * Returns the larger of two numbers; on a tie the receiver is returned.
 */
package com.nordeza.common.ktx

fun Int.max(other: Int) = if (this >= other) this else other

fun Long.max(other: Long) = if (this >= other) this else other

fun Float.max(other: Float) = if (this >= other) this else other

fun Double.max(other: Double) = if (this >= other) this else other
