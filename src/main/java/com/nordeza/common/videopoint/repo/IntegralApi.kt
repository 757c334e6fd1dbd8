/*
 * Declares the Retrofit form POST to course/setStudyRecord, which sends six fields and returns a
 * BaseJson wrapping VideoPoint.
 */
package com.nordeza.common.videopoint.repo

import com.nordeza.common.base.BaseJson
import com.nordeza.common.videopoint.bean.VideoPoint

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every field is a string, so IntegralFactory converts the numbers before this is called from a
 * coroutine.
 */
interface IntegralApi {
    /**
     * 提交学情记录
     */
    @FormUrlEncoded
    @POST("course/setStudyRecord")
    suspend fun setStudyRecord(@Field("studyDuration") studyDuration: String,
                                     @Field("mediaLastPlayTime") mediaLastPlayTime: String,
                                     @Field("mediaTotalDuration") mediaTotalDuration: String,
                                     @Field("isCompleted") isCompleted: String,
                                     @Field("newIsCompleted") newIsCompleted: String,
                                     @Field("studyRecordId") studyRecordId: String
                                     ): BaseJson<VideoPoint>
}
