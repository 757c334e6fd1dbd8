/*
 * Groups a course id and name with its nullable list of Video entries.
 */
package com.nordeza.bijiben.bean

data class Course(val courseId: String?, val courseName: String?, val videos: List<Video>?)
