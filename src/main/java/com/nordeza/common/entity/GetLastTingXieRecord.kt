/*
 * Holds a record id, a seconds value and a section id and name; sectionID is Double here, not Int.
 */
package com.nordeza.common.entity

data class GetLastTingXieRecord(
    var recordId: String?,
    var second: Double?,
    var sectionID: Double?,
    var sectionName: String?
)
