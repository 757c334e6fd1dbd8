/*
 * Wraps the single integer resId as an immutable value with data-class equality.
 */
package com.nordeza.common.entity

data class BannerDataBean(
    val resId: Int
)
