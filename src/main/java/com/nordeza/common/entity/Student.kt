/*
 * Holds grade_id and user_id as nullable strings, both reassignable.
 */
package com.nordeza.common.entity

data class Student(var grade_id: String?, var user_id: String?)
