/*
 * Declares the Retrofit endpoints behind the notebook screens, all as suspend functions. Most of
 * them post a caller-built body to the same relative path g31k with authorization and User-Agent
 * headers, so only the body tells those requests apart, and each returns its payload inside
 * BaseKouyuJson. The others use form fields or a full caller-supplied URL and return BaseJson or a
 * bare bean.
 */
package com.nordeza.bijiben.repo

import com.nordeza.bijiben.bean.BijiVideoBean
import com.nordeza.bijiben.bean.BindAiFuxi
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.bijiben.bean.JiucuoPointBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.bijiben.bean.zuowen.OcrResult
import com.nordeza.bijiben.bean.zuowen.PigaiResult
import com.nordeza.bijiben.bean.zuowen.ZuowenBaseResult
import com.nordeza.common.base.BaseJson
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.CourseList
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.popup.bean.BijiChangeListBean
import com.nordeza.gkwxhd.jiucuoben.bean.NoteBookDetail
import com.nordeza.gkwxhd.jiucuoben.bean.SubList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface BijibenApi {

    /**
     * Form-encoded, so the tag string goes out as the field named list; AggRepo.getJuhePage is the
     * caller shown.
     */
    @FormUrlEncoded
    @POST("course/getTagSpecialPage")
    suspend fun getJuhePage(
        @Field("list") tag: String
    ): BaseJson<JuheBean>

    @POST("g31k")
    suspend fun getPageKey(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<NoteBookDetail>

    /**
     * The payload is typed Any, so whatever data the server returns comes back untyped inside the
     * envelope.
     */
    @POST("g31k")
    suspend fun requestSettingBook(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<Any>

    @POST("g31k")
    suspend fun requestPageVideo(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<BijiVideoBean>

    @POST("g31k")
    suspend fun requestCreateNewBook(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<Any>

    @POST("g31k")
    suspend fun requestBookList(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<BijiChangeListBean>

    @GET
    suspend fun getCourseList(
        @Url url: String
    ): BaseJson<List<CourseList>>

    @GET
    suspend fun getSubjectsList(
        @Url url: String
    ): BaseJson<SubList>

    /**
     * Parsed straight into JiucuoPointBean, with no BaseJson envelope around it.
     */
    @GET
    suspend fun queryJYKnowpointTree(
        @Url url: String
    ): JiucuoPointBean

    /**
     * Both ids may be null; Retrofit leaves a form field out of the body when its value is null.
     */
    @FormUrlEncoded
    @POST("course/getResource")
    suspend fun requestVideoUrl(
        @Field("courseId") courseId: String?,
        @Field("sectionId") sectionId: String?
    ): BaseJson<CourseVideoBean>

    @POST("g31k")
    suspend fun requestOcr(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<OcrResult>

    @POST("g31k")
    suspend fun engSubmit(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<PigaiResult>

    @POST("g31k")
    suspend fun yuwenSubmit(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<PigaiResult>

    @POST("g31k")
    suspend fun requestGetQRCodeUrl(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<Any>

    @POST("g31k")
    suspend fun bindAiFuxi(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<BindAiFuxi>

    @POST("g31k")
    suspend fun requestZuowenBase(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<ZuowenBaseResult>

    @POST("g31k")
    suspend fun getPenData(
        @Header("authorization") token: String,
        @Header("User-Agent") ua: String,
        @Body map: Any?
    ): BaseKouyuJson<PageInfo>
}
