/*
 * Each suspend function wraps one UserApi call in a lambda and passes it, with a LiveData the
 * caller supplies, to a BaseRepository helper. Callers receive results only through that LiveData,
 * since nothing is returned. The update, SMS and binding calls use executeRespApiV3 with
 * GkApiV3LiveData, while password reset, account deletion and feedback use executeResp with
 * StateLiveData. The only state kept is the service.
 */
package com.nordeza.pen.ui.user

import com.nordeza.aishufa.pojo.BindingErrBean
import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserDetail
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.common.utils.SpUtils

class UserRepo(private val service: UserApi) : BaseRepository() {

    //获取用户基本信息
    suspend fun userBaseDetail(token: String, userId: String, stateLiveData: GkApiV3LiveData<UserDetail>) {
        // The call sits inside a lambda, so the request runs only when executeRespApiV3 invokes
        // it.
        executeRespApiV3({
            service.userBaseDetail(token, userId)
        }, stateLiveData)
    }

    //更新用户信息
    suspend fun updateUser(
        token: String,
        userId: String,
        map: Map<String, String>,
        stateLiveData: GkApiV3LiveData<Any>
    ) {
        executeRespApiV3({
            service.updateUser(token, userId, map)
        }, stateLiveData)
    }

    //发送短信验证码
    suspend fun sendCode(
        mobile: String,
        businessCode: String,
        stateLiveData: GkApiV3LiveData<SmsBean>
    ) {
        executeRespApiV3({
            service.sendCode(mobile, businessCode)
        }, stateLiveData)
    }

    //校验短信验证码
    suspend fun smsValid(
        mobile: String,
        code: String,
        stateLiveData: GkApiV3LiveData<Any>
    ) {
        executeRespApiV3({
            service.smsValid(mobile, "1", code)
        }, stateLiveData)
    }

    //绑定手机号
    suspend fun userBindMobile(
        token: String,
        userId: String,
        mobile: String,
        code: String,
        stateLiveData: GkApiV3LiveData<BindingErrBean>
    ) {
        executeRespApiV3({
            service.userBindMobile(token, userId, "1", mobile, code)
        }, stateLiveData)
    }

    //重置密码
    suspend fun resetPwd(
        mobile: String,
        pwd: String,
        code: String,
        stateLiveData: StateLiveData<Any>
    ) {
        executeResp({
            // The same pwd fills both password arguments, so the two values sent always match.
            service.resetPwd(mobile, pwd, pwd, code, "1", "2")
        }, stateLiveData)
    }

    //注销账号
    suspend fun destroyUser(
        mobile: String,
        code: String,
        stateLiveData: StateLiveData<Any>
    ) {
        executeResp({
            service.destroyUser(mobile, code)
        }, stateLiveData)
    }

    //意见反馈
    suspend fun adviceIndex(
        content: String,
        imgs: List<String>,
        stateLiveData: StateLiveData<Any>
    ) {
        executeResp({
            service.adviceIndex(
                content,
                imgs,
                SpUtils.getString("user_id"),
                SpUtils.getString("auth_token")
            )
        }, stateLiveData)
    }

}
