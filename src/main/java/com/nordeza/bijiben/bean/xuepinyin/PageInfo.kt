/*
 * Carries only a hasNextPage flag, so callers can tell whether another page follows.
 */
package com.nordeza.bijiben.bean.xuepinyin

data class PageInfo(
    val hasNextPage: Boolean
)
