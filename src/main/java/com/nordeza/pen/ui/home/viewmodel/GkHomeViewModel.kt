/*
 * Starts home-screen requests on viewModelScope, passing each request's arguments and one of the
 * LiveData fields to GkHomeRepo. Requests that identify the user read the saved auth_token and
 * user_id from SpUtils at call time, using empty strings when either is missing.
 */
package com.nordeza.pen.ui.home.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.nordeza.aishufa.v2.bean.WhiteMacBean
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.HelperConfig
import com.nordeza.common.entity.SystemConfig
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.entity.CourseCodeBean
import com.nordeza.pen.ui.home.repo.GkHomeRepo
import kotlinx.coroutines.launch

class GkHomeViewModel(private val repo: GkHomeRepo) : BaseViewModel() {
    val userInfoLiveData = GkApiV3LiveData<Any>()
    val checkMacLiveData = GkApiV3LiveData<WhiteMacBean>()
    val codeLiveData = GkApiV3LiveData<CourseCodeBean>()
    val homeLiveData = GkApiV3LiveData<SystemConfig>()
    val helpLiveData = GkApiV3LiveData<HelperConfig>()

    /**
     * Set inside checkMac's coroutine just before the request, so it holds the most recently
     * requested MAC even while that check is still pending.
     */
    var nowMac = ""

    fun updateUser(map: Map<String,String>){
        viewModelScope.launch {
           var  token = SpUtils.getString("auth_token") ?: ""
           var  userId = SpUtils.getString("user_id") ?: ""
               repo.updateUser(token,userId,map,userInfoLiveData)
        }
    }

    fun courseCode(code: String?) {
        Log.d("courseCode: ","" + code)
        viewModelScope.launch {
             // A null code is passed on as an empty string.
             repo.courseCode(code ?: "", codeLiveData)
        }
    }

    fun checkMac(mac: String) {
        viewModelScope.launch {
            nowMac = mac
            repo.checkMac(mac, checkMacLiveData)
        }
    }

    /**
     * Like helpvideos, reads the credentials on each call, so a token saved later is used without
     * recreating the ViewModel.
     */
    fun homeApi() {
        viewModelScope.launch {
            val tk = SpUtils.getString("auth_token") ?: ""
            val uid = SpUtils.getString("user_id") ?: ""
            repo.homeApi(tk, uid, homeLiveData)
        }
    }
    fun helpvideos() {
        viewModelScope.launch {
            val tk = SpUtils.getString("auth_token") ?: ""
            val uid = SpUtils.getString("user_id") ?: ""
            repo.helpvideos(tk, uid, helpLiveData)
        }
    }
}
