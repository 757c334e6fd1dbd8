/*
 * Declares the Retrofit endpoints the home screen uses: updating user fields, submitting a course
 * code, checking a pen MAC and loading home and help-video settings. Each method suspends and
 * returns its typed payload inside BaseJson, and GkHomeRepo wraps each one.
 */
package com.nordeza.pen.ui.home.repo

import com.nordeza.aishufa.v2.bean.WhiteMacBean
import com.nordeza.common.base.BaseJson
import com.nordeza.common.entity.HelperConfig
import com.nordeza.common.entity.SystemConfig
import com.nordeza.pen.entity.CourseCodeBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GkHomeApi {

    /**
     * Form-encoded, so token and userId are fixed fields and each entry of map is added as one
     * more form field beside them.
     */
    @FormUrlEncoded
    @POST("user/updateUser")
    suspend fun updateUser(
        @Field("token") token: String,
        @Field("userId") userId: String,
        @FieldMap map: Map<String, String>
    ): BaseJson<Any>


    @FormUrlEncoded
    @POST("course/code")
    suspend fun courseCode(
        @Field("code") code:String
    ): BaseJson<CourseCodeBean>

    /**
     * The only GET here, so the value goes into the URL query as pen_mac rather than into a form
     * body.
     */
    @GET("word_app/pencilConnect")
    suspend fun checkMac(
        @Query("pen_mac") code:String
    ): BaseJson<WhiteMacBean>

    @FormUrlEncoded
    @POST("penIndex")
    suspend fun homeApi(
        @Field("token") token: String,
        @Field("userId") userId: String,
    ): BaseJson<SystemConfig>

    @FormUrlEncoded
    @POST("pen/helpvideos")
    suspend fun helpvideos(
          @Field("token") token: String,
          @Field("userId") userId: String,
    ): BaseJson<HelperConfig>
}
