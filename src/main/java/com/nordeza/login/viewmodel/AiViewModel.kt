/*
 * Exposes account operations as fire-and-forget calls whose results arrive through LiveData fields
 * rather than return values. Each public method prepares its arguments on the calling thread, then
 * launches a coroutine in viewModelScope and hands the matching CommonLiveData to AiRepo, which
 * delivers the outcome. The coroutines are cancelled with the ViewModel, so a late result is not
 * posted after it is cleared. No state is shared between calls beyond these LiveData fields.
 */
package com.nordeza.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.entity.AiQwr
import com.nordeza.common.entity.AiUser
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.support.Constants
import com.nordeza.aishufa.request.core.Algorithm
import com.nordeza.login.repo.AiRepo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class AiViewModel(private val repo: AiRepo) : BaseViewModel() {

    val aiLoginLiveData = CommonLiveData<AiUser>()
    val aiRegisterLiveData = CommonLiveData<AiUser>()
    val aiUpdateLiveData = CommonLiveData<Any>()
    val queryHwrLiveData = CommonLiveData<AiQwr>()
    fun aiLogin(account: String, gankaouid: String) {
        // The password never comes from the caller: it is the same fixed DesEncrypt result on
        // every call.
        val password = Algorithm.DesEncrypt("PASSWORD_PLACEHOLDER", "DES_KEY_PLACEHOLDER")
        viewModelScope.launch {
            repo.aiLogin(account, password, gankaouid, aiLoginLiveData)
        }
    }

    fun aiRegister(account: String, gankaouid: String) {
        val password = Algorithm.DesEncrypt("PASSWORD_PLACEHOLDER", "DES_KEY_PLACEHOLDER")
        viewModelScope.launch {
            // The account goes fourth, after the password and gankaouid, beside a fixed name and
            // code literal.
            repo.aiRegister("示例用户", password, gankaouid, account, "132456", aiRegisterLiveData)
        }
    }

    fun aiUpdateMobile(mobile: String, userId: String) {
        viewModelScope.launch {
            repo.aiUpdateMobile(mobile, userId, aiUpdateLiveData)
        }
    }

    fun queryHwrReport(userId: Int, token: String) {
        // The pattern gives a 24-hour timestamp with zero-padded fields and no time zone.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        viewModelScope.launch {
            val currentTime = sdf1.format(System.currentTimeMillis())
            var version = Constants.getAppName(BaseApp.application)
            // A null app name falls back to "1.0.0", so the repo never receives null.
            if (version == null) {
                version = "1.0.0"
            }
            repo.queryHwrReport(userId, token, currentTime, version, queryHwrLiveData)
        }
    }
}
