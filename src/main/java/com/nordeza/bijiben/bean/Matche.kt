/*
 * Holds a section id, a type string and a type id, and any of them may be null.
 */
package com.nordeza.bijiben.bean

data class Matche(val sectionId: Int?, val type: String?, val typeId: Int?)
