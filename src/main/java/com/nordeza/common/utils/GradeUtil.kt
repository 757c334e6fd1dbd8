/*
 * Grade ids map to names through one array at index id - 1. Both the lookup and the list builder
 * use it, and the list builder makes a new list on every call.
 */
package com.nordeza.common.utils

import com.nordeza.common.entity.WhyBean

/**
 * School grades 1–12 and their names (一年级 … 九年级, 高一 … 高三).
 */
object GradeUtil {
    private val names = arrayOf(
        "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
        "七年级", "八年级", "九年级", "高一", "高二", "高三"
    )

    /** The name of grade "1" … "12"; anything else gives "". */
    @JvmStatic
    fun getGradeName(grade: String?): String {
        // Surrounding spaces are trimmed, so " 3 " gives 三年级; "0", "13" or anything non-numeric
        // gives "".
        val id = grade?.trim()?.toIntOrNull() ?: return ""
        return if (id in 1..names.size) names[id - 1] else ""
    }

    /** All grades in order, id 1 first, so list position = id - 1. */
    @JvmStatic
    fun getGradeList(): List<WhyBean> = names.mapIndexed { i, name -> WhyBean(i + 1, name) }
}
