/*
 * Holds three nullable, mutable Int fields describing a teacher's status.
 */
package com.nordeza.common.entity

data class TeacherInfo(
    var authStatus: Int?,
    var teachGrade: Int?,
    var teachSubject: Int?
)
