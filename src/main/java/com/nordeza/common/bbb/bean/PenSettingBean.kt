/*
 * A mutable holder with three constructors. The primary one sets colour, width and index, and the
 * other two add either the video fields or the time on top.
 */
package com.nordeza.common.bbb.bean

/**
 * The pen settings stored as the last entry of a stroke: colour, line width and the stroke's index
 * on the page; on a notebook with a video, the video (courseId/sectionId), its play time and
 * titles; on a book of type 15, the time (seconds) of the stroke.
 */
class PenSettingBean(var color: String?, var width: Double, var index: Int) {
    var videoID: String? = null
    var currentTime: Long = 0
    var courseName: String? = null
    var courseThumurl: String? = null
    var titleName: String? = null
    var time: String? = null

    /**
     * Used for video notebooks; time stays null.
     */
    constructor(
        color: String?, width: Double, index: Int, videoID: String?, currentTime: Long,
        courseName: String?, courseThumurl: String?, titleName: String?
    ) : this(color, width, index) {
        this.videoID = videoID
        this.currentTime = currentTime
        this.courseName = courseName
        this.courseThumurl = courseThumurl
        this.titleName = titleName
    }

    /**
     * Used for the timed book; the video fields stay null and currentTime stays 0.
     */
    constructor(color: String?, width: Double, index: Int, time: String?) : this(color, width, index) {
        this.time = time
    }
}
