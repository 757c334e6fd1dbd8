/*
 * Wraps a read-only map with string keys and non-null values of any type.
 */
package com.nordeza.common.entity

data class RNPenEvent(val map: Map<String, Any>)
