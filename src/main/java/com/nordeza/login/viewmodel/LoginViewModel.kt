/*
 * Lets the UI run login, tourist login, SMS codes, registration, password reset and pen MAC
 * checks. Each public method starts a coroutine in viewModelScope and passes the matching LiveData
 * to LoginRepo, which posts the result there. Observers read outcomes only from these fields, and
 * unfinished calls are cancelled when the ViewModel is cleared.
 */
package com.nordeza.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserBean
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.login.di.PublishingAIPen
import com.nordeza.login.repo.LoginRepo
import kotlinx.coroutines.launch

class LoginViewModel(private val repo: LoginRepo) : BaseViewModel() {
    /**
     * Both touristLogin and login post here, so an observer cannot tell which call produced a
     * given UserBean.
     */
    val loginLiveData = GkApiV3LiveData<UserBean>()

    val smsLiveData = GkApiV3LiveData<SmsBean>()

    val registerLiveData = StateLiveData<Any>()

    val resetPwdLiveData = StateLiveData<Any>()

    val macCheckLiveData = GkApiV3LiveData<PublishingAIPen>()

    val macLiveData = MutableLiveData<String>()

    /**
     * 游客登录
     */
    fun touristLogin(deviceId:String,nickname:String){
        viewModelScope.launch {
            // The device id gets an "AND" prefix before it reaches the repo, so "42" becomes
            // "AND42".
            repo.touristLogin("AND"+deviceId,nickname,loginLiveData)
        }
    }

    /**
     * 登录
     */
    fun login(mobile: String, password: String){
        viewModelScope.launch {
            repo.login(mobile, password, loginLiveData)
        }
    }

    fun sendCode(mobile:String){
        viewModelScope.launch {
            repo.sendCode(mobile,"1",smsLiveData)
        }
    }

    fun register(mobile: String, pwd: String, code: String){
        viewModelScope.launch {
            repo.register(mobile, pwd, code, registerLiveData)
        }
    }

    fun resetPwd(mobile: String, pwd: String, code: String){
        viewModelScope.launch {
            repo.resetPwd(mobile, pwd, code, resetPwdLiveData)
        }
    }

    fun checkIsPublishingAIPen(mac:String){
        viewModelScope.launch {
            repo.checkIsPublishingAIPen(mac,macCheckLiveData)
        }
    }
}
