/*
 * Wraps one non-null DataBean, read from the key my_WordOcr.
 */
package com.nordeza.common.draw.bean

data class MyWordOcr(
    val my_WordOcr: DataBean
)
