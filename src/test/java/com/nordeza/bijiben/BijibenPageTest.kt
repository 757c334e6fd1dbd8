/*
 * Opens BijibenActivity with the extras PageJumpManager gives for pen page 10005 and checks what
 * its view model loads from the server. openPage() logs in a tourist first and stores the token
 * before the activity is built. The second test sends the page's notebook back into the same
 * screen twice with newIntent and checks that the page list has no duplicates.
 */
package com.nordeza.bijiben

import android.content.Intent
import com.nordeza.bijiben.ui.BijibenActivity
import com.nordeza.common.entity.UserBean
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.repo.LoginRepo
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stub.server.StandInServer

/** The notebook page the pen opens (PageJumpManager's extras) asks the stand-in server for that page. */
@RunWith(RobolectricTestRunner::class)
class BijibenPageTest {
    @Test
    fun thePensPageOpens() {
        val page = openPage().get()
        val bean = await { page.mViewModel.pageInfo }
        assertEquals("1_10005", bean.pageKey)
        assertEquals(4, bean.book.book_type)
    }

    /** The page's notebook opened again in the same screen, twice: its pages are listed once. */
    @Test
    fun theNotebookOpenedAgainListsItsPagesOnce() {
        val screen = openPage()
        val app = RuntimeEnvironment.getApplication()
        val page = screen.get()
        // The notebook's id is taken from the page info once it has loaded, so the intents sent
        // below name the same notebook the page belongs to.
        val paper = await { page.mViewModel.pageInfo }.myAiPenPaperID
        repeat(2) {
            screen.newIntent(Intent(app, BijibenActivity::class.java).putExtra("bookId", paper).putExtra("bookType", 4))
            // Each load is waited for before the next intent is sent, so the two loads do not
            // overlap and the assertion sees the result of two complete passes.
            until { page.bookId.isEmpty() }   // the notebook's pages came
        }
        // Loading the same notebook twice still gives one entry per page: 1_10005 appears once,
        // not twice.
        assertEquals(listOf("1_10005"), page.mViewModel.beans.map { it.pageKey })
        // Closes the screen through its full lifecycle before the test ends.
        screen.pause().stop().destroy()   // its requests still under way end with it, not in the tests that follow
    }

    /** A tourist logged in, the notebook page 10005 opened with the extras PageJumpManager gives. */
    private fun openPage(): ActivityController<BijibenActivity> {
        StandInServer.shared()
        val login = GkApiV3LiveData<UserBean>()
        // runBlocking waits for touristLogin to return; the result is delivered into login, and
        // await below reads it from there.
        runBlocking {
            LoginRepo(RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(LoginApi::class.java))
                .touristLogin("biji-" + System.nanoTime(), "pen", login)
        }
        // The token is stored under "auth_token" before the activity is built, so it is already
        // there when the page makes its first request.
        SpUtils.put("auth_token", await { login.value }.data.auth_token)
        val intent = Intent(RuntimeEnvironment.getApplication(), BijibenActivity::class.java)
            .putExtra("pageId", 10005L).putExtra("sizeType", 1).putExtra("bookType", 4).putExtra("isVideo", false)
        return Robolectric.buildActivity(BijibenActivity::class.java, intent).setup()
    }
}
