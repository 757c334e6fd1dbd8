/*
 * Holds a non-null nested list of untyped contents; every other field may be null.
 */
package com.nordeza.common.draw.bean

data class PageHwr(
    val area: Area?,
    val book: Book?,
    val contents: ArrayList<ArrayList<Any>>,
    val hotSpot: Hot?,
    val id: String?,
    val page: Page?
)
