/*
 * Wraps each DictationApi call in a lambda and hands it, with the caller's state LiveData, to an
 * inherited BaseRepository helper.
 */
package com.nordeza.tingxie.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.ResultDictate
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.QueryStateLiveData
import com.nordeza.common.utils.SpUtils
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.tingxie.bean.JuheBean

class DictationRepo(private val service: DictationApi) : BaseRepository() {
    suspend fun getTagSpecialPage(
        tag: String?,
        stateLiveData: GkApiV3LiveData<JuheBean>
    ) {
        executeRespApiV3(
            { service.getTagSpecialPage(tag) },
            stateLiveData
        )
    }

    suspend fun getRecordCourseDetails(
        user:String?,
        stateLiveData: GkApiV3LiveData<CourseDetailsBean>
    ) {
        // Token and user id are read from SpUtils rather than taken from the caller; a missing
        // stored value falls back to an empty string, so both form fields are still sent.
        executeRespApiV3(
            { service.getRecordCourseDetails(user,
                SpUtils.getString("auth_token")?:"",
                SpUtils.getString("user_id")?:"") },
            stateLiveData
        )
    }

    suspend fun queryDictate(
        token: String?,
        ua: String?,
        bean: Any?,
        stateLiveData: QueryStateLiveData<ResultDictate?>
    ) {
        // The raw token gets the "App " prefix for the authorization header, so a token of abc is
        // sent as App abc.
        executeQuery(
            { service.queryDictate("App $token", ua, bean) },
            stateLiveData
        )
    }
}
