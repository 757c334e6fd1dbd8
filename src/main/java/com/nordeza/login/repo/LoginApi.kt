/*
 * Declares Retrofit suspend endpoints for password login, registration, SMS code sending, password
 * reset, tourist login and a check keyed by a mac value. Unlike AiApi, every response is parsed
 * into a BaseJson envelope around the payload type, so callers unwrap it before using the data.
 * All but the last are form-encoded POSTs, while the check is a GET with a query parameter.
 */
package com.nordeza.login.repo

import com.nordeza.common.base.BaseJson
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserBean
import com.nordeza.login.di.PublishingAIPen
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

    @POST("passport/login")
    @FormUrlEncoded
    suspend fun login(
            @Field("mobile") mobile: String,
            @Field("password") password: String,
            @Field("sign") sign: String
    ): BaseJson<UserBean>

    @FormUrlEncoded
    @POST("passport/reg")
    suspend fun register(
            @Field("mobile") mobile: String,
            @Field("pwd") pwd: String,
            @Field("code") code: String,
            @Field("sign") sign: String,
            @Field("type") type: String
    ): BaseJson<Any>

    @FormUrlEncoded
    @POST("sms/sendVCodeToMobile")
    suspend fun sendCode(
            @Field("mobile") mobile: String,
            @Field("businessCode") businessCode: String
    ): BaseJson<SmsBean>

    @FormUrlEncoded
    @POST("passport/findPwd")
    suspend fun resetPwd(
            @Field("mobile") mobile: String,
            @Field("password") password: String,
            @Field("re_password") re_password: String,
            @Field("code") code: String,
            @Field("businessCode") businessCode: String,
            @Field("type") type: String
    ): BaseJson<Any>

    @POST("login/tourist")
    @FormUrlEncoded
    suspend fun touristLogin(@Field("deviceId") deviceId: String, @Field("nickname") nickname: String): BaseJson<UserBean>

    @GET("checkIsPublishingAIPen")
    suspend fun checkIsPublishingAIPen(
            @Query("mac") mac: String
    ): BaseJson<PublishingAIPen>
}
