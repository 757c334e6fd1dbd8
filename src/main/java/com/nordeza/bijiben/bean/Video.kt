/*
 * Holds one video lesson record grouping course, section, lesson, playback and access details;
 * every property is nullable, so callers must handle any field being absent.
 */
package com.nordeza.bijiben.bean

/**
 * As a data class, equality, hashing, copy and componentN all follow these twenty properties in
 * declaration order.
 */
data class Video(
    val access: Boolean?,
    val accessFrom: String?,
    val courseId: String?,
    val courseLink: String?,
    val courseName: String?,
    val coursePrice: Int?,
    val cover: String?,
    val duration: String?,
    val jyId: String?,
    val jyPhase: String?,
    val lessonId: String?,
    val lessonName: String?,
    val matches: List<Matche>?,
    val partner: String?,
    val playUrl4Js: String?,
    val sectionId: String?,
    val sectionName: String?,
    val sectionType: String?,
    val sourceUrl: String?,
    val viewsCount: Int?
)
