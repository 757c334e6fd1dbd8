/*
 * Bridges VideoApi to observers: each method hands its API call as a lambda to executeRespApiV3
 * from BaseRepository along with the caller's GkApiV3LiveData, so results reach the caller through
 * that live data, not a return value.
 */
package com.nordeza.video.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.draw.bean.CourseList
import com.nordeza.common.entity.CourseVideoBean

class VideoRepo(private val service: VideoApi) : BaseRepository() {

    suspend fun requestVideoUrl(
        courseId: String,
        sectionId: String,
        liveData: GkApiV3LiveData<CourseVideoBean>
    ) {
        executeRespApiV3({ service.requestVideoUrl(courseId, sectionId) }, liveData)
    }

    /**
     * onlyLesson is non-null, so the only_this_lesson query is always sent, defaulting to 0.
     */
    suspend fun requestVideoDetail(
        courseId: String,
        sectionId: String = "",
        onlyLesson: Int = 0,
        liveData: GkApiV3LiveData<CourseDetailsBean>
    ) {
        executeRespApiV3(
            { service.requestVideoDetail(courseId, sectionId, onlyLesson) },
            liveData
        )
    }

    suspend fun getCourseList(
        courseList: String,
        liveData: GkApiV3LiveData<List<CourseList>>
    ) {
        executeRespApiV3({ service.getCourseList(courseList) }, liveData)
    }

}
