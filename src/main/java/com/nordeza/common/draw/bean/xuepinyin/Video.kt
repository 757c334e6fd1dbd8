/*
 * Immutable value pairing a course id with a section id; equality compares both.
 */
package com.nordeza.common.draw.bean.xuepinyin

data class Video(val courseId: String, val sectionId: String)
