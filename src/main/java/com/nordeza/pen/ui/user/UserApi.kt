/*
 * Declares the Retrofit suspend endpoints for profile data, SMS verification, password reset,
 * feedback, phone binding and account removal. Every call is a form-encoded POST whose reply is
 * wrapped in BaseJson. Most account-scoped calls send token and userId as form fields, not
 * headers. SMS flows pair a businessCode with the mobile in sendCode and send the same pair back
 * with the received code.
 */
package com.nordeza.pen.ui.user

import com.nordeza.aishufa.pojo.BindingErrBean
import com.nordeza.common.base.BaseJson
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserDetail
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {

    @FormUrlEncoded
    @POST("user/baseDetail")
    suspend fun userBaseDetail(
        @Field("token") token: String,
        @Field("userId") userId: String
    ): BaseJson<UserDetail>

    /**
     * Each entry of params becomes its own form field, sent beside the fixed token and userId.
     */
    @FormUrlEncoded
    @POST("user/updateUser_pro")
    suspend fun updateUser(
        @Field("token") token: String,
        @Field("userId") userId: String,
        @FieldMap params: Map<String, String>
    ): BaseJson<Any>

    @POST("sms/sendVCodeToMobile")
    @FormUrlEncoded
    suspend fun sendCode(
        @Field("mobile") mobile: String,
        @Field("businessCode") code: String
    ): BaseJson<SmsBean>

    @POST("sms/valid")
    @FormUrlEncoded
    suspend fun smsValid(
        @Field("mobile") mobile: String,
        @Field("businessCode") businessCode: String,
        @Field("code") code: String
    ): BaseJson<Any>


    @POST("advice/index")
    @FormUrlEncoded
    suspend fun adviceIndex(
        @Field("content") content: String,
        @Field("images[]") images: List<String?>,
        @Field("userId") userId: String,
        @Field("token") token: String
    ): BaseJson<Any>

    @POST("passport/findPwd")
    @FormUrlEncoded
    suspend fun resetPwd(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("re_password") rePassword: String,
        @Field("code") code: String,
        @Field("businessCode") businessCode: String,
        @Field("type") type: String
    ): BaseJson<Any>

    @FormUrlEncoded
    @POST("user/bindMobile_pro")
    suspend fun userBindMobile(
        @Field("token") token: String,
        @Field("userId") userId: String,
        @Field("businessCode") businessCode: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): BaseJson<BindingErrBean>

    /**
     * Names the account only by mobile and SMS code, with no token or userId.
     */
    @POST("user/destoryUser")
    @FormUrlEncoded
    suspend fun destroyUser(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): BaseJson<Any>
}
