/*
 * Calls LoginRepo directly, on the Retrofit service for the app's domain, to register, log in,
 * reset the password and log in as a tourist against StandInServer. Each repo call posts its
 * answer into the LiveData it is given, so after runBlocking the main looper is idled before any
 * value is read. register and resetPwd use the code read back from the server for the phone, the
 * one the preceding sendCode had sent.
 */
package com.nordeza.login

import android.os.Looper
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.entity.UserBean
import com.nordeza.common.support.Constants
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.repo.LoginRepo
import com.nordeza.login.viewmodel.LoginViewModel
import com.nordeza.pen.ui.home.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RegisterLoginTest {

    @Test
    fun newUserRegistersWithTheSmsCodeResetsThePasswordAndLogsIn() {
        val server = StandInServer.shared()
        val repo = LoginRepo(RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(LoginApi::class.java))
        // A random mobile, so each run registers its own account.
        val phone = RandomPhoneNumber.createMobile(1)
        val sms = GkApiV3LiveData<SmsBean>()
        val registered = StateLiveData<Any>()
        val reset = StateLiveData<Any>()
        val login = GkApiV3LiveData<UserBean>()
        val wrong = GkApiV3LiveData<UserBean>()
        runBlocking {
            repo.sendCode(phone, "1", sms)
            repo.register(phone, "first123", server.lastSmsCode(phone)!!, registered)
            repo.login(phone, "wrong999", wrong)
            repo.login(phone, "first123", login)
        }
        // The LiveData values are posted to the main looper; idling delivers them before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sms.value!!.isSuccess)
        assertTrue(registered.value!!.isSuccess)
        assertEquals("账号或密码错误", wrong.value!!.msg) // LoginActivity toasts msg
        assertEquals(phone, login.value!!.data.userinfo!!.mobile)

        // RegisterActivity type "2": a new code, the new password; only the new one logs in.
        runBlocking {
            repo.sendCode(phone, "1", sms)
            repo.resetPwd(phone, "second456", server.lastSmsCode(phone)!!, reset)
            // login is reused, so after idling its value is the latest answer: the old password
            // refused.
            repo.login(phone, "first123", login)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reset.value!!.isSuccess)
        assertEquals("账号或密码错误", login.value!!.msg)
        runBlocking { repo.login(phone, "second456", login) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.value!!.isSuccess)
    }

    @Test
    fun touristLoginGetsAUserKeptForItsDevice() {
        StandInServer.shared()
        // A device id from the clock, so this run's tourist is a new one.
        val device = "" + System.nanoTime()
        // Each call takes the view model from Koin and waits for its loginLiveData to answer.
        fun tourist() = GlobalContext.get().get<LoginViewModel>().apply { touristLogin(device, "游客Android") }.loginLiveData.await().data
        val first = tourist()
        val again = tourist()
        // The server keeps one user for the device but gives each login a new token.
        assertEquals(first.user_id, again.user_id)
        assertNotEquals(first.auth_token, again.auth_token)
    }
}
