/*
 * Holds course screen state and starts network requests for a course's video address, its details
 * and a summary list of courses. The Retrofit-backed repo is built once per ViewModel. Each
 * request method launches a coroutine in viewModelScope and passes the matching LiveData to the
 * repo, so observers receive results there. Calls are not awaited and may overlap.
 */
package com.nordeza.video.viewmodel

import androidx.lifecycle.viewModelScope
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.support.Constants.Companion.APP_DOMAIN
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.draw.bean.CourseList
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.video.repo.VideoApi
import com.nordeza.video.repo.VideoRepo
import kotlinx.coroutines.launch

/**课程信息*/
class VideoViewModel : BaseViewModel() {

    /**
     * Created when the ViewModel is constructed, so every request from this instance shares one
     * service for APP_DOMAIN.
     */
    val repo = VideoRepo(
        RetrofitManager.initRetrofit(APP_DOMAIN)
            .getService(VideoApi::class.java)
    )


    var name = ""//课程名称

    var pos = 0//标记当前视频播放所在position

    val courseVideoLiveData = GkApiV3LiveData<CourseVideoBean>()//视频播放地址

    val courseDetailLiveData = GkApiV3LiveData<CourseDetailsBean>()//课程详情信息

    val courseListLiveData = GkApiV3LiveData<List<CourseList>>()//课程列表

    /**
     * 获取视频播放地址
     * */
    fun requestVideoUrl(courseId: String, sectionId: String) {
        viewModelScope.launch { repo.requestVideoUrl(courseId, sectionId, courseVideoLiveData) }

    }

    /**
     * 获取课程详情信息
     * */
    fun requestVideoDetail(courseId: String, sectionId: String = "", onlyLesson: Int = 0) {
        viewModelScope.launch {
            repo.requestVideoDetail(
                courseId,
                sectionId,
                onlyLesson,
                courseDetailLiveData
            )
        }
    }

    /**
     * 获取课程列表
     * */
    fun getCourseList(courseList: String) {
        viewModelScope.launch {
            // IDs are appended as given, without encoding; for example "12,34" yields APP_DOMAIN
            // followed by course/getCoursesSummaryByIDs?IDs=12,34.
            val url: String = APP_DOMAIN + "course/getCoursesSummaryByIDs?IDs=" + courseList
            repo.getCourseList(url,courseListLiveData)
        }
    }
}
