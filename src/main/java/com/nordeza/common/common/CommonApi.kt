/*
 * Declares the app's Retrofit HTTP calls as suspend functions, each to be called from a coroutine.
 * Most responses come wrapped in BaseJson, but getVoiceToken returns VoiceToken unwrapped, and the
 * two "g31k" calls return BaseKouyuJson. Form-encoded calls send token and userId as fields. The
 * "g31k" calls send the token and User-Agent as headers instead, with a body object serialized by
 * the configured converter.
 */
package com.nordeza.common.common

import com.nordeza.common.base.BaseJson
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.entity.AppNewVersionBean
import com.nordeza.common.entity.CourseRecordBean
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.common.entity.LastTingxieBean
import com.nordeza.common.entity.PaperByBook
import com.nordeza.common.entity.QiniuBean
import com.nordeza.common.entity.VoiceToken

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds the implementation, and each relative path resolves against its base URL. A
 * suspend call whose declared return type is not Response throws on network failure or a non-2xx
 * status rather than returning.
 */
interface CommonApi {

    /**
     * Sends a POST with no body, fields or token.
     */
    @POST("appVersion/checkUpdate")
    suspend fun appVersionNew(): BaseJson<AppNewVersionBean>

    /**
     * 获取七牛云Token
     */
    @GET("upload/token4app")
    suspend fun getQiNiuToken(): BaseJson<QiniuBean>

    /**
     * 获取视频鉴权Url
     */
    @FormUrlEncoded
    @POST("course/getResource")
    suspend fun requestVideoUrl(
        @Field("courseId") courseId: String, @Field("sectionId") sectionId: String
    ): BaseJson<CourseVideoBean>

    /**
     * 获取语音Token
     */
    @FormUrlEncoded
    @POST("interfaces/getQiniuToken")
    suspend fun getVoiceToken(
        @Field("bucket") bucket: String, @Field("work_cookie") work_cookie: String
    ): VoiceToken

    /**
     * Map entries are added as extra fields after token and userId. An empty map sends only those
     * two, and a map key of "token" or "userId" sends that field twice.
     */
    @FormUrlEncoded
    @POST("user/updateUser")
    suspend fun updateUser(
        @Field("token") token: String,
        @Field("userId") userId: String,
        @FieldMap map: Map<String, String>
    ): BaseJson<Any>

    /**
     * 获取视频学习进度
     */
    @FormUrlEncoded
    @POST("course/getStudyRecords")
    suspend fun getStudyRecords(
        @Field("token") token: String, @Field("userId") userId: String, @Field("page") sectionId: String
    ): BaseJson<CourseRecordBean>

    /**
     * 删除多个视频学习进度
     */
    @FormUrlEncoded
    @POST("course/removeRecords")
    suspend fun removeRecords(
        @Field("token") token: String, @Field("userId") userId: String, @Field("ids") courseId: String
    ): BaseJson<Any>

    /**
     * 设置视频学习进度 ---
     */
    @FormUrlEncoded
    @POST("course/setRecord")
    suspend fun setRecord(
        @Field("token") token: String, @Field("userId") userId: String,
        @Field("courseId") courseId: String, @Field("sectionId") sectionId: String
    ): BaseJson<Any>


    /**
     * 获取最近一次听写记录
     */
    @POST("g31k")
    suspend fun getLastTingxie(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body bean: Any
    ): BaseKouyuJson<LastTingxieBean>


    /**
     * 吧id查询试卷的各种id
     */
    @POST("g31k")
    suspend fun queryPaperByBookId(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body bean: Any
    ): BaseKouyuJson<PaperByBook>


}
