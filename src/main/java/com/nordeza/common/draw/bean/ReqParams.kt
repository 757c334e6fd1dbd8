/*
 * Wraps a single Options value in a data class that provides equality and copy.
 */
package com.nordeza.common.draw.bean

data class ReqParams(
    val options: Options
)
