/*
 * Bundles an optional TeacherInfo and InfoUser into one mutable value.
 */
package com.nordeza.common.entity

data class UserDetail(
        var teacherInfo: TeacherInfo?,
        var user: InfoUser?
)
