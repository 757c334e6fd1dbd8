/*
 * Exposes user-account requests to the UI. Each public method launches a coroutine in
 * viewModelScope, then calls UserRepo with its arguments and the matching LiveData field, so
 * screens get results by observing these fields, not from return values. The calls tied to the
 * signed-in user first read auth_token and user_id from SpUtils.
 */
package com.nordeza.pen.ui.user

import androidx.lifecycle.viewModelScope
import com.nordeza.aishufa.pojo.BindingErrBean
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserDetail
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.common.utils.SpUtils
import kotlinx.coroutines.launch

class UserViewModel(
    private val repo: UserRepo
) : BaseViewModel() {
    /**
     * Filled by userBaseDetail; observe this for the profile.
     */
    val userDetailLiveData = GkApiV3LiveData<UserDetail>()
    val userUpdateLiveData = GkApiV3LiveData<Any>()
    val smsLiveData = GkApiV3LiveData<SmsBean>()//验证码返回
    val validLiveData = GkApiV3LiveData<Any>()//验证码校验结果
    val bindLiveData = GkApiV3LiveData<BindingErrBean>()//绑定手机结果

    val resetPwdLiveData=StateLiveData<Any>()//修改密码结果
    val destroyLiveData=StateLiveData<Any>()//注销帐号
    val feedbackLiveData=StateLiveData<Any>()//意见反馈

    /**
     * 获取用户信息接口
     */
    fun userBaseDetail() {
        viewModelScope.launch {
            // Missing credentials become empty strings, so the request is still sent rather than
            // skipped.
            val auth_token = SpUtils.getString(key = "auth_token") ?: ""
            val user_id = SpUtils.getString(key = "user_id") ?: ""
            repo.userBaseDetail(auth_token, user_id, userDetailLiveData)
        }
    }

    /**
     * 更新用户信息
     */
    fun updateUser(map: MutableMap<String, String>?) {
        viewModelScope.launch {

            val auth_token = SpUtils.getString(key = "auth_token") ?: ""
            val user_id = SpUtils.getString(key = "user_id") ?: ""
            // A null map is sent as an empty map, so the repo never receives null.
            repo.updateUser(auth_token, user_id, map ?: emptyMap(), userUpdateLiveData)
        }
    }
    //获取验证码
    fun sendCode(mobile: String) {
        viewModelScope.launch {
            // The literal "1" goes unchanged as the second argument on every code request.
            repo.sendCode(mobile, "1", smsLiveData)
        }
    }
    //验证验证码是否正确
    fun smsValid(mobile: String,code: String) {
        viewModelScope.launch {
            repo.smsValid(mobile,code,validLiveData)
        }
    }
    //绑定新手机
    fun userBindMobile(mobile: String, code: String) {
        viewModelScope.launch {
            val auth_token = SpUtils.getString(key = "auth_token") ?: ""
            val user_id = SpUtils.getString(key = "user_id") ?: ""
            repo.userBindMobile(auth_token, user_id,mobile,code,bindLiveData)
        }
    }
    //修改密码
    fun resetPwd(mobile: String,pwd: String,code: String) {
        viewModelScope.launch {
            // Unlike the profile and binding calls, this and destroyUser send no stored token or
            // user_id; only mobile and code identify the user.
            repo.resetPwd(mobile,pwd,code,resetPwdLiveData)
        }
    }
    //注销账号
    fun destroyUser(mobile:String,code: String){
        viewModelScope.launch {
            repo.destroyUser(mobile,code,destroyLiveData)
        }
    }
    //意见反馈
    fun adviceIndex(content:String) {
        viewModelScope.launch {
            // No images go with it; only the text content is sent.
            repo.adviceIndex(content,emptyList(),feedbackLiveData)
        }
    }
}
