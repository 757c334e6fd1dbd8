/*
 * Declares Retrofit suspend endpoints for course video data, each parsed into a BaseJson wrapper:
 * a form-encoded POST for a section's resource, a GET for course details and a GET to a
 * caller-given URL for course lists.
 */
package com.nordeza.video.repo

import com.nordeza.common.base.BaseJson
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.draw.bean.CourseList
import com.nordeza.common.entity.CourseVideoBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface VideoApi {


    /**
     * 获取视频地址
     * @param courseId 课程ID
     * @param sectionId 章节ID
     */
    @FormUrlEncoded
    @POST("course/getResource")
    suspend fun requestVideoUrl(
        @Field("courseId") courseId: String,
        @Field("sectionId") sectionId: String
    ): BaseJson<CourseVideoBean>

    /**
     * 获取课程详情
     * @param user 课程ID
     * @param sectionId 章节ID
     * @param only_this_lesson 是否只取本节
     */
    @GET("recordCourse/one/{user}")
    suspend fun requestVideoDetail(
        @Path("user") user: String,
        @Query("sectionId") sectionId: String,
        @Query("only_this_lesson") only_this_lesson: Int?
    ): BaseJson<CourseDetailsBean>

    /**
     * 获取课程列表
     * @param path 课程列表地址
     */
    @GET()
    suspend fun getCourseList(@Url path: String): BaseJson<List<CourseList>>

}
