/*
 * Pairs a list's display name with an integer book type code.
 */
package com.nordeza.pen.entity

data class BookList(
    var name: String,
    var bookType: Int
)
