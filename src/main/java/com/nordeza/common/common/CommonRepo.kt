/*
 * Wraps each CommonApi endpoint in a suspend method that hands the request, as a lambda, to a
 * BaseRepository helper along with the caller's LiveData. The request runs only when that helper
 * invokes the lambda. The helper is chosen by LiveData type: GkApiV3LiveData goes to
 * executeRespApiV3, CommonLiveData to executeRespCom, and QueryStateLiveData to executeQuery.
 * Arguments pass through unchanged, except that the query methods prefix the token.
 */
package com.nordeza.common.common

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.AppNewVersionBean
import com.nordeza.common.entity.CourseRecordBean
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.common.entity.LastTingxieBean
import com.nordeza.common.entity.PaperByBook
import com.nordeza.common.entity.QiniuBean
import com.nordeza.common.entity.VoiceToken
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.QueryStateLiveData

/**
 * The injected service is the only state, so one instance can serve concurrent calls.
 */
class CommonRepo(private val service: CommonApi) : BaseRepository() {
    suspend fun getQiNiuToken(stateLiveData: GkApiV3LiveData<QiniuBean>) {
        executeRespApiV3({ service.getQiNiuToken() }, stateLiveData)
    }

    suspend fun appVersionNew(stateLiveData: GkApiV3LiveData<AppNewVersionBean>) {
        executeRespApiV3({ service.appVersionNew() }, stateLiveData)
    }

    suspend fun getVoiceToken(
        bucket: String,
        work_cookie: String,
        stateLiveData: CommonLiveData<VoiceToken>
    ) {
        // This is the only method that uses executeRespCom, because its LiveData is a
        // CommonLiveData.
        executeRespCom({ service.getVoiceToken(bucket, work_cookie) }, stateLiveData)
    }

    suspend fun setRecord(
        token: String,
        userId: String,
        courseId: String,
        sectionId: String,
        stateLiveData: GkApiV3LiveData<Any>
    ) {
        executeRespApiV3({ service.setRecord(token, userId, courseId, sectionId) }, stateLiveData)
    }

    suspend fun removeRecords(
        token: String,
        userId: String,
        ids: String,
        stateLiveData: GkApiV3LiveData<Any>
    ) {
        // ids is forwarded as one string, so callers must join several ids in whatever form the
        // endpoint expects.
        executeRespApiV3({ service.removeRecords(token, userId, ids) }, stateLiveData)
    }

    suspend fun getStudyRecords(
        token: String,
        userId: String,
        page: String,
        stateLiveData: GkApiV3LiveData<CourseRecordBean>
    ) {
        executeRespApiV3({ service.getStudyRecords(token, userId, page) }, stateLiveData)
    }

    suspend fun getLastTingxie(
        token: String, ua: String, bean: Any,
        stateLiveData: QueryStateLiveData<LastTingxieBean>
    ) {
        // Callers pass the bare token; "App " is prepended here, so "abc" becomes "App abc".
        // Passing an already prefixed token would double it.
        executeQuery({ service.getLastTingxie("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun queryPaperByBookId(
        token: String, ua: String, bean: Any,
        stateLiveData: QueryStateLiveData<PaperByBook>
    ) {
        executeQuery({ service.queryPaperByBookId("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun updateUser(
        token: String, userId: String, map: Map<String, String>,
        stateLiveData: GkApiV3LiveData<Any>
    ) {
        executeRespApiV3({ service.updateUser(token, userId, map) }, stateLiveData)
    }

    suspend fun requestVideoUrl(
        courseId: String, sectionId: String,
        liveData: GkApiV3LiveData<CourseVideoBean>
    ) {
        // Unlike the record methods, this request carries no token or userId.
        executeRespApiV3({ service.requestVideoUrl(courseId, sectionId) }, liveData)
    }
}
