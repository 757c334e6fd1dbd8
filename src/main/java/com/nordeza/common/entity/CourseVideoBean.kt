package com.nordeza.common.entity

/**
 * The play address of a course section (course/getResource); code "200" means it may be played.
 */
data class CourseVideoBean(
    val code: String? = null,
    val msg: String? = null,
    val resource: Resource = Resource()
) {
    /** resourceType 3 is audio, played from resourceData's url; studyRecordId is the study record the player reports to. */
    data class Resource(
        val resourceType: Int? = null,
        val studyRecordId: Long = 0,
        val resourceData: ResourceData? = null,
        val qiniuVideo: List<QiniuVideo> = emptyList()
    )

    data class ResourceData(val url: String = "")

    data class QiniuVideo(val src: String = "")
}
