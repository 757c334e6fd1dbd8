/*
 * Carries a nullable list of section ID strings that can be reassigned.
 */
package com.nordeza.common.entity

data class QueryDictate(var sectionIDList: List<String>?)
