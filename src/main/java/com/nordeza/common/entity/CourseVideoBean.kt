package com.nordeza.common.entity

/**
 * The play address of a course section (course/getResource); code "200" means it may be played.
 */
data class CourseVideoBean(
    var code: String? = null,
    var msg: String? = null,
    var resource: Resource = Resource()
) {
    /** resourceType 3 is audio. */
    data class Resource(
        var resourceType: Int? = null,
        var qiniuVideo: List<QiniuVideo> = emptyList()
    )

    data class QiniuVideo(var src: String = "")
}
