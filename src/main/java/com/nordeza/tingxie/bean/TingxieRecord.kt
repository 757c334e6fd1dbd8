/*
 * Groups a nullable list of ItemRecord under one section id and name.
 */
package com.nordeza.tingxie.bean

data class TingxieRecord(
    var sectionID: String?,
    var sectionName: String?,
    var list: List<ItemRecord>?
)
