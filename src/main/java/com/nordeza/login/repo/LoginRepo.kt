package com.nordeza.login.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserBean
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.login.di.PublishingAIPen

/**
 * Each call hands a suspend lambda and a LiveData to the BaseRepository helpers, so the network
 * call's outcome is delivered through the LiveData rather than returned to the caller.
 */
class LoginRepo(private val service: LoginApi) : BaseRepository() {
    /**
     * @param mobile String 用户手机号
     * @param password String 密码
     */
    suspend fun login(
        mobile: String,
        password: String,
        stateLiveData: GkApiV3LiveData<UserBean>
    ) {
        // The third login argument is always an empty string here; callers cannot supply it.
        executeRespApiV3({ service.login(mobile, password, "") }, stateLiveData)
    }

    /**
     * @param deviceId String 必传参数 用户手机识别码
     * @param nickname String 必传参数 设备型号名称
     */
    suspend fun touristLogin(
        deviceId: String,
        nickname: String,
        stateLiveData: GkApiV3LiveData<UserBean>
    ) {
        executeRespApiV3({ service.touristLogin(deviceId, nickname) }, stateLiveData)
    }

    /**
     * @param mobile String 必传参数 用户手机号
     * @param businessCode String 必传参数 业务编号
     */
    suspend fun sendCode(
        mobile: String,
        businessCode: String,
        stateLiveData: GkApiV3LiveData<SmsBean>
    ) {
        executeRespApiV3({ service.sendCode(mobile, businessCode) }, stateLiveData)
    }

    /**
     * @param mobile String 必传参数 用户手机号
     * @param pwd String 必传参数 密码
     * @param code String 必传参数 短信验证码
     */
    suspend fun register(
        mobile: String,
        pwd: String,
        code: String,
        stateLiveData: StateLiveData<Any>
    ) {
        // register goes through executeResp with a plain StateLiveData<Any>, unlike the
        // GkApiV3LiveData helpers used for login, SMS and pen checks.
        executeResp(
            { service.register(mobile, pwd, code, "", "1") },
            stateLiveData
        )
    }

    /**
     * @param mobile String 必传参数 用户手机号
     * @param pwd String 必传参数 密码，同时作为确认密码传入
     * @param code String 必传参数 短信验证码
     */
    suspend fun resetPwd(
        mobile: String,
        pwd: String,
        code: String,
        stateLiveData: StateLiveData<Any>
    ) {
        // pwd is passed twice, as both the new password and its confirmation, so the two always
        // match and no separate confirmation reaches the server.
        executeResp(
            { service.resetPwd(mobile, pwd, pwd, code, "1", "2") },
            stateLiveData
        )
    }

    /**
     * 校验是否是出版社AI点读笔
     * @param mac  点读笔地址
     */
    suspend fun checkIsPublishingAIPen(
        mac: String,
        stateLiveData: GkApiV3LiveData<PublishingAIPen>
    ) {
        executeRespApiV3({ service.checkIsPublishingAIPen(mac) }, stateLiveData)
    }

}
