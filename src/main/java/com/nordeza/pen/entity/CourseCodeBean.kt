package com.nordeza.pen.entity

/**
 * What a scanned course code (course/code) stands for: a course to open, or a web page (url) such
 * as a membership card's activation page. courseName and cover are kept in the scan journal.
 */
data class CourseCodeBean(
    var courseId: String? = null,
    var sectionId: String? = null,
    var courseName: String? = null,
    var cover: String? = null,
    var url: String? = null
)
