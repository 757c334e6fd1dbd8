/*
 * Declares the Retrofit service for notebook requests: each suspend method posts an untyped body
 * with authorization and User-Agent headers and decodes the reply into a BaseKouyuJson envelope.
 */
package com.nordeza.pen.ui.book

import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.entity.NoteBookBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * All three calls share the same relative path; only getPenData types its payload as NoteBookBean,
 * while the others leave it as Any.
 */
interface NotebookApi {
    /**
     * 查询可用笔记本列表
     */
    @POST("g31k")
    suspend fun getPenData(
        //拼上App前缀
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<NoteBookBean>

    /**
     * 获取 二维码地址
     */
    @POST("g31k")
    suspend fun requestGetQRCodeUrl(
        //拼上App前缀
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<Any>

    /**
     * 笔记本 名称编辑
     */
    @POST("g31k")
    suspend fun requestEditBijiInfo(
        //拼上App前缀
        @Header("authorization") token: String?,
        @Header("User-Agent") ua: String?,
        @Body bean: Any?
    ): BaseKouyuJson<Any>

}
