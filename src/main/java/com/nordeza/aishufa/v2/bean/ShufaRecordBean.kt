/*
 * Groups record entries under one createTime; list may be null.
 */
package com.nordeza.aishufa.v2.bean

data class ShufaRecordBean(
    val createTime: String?,
    val list: List<ShufaReItem>?,
)
