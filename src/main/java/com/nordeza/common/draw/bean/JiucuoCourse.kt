/*
 * Groups a course's id and name with its non-null list of Video entries.
 */
package com.nordeza.common.draw.bean

data class JiucuoCourse(
        val courseId: String,
        val courseName: String,
        val videos: List<Video>
)
