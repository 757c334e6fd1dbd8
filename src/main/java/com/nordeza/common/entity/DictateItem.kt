/*
 * Holds a timestamp string, a section id, error and right counts and a Boolean flag, all nullable
 * and mutable.
 */
package com.nordeza.common.entity

data class DictateItem(
    var createdAt: String?,
    var errNum: Int?,
    var rightNum: Int?,
    var sectionID: Int?,
    var tingxie: Boolean?
)
