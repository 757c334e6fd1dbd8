/*
 * Each method forwards its arguments to one AiApi endpoint and passes that call, wrapped in a
 * lambda so it runs inside the inherited executeRespCom rather than before it, together with a
 * CommonLiveData. Every method returns Unit, so the live data handed in is the only shown channel
 * for the outcome.
 */
package com.nordeza.login.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.AiQwr
import com.nordeza.common.entity.AiUser
import com.nordeza.common.network.net.CommonLiveData

class AiRepo(private val service: AiApi) : BaseRepository() {

    suspend fun aiLogin(
            userName: String,
            password: String,
            gankaouid: String,
            stateLiveData: CommonLiveData<AiUser>
    ) {
        executeRespCom({ service.aiLogin(userName, password, gankaouid) }, stateLiveData)
    }

    suspend fun aiRegister(
            userName: String,
            password: String,
            gankaouid: String,
            user_phone: String,
            sms_code: String,
            stateLiveData: CommonLiveData<AiUser>
    ) {
        // Arguments are reordered here: this method takes password and gankaouid before phone and
        // code, while AiApi.aiRegister expects name, phone, code, password, gankaouid.
        executeRespCom({ service.aiRegister(userName, user_phone, sms_code, password, gankaouid) }, stateLiveData)
    }

    suspend fun aiUpdateMobile(
            mobile: String,
            userId: String,
            stateLiveData: CommonLiveData<Any>
    ) {
        executeRespCom({ service.aiUpdateMobile(mobile, userId) }, stateLiveData)
    }

    suspend fun queryHwrReport(
        userId: Int,
        token: String,
        request_time: String,
        version: String,
        stateLiveData: CommonLiveData<AiQwr>
    ) {
        executeRespCom({ service.queryHwrReport(userId, token, request_time, version) }, stateLiveData)
    }
}
