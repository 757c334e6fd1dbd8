/*
 * Describes one SubList entry with its timestamps, icon, name, sort and a nested Pivot.
 */
package com.nordeza.gkwxhd.jiucuoben.bean

data class SubListItem(
    val created_at: String,
    val deleted_at: Any? = null,
    val icon: String,
    val id: Int,
    val name: String,
    val noCourse: String,
    val pivot: Pivot,
    val sort: String,
    val updated_at: String,
    val work_subject_id: Any? = null
)
