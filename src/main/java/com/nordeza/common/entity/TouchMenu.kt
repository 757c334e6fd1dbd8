/*
 * Mutable data holder for one menu entry, with every property nullable.
 */
package com.nordeza.common.entity

data class TouchMenu(
        var id: String?,
        var name: String?,
        var needLogin: Double?,
        var sortNo: Double?,
        var url: String?
)
