/*
 * Immutable record of one lesson video, carrying course, section and lesson identifiers, access
 * flags, price, media URLs, a matches list and a view count.
 */
package com.nordeza.common.draw.bean

data class Video(
    val access: Boolean,
    val accessFrom: String,
    val courseId: String,
    val courseLink: String,
    val courseName: String,
    val coursePrice: Int,
    val cover: String,
    val duration: String,
    val jyId: String,
    val jyPhase: String,
    val lessonId: String,
    val lessonName: String,
    val matches: List<Matche>,
    val partner: String,
    val playUrl4Js: String,
    val sectionId: String,
    val sectionName: String,
    val sectionType: String,
    val sourceUrl: String,
    val viewsCount: Int
)
