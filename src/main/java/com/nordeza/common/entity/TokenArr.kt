/*
 * Holds two nullable, mutable String fields with generated data-class equality.
 */
package com.nordeza.common.entity

data class TokenArr(
    var jy_biaozhu: String?,
    var onlinedict: String?
)
