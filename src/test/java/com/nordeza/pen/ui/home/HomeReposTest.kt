/*
 * Checks Home's view models against the real server through Koin, with no screen involved. A
 * tourist logs in, and the token and user id are saved where the app's requests read them; then
 * the home config, help videos and page ranges are awaited. A second login makes the first token
 * stale, so the home request should then fail with 503 and a toast.
 */
package com.nordeza.pen.ui.home

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.gson.JsonParser
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.viewmodel.LoginViewModel
import com.nordeza.pen.ui.home.viewmodel.GkHomeViewModel
import com.nordeza.pen.ui.home.viewmodel.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer

/**
 * Polls up to 1000 times, idling the main looper and sleeping 10 ms between tries, and returns the
 * first non-null value. A LiveData that already holds a value therefore answers at once.
 */
fun <T> LiveData<T>.await(): T {
    repeat(1000) { shadowOf(Looper.getMainLooper()).idle(); value?.let { return it }; Thread.sleep(10) }
    throw AssertionError("no answer")
}

@RunWith(RobolectricTestRunner::class)
class HomeReposTest {
    @Test
    fun homeAnswersTheUserAndAStaleTokenMeansLogInAgain() {
        // Starts or reuses the shared server before Koin is queried.
        StandInServer.shared()
        val koin = GlobalContext.get()
        // The nanosecond clock gives each run a new device id, so the server sees a new tourist.
        val device = "" + System.nanoTime()
        fun login() = koin.get<LoginViewModel>().apply { touristLogin(device, "游客Android") }.loginLiveData.await().data
        val user = login()
        // The token and user id are saved before the home requests, which read them from SpUtils.
        SpUtils.put("auth_token", user.auth_token)
        SpUtils.put("user_id", "" + user.user_id)

        val home = koin.get<GkHomeViewModel>().apply { homeApi(); helpvideos() }
        val config = home.homeLiveData.await().data
        // The config gives user_id as a Double, so it is compared with no tolerance.
        assertEquals(user.user_id.toDouble(), config.userInfo!!.user_id!!, 0.0)
        assertEquals("0", config.userInfo!!.isVip) // not paid: only the free book opens
        // Three books, and only the first grants access.
        assertEquals(listOf(1, 0, 0), config.booksAccess!!.map { it!!.access })
        assertEquals(2, home.helpLiveData.await().data.helpVideos!!.videos.size)
        val pages = koin.get<HomeViewModel>().apply { requestB3PageIdList() }.penInfoLiveData.await().data
        val ranges = JsonParser.parseString(File(System.getProperty("standin.home"), "data/pageranges.json").readText()).asJsonObject
        // The count should match the ranges in the server's pageranges.json.
        assertEquals(ranges["ranges"].asJsonArray.size(), pages.my_aiPenPaperPageIDRange!!.size)

        login() // signed in again elsewhere: the first token is refused, the app says so
        val stale = koin.get<GkHomeViewModel>().apply { homeApi() }.homeLiveData.await()
        assertEquals(503, stale.code)
        assertEquals("账号已在其他设备登录", (ShadowToast.getLatestToast().view as TextView).text)
    }
}
