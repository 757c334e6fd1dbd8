/*
 * Retrofit suspend endpoints for the dictation pen and record features: most post a caller-built
 * body with authorization and User-Agent headers to one shared relative path and differ only in
 * the type the reply is parsed into. Two calls instead target absolute URLs and return their beans
 * without a BaseKouyuJson wrapper.
 */
package com.nordeza.tingxie.repo

import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.tingxie.bean.QiniuBean
import com.nordeza.tingxie.bean.ResultTingxieRecord
import com.nordeza.tingxie.bean.ShurufaBean
import com.nordeza.tingxie.bean.ShurufaResult
import com.nordeza.tingxie.bean.TingxieBean
import com.nordeza.tingxie.bean.TingxieRecordBean
import com.nordeza.tingxie.bean.TingxieSuccess
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TingxieApi {
    /**
     * The authorization value is sent exactly as passed; TingxiePenRepo adds the "App " prefix
     * before calling these methods.
     */
    @POST("g31k")
    suspend fun getPenData(
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<PageInfo?>

    @POST("g31k")
    suspend fun requestTingxieList(
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<TingxieRecordBean?>

    @POST("g31k")
    suspend fun requestUserTingxieList(
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<ResultTingxieRecord?>

    @POST("g31k")
    suspend fun requestSubmit(
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<TingxieSuccess>

    /**
     * An absolute URL replaces the configured base URL for this call, and any query parameter left
     * null is omitted from the request.
     */
    @GET("https://base.api.example/service/getQiniuToken")
    suspend fun getQiNiuToken(
        @Query("from") from: String?,
        @Query("bucket") bucket: String?,
        @Query("filekey") filekey: String?,
        @Query("filekeySign") filekeySign: String?,
        @Query("authSecret") authSecret: String?,
        @Query("app") app: String?
    ): QiniuBean

    @POST("g31k")
    suspend fun queryTingXieList(
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<TingxieBean>

    /**
     * The fixed headers are sent on every call; unlike the g31k calls, the reply is parsed
     * straight into ShurufaResult.
     */
    @Headers("dev:1","Content-Type:application/json")
    @POST("https://fc.app.example/2016-08-15/proxy/appNode.LATEST/shouxie/")
    suspend fun requestShurufaData(
        @Body shuru: ShurufaBean
    ): ShurufaResult
}
