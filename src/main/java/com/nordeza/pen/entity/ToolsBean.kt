/*
 * Describes a tool entry with a background resource, title, sub-list and lock flag, which is
 * unlocked by default.
 */
package com.nordeza.pen.entity

data class ToolsBean(
    var bgRes: Int,
    var isLight: String,
    //二级列表
    var list:List<String>,
    //名称
    var title: String,
    //是否锁定
    var lock: Boolean=false
)
