/*
 * Declares the Retrofit suspend endpoints for the wrong-question book: listing subjects, reasons
 * or sources and review items, collecting and uncollecting a question, uploading a question, and
 * recording an answer. Each call takes its address through @Url, which Retrofit resolves against
 * the instance's base URL, so callers pick the endpoint path. Each call also sends the same code
 * and app values, as query parameters or, for the upload, as form fields. Every response is
 * wrapped in BaseJson, with an Any? payload for the calls that change or record data.
 */
package com.nordeza.wrongbook.repo

import com.nordeza.common.base.BaseJson
import com.nordeza.common.entity.WrongTopicReviewBean
import com.nordeza.common.entity.WrongTopicSourceOrReasonBean
import com.nordeza.common.entity.WrongTopicSubjectBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime. These suspend functions throw on network failures
 * and on non-2xx HTTP responses, rather than returning those failures as values.
 */
interface WrongApi {

    /**
     * 错题本科目
     */
    @GET
    suspend fun getWrongTopicSubjectList(@Url url: String,
                                                 @Query("code") code:String,
                                                 @Query("app") app:Int): BaseJson<WrongTopicSubjectBean?>

    /**
     * 查看原因/来源列表
     */
    @GET
    suspend fun getReasonOrSourceList(@Url url: String,
                                      @Query("code") code:String,
                                      @Query("app") app:Int): BaseJson<WrongTopicSourceOrReasonBean?>

    /**
     * Lists the review items for one subject. The test and subjectId values are sent as strings
     * exactly as given, and both are always present because they are non-null.
     */
    @GET
    suspend fun getWrongTopicReviewList(@Url url: String,
                                        @Query("code") code:String,
                                        @Query("app") app:Int,
                                        @Query("test") test:String,
                                        @Query("subjectId") subjectId:String): BaseJson<WrongTopicReviewBean?>

    /**
     * 收藏错题
     */
    @GET
    suspend fun collectionWrongTopic(@Url url: String,
                                     @Query("code") code:String,
                                     @Query("app") app:Int,
                                     @Query("worngId") worngId:String,
                                     @Query("collection") collection:String): BaseJson<Any?>


    /**
     * 取消收藏
     */
    @GET
    suspend fun cancelCollection(@Url url: String,
                               @Query("code") code:String,
                               @Query("app") app:Int,
                               @Query("worngId") worngId:String): BaseJson<Any?>

    /**
     * 上传错题
     */
    @FormUrlEncoded
    @POST
    suspend fun uploadWrongTopic(@Url url: String,
                               @Field("code") code:String,
                               @Field("app") app:Int,
                               @FieldMap map:Map<String,String>): BaseJson<Any?>


    /**
     * 回答错题
     */
    @GET
    suspend fun yesOrNo(@Url url: String,
                        @Query("code") code:String,
                        @Query("app") app:Int,
                        @Query("itemPoolId") itemPoolId:String,
                        @Query("qid") qid:String,
                        @Query("result") result:String): BaseJson<Any?>
}
