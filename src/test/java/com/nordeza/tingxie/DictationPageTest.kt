package com.nordeza.tingxie

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.entity.UserBean
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.repo.LoginRepo
import com.nordeza.tingxie.ui.DictationActivity
import com.nordeza.tingxie.ui.TingxieActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

/**
 * The dictation page the pen opens (PageJumpManager: subjectId 1) lists the sections of the first
 * book version with the user's results, and a section opens the dictation itself.
 */
@RunWith(RobolectricTestRunner::class)
class DictationPageTest {
    @Test
    fun theSectionsOfTheBookListAndOpen() {
        val server = StandInServer.shared()
        // Course 501 of data/courses.json, listed under 生字听写; the user's results (not yet in the stand-in): one dictated.
        server.route("g31k:querySectionListIsDictate") {
            val item = mapOf("sectionID" to 11, "tingxie" to true, "errNum" to 2, "rightNum" to 8, "createdAt" to "2026-01-02")
            mapOf("data" to mapOf("querySectionListIsDictate" to listOf(item)), "userStatusCode" to 200)
        }
        val app = RuntimeEnvironment.getApplication()
        val login = GkApiV3LiveData<UserBean>()
        runBlocking {
            LoginRepo(RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(LoginApi::class.java))
                .touristLogin("tx-" + System.nanoTime(), "pen", login)
        }
        SpUtils.put("auth_token", await { login.value }.data.auth_token)

        val page = Robolectric.buildActivity(DictationActivity::class.java,
            Intent(app, DictationActivity::class.java).putExtra("subjectId", 1)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_course)
        val dictated = await {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.getChildAt(0)?.findViewById<TextView>(R.id.tv_dictate)?.text?.toString()?.takeIf { it.contains("重默") }
        }
        assertEquals("共10/有2个需重默", dictated)
        assertEquals("人教版", page.findViewById<TextView>(R.id.grade_text).text.toString())

        // A tap within 800 ms of the first use of ClickHelper is taken as a double tap and dropped; tap again.
        val started = await { list.getChildAt(1).performClick(); shadowOf(page).nextStartedActivity }
        assertEquals(TingxieActivity::class.java.name, started.component?.className)
        assertEquals("12", started.getStringExtra("sectionId"))
        assertEquals("1", started.getStringExtra("subjectId"))
    }

    private fun <T : Any> await(what: () -> T?): T {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("nothing came")
    }
}
