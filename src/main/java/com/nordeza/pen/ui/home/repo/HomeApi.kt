/*
 * Declares two POST calls to the same g31k path for pen page data. The two calls differ only in
 * the body the caller supplies and in whether the reply is read as PageInfo or PenPage.
 */
package com.nordeza.pen.ui.home.repo

import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.pen.ui.home.PenPage
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface HomeApi {



    /**
     * 页面信息
     */
    @POST("g31k")
    suspend fun getPenData(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body bean:Any
    ): BaseKouyuJson<PageInfo>

    /**
     * 页面范围
     */
    @POST("g31k")
    suspend fun getPenRangeData(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body bean:Any
    ): BaseKouyuJson<PenPage>
}
