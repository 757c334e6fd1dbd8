/*
 * Plain holder of two nullable strings, both null until set.
 */
package com.nordeza.common.draw.bean

/**
 * One course of a course list (GET by url): its cover picture and the name shown.
 */
class CourseList {
    var cover: String? = null
    var showName: String? = null
}
