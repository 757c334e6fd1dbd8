/*
 * Forwards each wrong-topic request to WrongApi: subject list, upload, reason/source list, review
 * list, answer submission, collect and cancel-collect. Every request carries the same url, code
 * and app arguments. Each method wraps its service call in a lambda and passes it, together with a
 * caller-supplied GkApiV3LiveData, to executeRespApiV3. Results therefore reach callers through
 * that LiveData, not through a return value. No state is kept beyond the injected service.
 */
package com.nordeza.wrongbook.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.WrongTopicReviewBean
import com.nordeza.common.entity.WrongTopicSourceOrReasonBean
import com.nordeza.common.entity.WrongTopicSubjectBean
import com.nordeza.common.network.net.GkApiV3LiveData

/**
 * 错题本模块Repository
 */
class WrongRepo(private val service: WrongApi) : BaseRepository() {
    /**
     *  获取错题本科目
     */
    suspend fun getWrongTopicSubjectList(
        url: String,
        code: String,
        app: Int,
        stateLiveData: GkApiV3LiveData<WrongTopicSubjectBean?>
    ) {
        // The lambda is not invoked here. executeRespApiV3 receives it and decides when to run the
        // service call.
        executeRespApiV3(
            { service.getWrongTopicSubjectList(url, code, app) },
            stateLiveData
        )
    }

    /**
     *  上传错题
     */
    suspend fun uploadWrongTopic(
        url: String,
        code: String,
        app: Int,
        map: Map<String, String>,
        stateLiveData: GkApiV3LiveData<Any?>
    ) {
        // The map is handed to the service unchanged. The LiveData is typed Any? because this
        // method reads no response body type.
        executeRespApiV3({ service.uploadWrongTopic(url, code, app, map) }, stateLiveData)
    }

    /**
     *  获取错题原因/来源列表
     */
    suspend fun getReasonOrSourceList(
        url: String,
        code: String,
        app: Int,
        stateLiveData: GkApiV3LiveData<WrongTopicSourceOrReasonBean?>
    ) {
        executeRespApiV3(
            { service.getReasonOrSourceList(url, code, app) },
            stateLiveData
        )
    }

    /**
     * 获取要复习的错题
     */
    suspend fun getWrongTopicReviewList(
        url: String,
        code: String,
        app: Int,
        test: String,
        subjectId: String,
        stateLiveData: GkApiV3LiveData<WrongTopicReviewBean?>
    ) {
        // Both test and subjectId are Strings, so swapping them would still compile but would send
        // the wrong values.
        executeRespApiV3(
            { service.getWrongTopicReviewList(url, code, app, test, subjectId) },
            stateLiveData
        )
    }

    /**
     * 答案提交
     */
    suspend fun yesOrNo(
        url: String,
        code: String,
        app: Int,
        itemPoolId: String,
        qid: String,
        result: String,
        stateLiveData: GkApiV3LiveData<Any?>
    ) {
        // itemPoolId, qid and result are all Strings, so their order must match the service
        // signature exactly.
        executeRespApiV3(
            { service.yesOrNo(url, code, app, itemPoolId, qid, result) },
            stateLiveData
        )
    }

    /**
     * 收藏/取消收藏错题
     */
    suspend fun collectionWrongTopic(
        url: String,
        code: String,
        app: Int,
        worngId: String,
        collection: String,
        stateLiveData: GkApiV3LiveData<Any?>
    ) {
        // The collection value is forwarded as the caller gives it, with no checking here.
        executeRespApiV3(
            { service.collectionWrongTopic(url, code, app, worngId, collection) },
            stateLiveData
        )
    }
    /**
     * 取消收藏错题
     */
    suspend fun cancelCollection(
        url: String,
        code: String,
        app: Int,
        worngId: String,
        stateLiveData:  GkApiV3LiveData<Any?>
    ) {
        // Unlike collectionWrongTopic, no collection value is sent. Only worngId identifies the
        // item.
        executeRespApiV3(
            { service.cancelCollection(url, code, app, worngId) },
            stateLiveData
        )
    }


}
