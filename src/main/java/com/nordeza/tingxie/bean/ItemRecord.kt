/*
 * Mutable holder of one record's section, id, creation time and integer fields, all nullable.
 */
package com.nordeza.tingxie.bean

data class ItemRecord(
    var createdAt: String?,
    var right: Int?,
    var second: Int?,
    var sectionID: Int?,
    var sectionName: String?,
    var recordId: String?,
    var total: Int?
)
