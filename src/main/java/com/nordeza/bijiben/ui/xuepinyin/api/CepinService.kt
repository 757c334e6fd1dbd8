/*
 * Retrofit endpoint declarations for two clients. Five suspend calls POST an arbitrary body to the
 * same g31k/ path and differ only in the BaseJson payload type they expect. The last two calls
 * fetch course details and video resources.
 */
package com.nordeza.bijiben.ui.xuepinyin.api

import com.nordeza.bijiben.bean.xuepinyin.CepinRecord
import com.nordeza.bijiben.bean.xuepinyin.EngResultBean
import com.nordeza.bijiben.bean.xuepinyin.EngWordBean
import com.nordeza.bijiben.bean.xuepinyin.UploadAllBean
import com.nordeza.common.base.BaseJson
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.common.entity.CourseVideoBean

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CepinService {
    /**
     * The next four methods share this path, so only the params body and the expected result type
     * tell the operations apart.
     */
    @POST("g31k/")
    suspend fun getCepinWordData(@Body params: Any): BaseJson<EngWordBean>

    @POST("g31k/")
    suspend fun requestAllUpload(@Body params: Any): BaseJson<UploadAllBean>

    @POST("g31k/")
    suspend fun requestRecord(@Body params: Any): BaseJson<CepinRecord>

    @POST("g31k/")
    suspend fun requestRecordDetail(@Body params: Any): BaseJson<EngResultBean>

    @POST("g31k/")
    suspend fun requestSingleUpload(@Body params: Any): BaseJson<Any>

    /**
     * {user} is filled from the user string, and a null only_this_lesson leaves that query
     * parameter out.
     */
    @GET("recordCourse/one/{user}")
    suspend fun requestVideoDetail(
        @Path("user") user: String,
        @Query("sectionId") sectionId: String,
        @Query("only_this_lesson") only_this_lesson: Int?,
    ): BaseJson<CourseDetailsBean>

    /**
     * courseId and sectionId are sent as fields of a form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("course/getResource")
    suspend fun requestVideoUrl(
        @Field("courseId") courseId: String,
        @Field("sectionId") sectionId: String
    ): BaseJson<CourseVideoBean>
}
