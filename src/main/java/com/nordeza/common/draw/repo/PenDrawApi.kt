/*
 * Declares the Retrofit endpoints for the pen drawing screens. Every one is a suspend POST, so it
 * is called from a coroutine and returns the parsed response object. Most calls go to the same
 * relative path g31k with an authorization token, a User-Agent header and an untyped body. They
 * differ only in the type the BaseKouyuJson wrapper is parsed into, so the body is what tells
 * those requests apart. The OCR token, handwriting, OCR image and save calls take a full URL
 * instead. ocrRecognize is overloaded: one form sends its body to g31k, the other sends an
 * octet-stream body to a given URL.
 */
package com.nordeza.common.draw.repo

import com.nordeza.common.draw.bean.AiTeachingQueryResult
import com.nordeza.common.draw.bean.AiTeachingSubmitResult
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.CollectBean
import com.nordeza.common.draw.bean.JiucuoAreaBind
import com.nordeza.common.draw.bean.Kid17Bean
import com.nordeza.common.draw.bean.MyWordOcr
import com.nordeza.common.draw.bean.OcrResultBean
import com.nordeza.common.draw.bean.OcrToken
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.bean.SaveBean
import com.nordeza.common.draw.bean.TipsValueBean
import com.nordeza.common.draw.bean.WritingBean

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit builds the implementation of this interface, and the base URL of that Retrofit instance
 * resolves relative paths such as g31k.
 */
interface PenDrawApi {
    /**
     * 获取ocr token
     */
    @Headers("Content-Type: application/json","Accept: application/json","thisisabackdoor: 1","servertoken: SERVER_TOKEN_PLACEHOLDER")
    @POST
    suspend fun getOcrToken(@Header("uid")uid:String,@Url url: String?, @Body body: Any?): OcrToken

    /**
     * 提交ocr识别
     */
    @POST("g31k")
    suspend fun ocrRecognize(@Header("authorization") token: String,@Header("User-Agent") userAgent: String, @Body body: Any?): BaseKouyuJson<MyWordOcr>

    /**
     * 获取页面数据
     */
    @POST("g31k")
    suspend fun getPenData(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?
    ):
    BaseKouyuJson<PageInfo>

    /**
     * This call and the next three return BaseKouyuJson<Any>, so callers get the wrapper without a
     * typed payload.
     */
    @POST("g31k")
    suspend fun clearPageData(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?
    ):
            BaseKouyuJson<Any>

    @POST("g31k")
    suspend fun revocationPageLastData(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?
    ):
            BaseKouyuJson<Any>

    @POST("g31k")
    suspend fun removeAreaData(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?
    ):
            BaseKouyuJson<Any>

    @POST("g31k")
    suspend fun setPageIsLast(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?
    ):
            BaseKouyuJson<Any>


    /**查询整页数据 */
    @POST("g31k")
    suspend fun getPen17Data(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?
    ):
            BaseKouyuJson<Kid17Bean>

    /**手写识别 */
    @Headers("Content-Type: application/json","Accept: application/json", "dev: 1")
    @POST
    suspend fun getRecognizeResult(
        @Url url: String?,
        @Body body: Any?

    ):WritingBean

    /**ocr识别 */
    @Headers("Content-Type: application/octet-stream","Accept: application/json","thisisabackdoor: 1","servertoken: SERVER_TOKEN_PLACEHOLDER")
    @POST
    suspend fun ocrRecognize(
        @Header("uid")uid:String,

        @Header("imetoken") token:String,
        @Url url: String?,
        @Body body: Any?
    ):OcrResultBean

    /**
     * Uses its own path and sends no headers or body, unlike the g31k calls.
     */
    @POST("rest/api/getCommentVoiceTextList")
    suspend fun getTipsValues() :TipsValueBean

    /**
     * Same request shape as the other g31k calls, with the payload parsed as CollectBean.
     */
    @POST("g31k")
    suspend fun requestCollect(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?)
    : BaseKouyuJson<CollectBean>

    @POST("g31k")
    suspend fun submitAiTeaching(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?)
    : BaseKouyuJson<AiTeachingSubmitResult>

    @POST("g31k")
    suspend fun queryAiTeaching(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?)
    : BaseKouyuJson<AiTeachingQueryResult>

    @POST("g31k")
    suspend fun requestJiuCuoAreaBindInfo(
        @Header("authorization") token: String,
        @Header("User-Agent") userAgent: String,
        @Body body: Any?)
    : BaseKouyuJson<JiucuoAreaBind>

    /**
     * Sends no authorization or User-Agent header, and the caller supplies the full URL, yet the
     * response uses the same BaseKouyuJson wrapper.
     */
    @POST
    suspend fun saveCuotiByQid(
        @Url url: String?,
        @Body body: Any?)
    : BaseKouyuJson<SaveBean>
}
