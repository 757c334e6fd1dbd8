/*
 * Retrofit suspend endpoints used by DictationRepo: two form-encoded posts answered in BaseJson,
 * and one post with an authorization header and a free-form body answered in BaseKouyuJson.
 */
package com.nordeza.tingxie.repo

import com.nordeza.common.base.BaseJson
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.entity.ResultDictate
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.tingxie.bean.JuheBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface DictationApi {
    @FormUrlEncoded()
    @POST("course/getTagSpecialPage")
    suspend fun getTagSpecialPage(
        @Field("list") tag: String?,
    ): BaseJson<JuheBean>

    /**
     * Retrofit rejects a null user because it fills a path segment, whereas null form fields are
     * just left out of the body.
     */
    @FormUrlEncoded()
    @POST("recordCourse/one/{user}")
    suspend fun getRecordCourseDetails(
        @Path("user") user: String?,
        @Field("token") token: String?,
        @Field("userId") userId: String?
    ): BaseJson<CourseDetailsBean>

    @POST("g31k")
    suspend fun queryDictate(
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<ResultDictate?>
}
