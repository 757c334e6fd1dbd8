/*
 * Groups video source lists, tokens, study-record values and section and course ids for one video;
 * every property is nullable and mutable.
 */
package com.nordeza.common.entity

/**
 * m3u8Video holds a list of VideoItem lists, while baishanVideo and qiniuVideo are flat lists;
 * studyRecordId and resourceType are Double, but sectionId and courseId are String.
 */
data class VideoResponse(
    var baishanVideo: List<VideoItem>?,
    var canChangeCC: Boolean?,
    var checkVideoToken: String?,
    var firstSource: String?,
    var has_question: String?,
    var m3u8Video: List<List<VideoItem>>?,
    var qiniuVideo: List<VideoItem>?,
    var qiniuVideo_default: Double?,
    var resourceData: ResourceData?,
    var resourceType: Double?,
    var sectionDuration: String?,
    var spareSource: String?,
    var studyRecordCurrentPlayTime: Double?,
    var studyRecordId: Double?,
    var studyRecordStudyDuration: String?,
    var videoToken: String?,
    var sectionName: String?,
    var sectionId: String?,
    var courseId: String?,
    var videoexam: String?
)
