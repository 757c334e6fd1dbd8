/*
 * Carries bookId, name, access, matchRoles and noAccessHint together; every field is nullable and
 * mutable.
 */
package com.nordeza.common.entity

data class BooksAccess(
    var bookId: Int?,
    var name: String?,
    var access: Int?,
    var matchRoles: List<Any?>?,
    var noAccessHint: NoAccessHint?
)
