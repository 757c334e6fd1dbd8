/*
 * Read-only pair of a result URL and a Long submit timestamp.
 */
package com.nordeza.common.draw.bean

data class SubmitResult(val resultUrl: String, val submitTimeStamp: Long)
