/*
 * Declares Retrofit suspend endpoints for login, registration, mobile update and report lookup.
 * Each is a form-encoded POST whose response body is parsed directly into the declared type, with
 * no envelope.
 */
package com.nordeza.login.repo

import com.nordeza.common.entity.AiQwr
import com.nordeza.common.entity.AiUser
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AiApi {

    @FormUrlEncoded
    @POST("user/login")
    suspend fun aiLogin(
            @Field("login_name") login_name: String,
            @Field("password") password: String,
            @Field("gankaouid") gankaouid: String
    ): AiUser

    @FormUrlEncoded
    @POST("user/register")
    suspend fun aiRegister(
            @Field("user_name") login_name: String,
            @Field("user_phone") user_phone: String,
            @Field("sms_code") sms_code: String,
            @Field("password") password: String,
            @Field("gankaouid") gankaouid: String
    ): AiUser

    @FormUrlEncoded
    @POST("user/updateMobile")
    suspend fun aiUpdateMobile(
            @Field("mobile") mobile: String,
            @Field("user_id") userId: String
    ): Any

    @FormUrlEncoded
    @POST("formBase/queryHwrReport")
    suspend fun queryHwrReport(
        @Field("user_id") userId: Int,
        @Field("token") mobile: String,
        @Field("request_time") request_time: String,
            @Field("version") version: String
    ): AiQwr
}
