/*
 * Drives the app from SplashActivity as a new user would: the consent dialog, Login,
 * RegisterActivity and Home, by clicking and typing into their views. next() pops the next started
 * intent and builds that activity from it, so each step must consume the intent the step before
 * started. register types the phone on Login, reads the SMS code back from the server and returns
 * the same Login for logIn. settle idles the main looper ten times with 30 ms sleeps after each
 * launch, click and next, so network answers reach the screen.
 */
package com.nordeza.pen

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.nordeza.login.RandomPhoneNumber
import com.nordeza.login.ui.LoginActivity
import com.nordeza.login.ui.RegisterActivity
import com.nordeza.pen.ui.SplashActivity
import com.nordeza.pen.ui.home.HomeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StandInServer
import com.nordeza.aishufa.R as ShufaR
import com.nordeza.login.R as LoginR
import com.nordeza.testing.Screens.await

/** The start of the app from its launcher, as a new user meets it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * Created per test; the version test changes it and sets it back in finally.
     */
    private val server = StandInServer.shared()

    @Test
    fun firstRunAsksConsentAgreeLeadsToLoginDisagreeCloses() {
        val refused = launch(SplashActivity::class.java)
        // privacy_no on the first-run dialog finishes Splash.
        click(dialog(), ShufaR.id.privacy_no)
        assertTrue(refused.isFinishing)
        launch(SplashActivity::class.java)
        click(dialog(), ShufaR.id.privacy_yes)
        assertTrue(next() is LoginActivity)
    }

    @Test
    fun newUserRegistersLogsInAndSeesTheServersTools() {
        val phone = RandomPhoneNumber.createMobile(1)
        logIn(register(toLogin(), phone, "first123"), "first123")
        val home = next()
        assertTrue(home is HomeActivity)
        // The tool names listed under entranceNavigatesPro in the server's home.json, under the
        // standin.home directory, are what Home must show.
        val tools = JsonParser.parseString(File(System.getProperty("standin.home"), "data/home.json").readText()).asJsonObject
            .getAsJsonArray("entranceNavigatesPro").map { it.asJsonObject["name"].asString }
        // await retries until every tool name is on screen, since Home fills them in after the
        // server answers.
        val shown = await { texts(home.window.decorView).takeIf { it.containsAll(tools) } }
        assertTrue(shown.toString(), shown.containsAll(tools))
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnLogin() {
        val login = register(toLogin(), RandomPhoneNumber.createMobile(1), "right123")
        // Toasts are reset so only the login's error can be read.
        ShadowToast.reset()
        logIn(login, "wrong123")
        assertEquals("账号或密码错误", await { toast() })
        // No activity started and Login not finishing: the user stays on Login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(login.isFinishing)
    }

    @Test
    fun updateDialogShowsTheServersNewerVersion() {
        // A newer version on the server makes Splash show the update dialog after consent.
        server.setLatestVersion("9.9.9")
        try {
            launch(SplashActivity::class.java)
            click(dialog(), ShufaR.id.privacy_yes)
            // The update dialog is told from the consent dialog by its bt_next button.
            val update = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.bt_next) != null } }
            assertTrue(texts(update.window!!.decorView).any { "9.9.9" in it })
            click(update, R.id.bt_next)
            assertTrue(next() is LoginActivity)
        } finally {
            // Reset so later tests on the shared server see no newer version.
            server.setLatestVersion(null)
        }
    }

    private fun toLogin(): LoginActivity {
        launch(SplashActivity::class.java)
        click(dialog(), ShufaR.id.privacy_yes)
        return next() as LoginActivity
    }

    /** Login's register link, the SMS code the server sent, the password twice; back on Login. */
    private fun register(login: Activity, phone: String, pwd: String): Activity {
        type(login, LoginR.id.et_user_name, phone)
        click(login, LoginR.id.tv_to_register)
        val reg = next() as RegisterActivity
        // req_code makes the server send a code; await polls the server until one exists for this
        // phone.
        click(reg, LoginR.id.req_code)
        type(reg, LoginR.id.et_code, await { server.lastSmsCode(phone) })
        type(reg, LoginR.id.et_password, pwd)
        type(reg, LoginR.id.et_user_pwd, pwd)
        click(reg, LoginR.id.bt_login)
        // RegisterActivity finishes on success, leaving Login in front.
        await { reg.isFinishing.takeIf { it } }
        return login
    }

    /** The password, the agreement ticked, "log in". */
    private fun logIn(login: Activity, pwd: String) {
        type(login, LoginR.id.et_password, pwd)
        click(login, LoginR.id.private_msg_check)
        click(login, LoginR.id.bt_login)
    }

    private fun launch(cls: Class<out Activity>): Activity = Robolectric.buildActivity(cls).setup().get().also { settle() }

    private fun next(): Activity {
        // Pops the next started intent; the activity is built from it so it gets that intent's
        // extras.
        val intent = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { settle() }
    }

    private fun dialog(): Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /**
     * performClick runs the listener on the test thread; settle then lets its posted work run.
     */
    private fun click(screen: Activity, id: Int) = screen.findViewById<View>(id).performClick().also { settle() }
    private fun click(dialog: Dialog, id: Int) = dialog.findViewById<View>(id).performClick().also { settle() }
    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<TextView>(id).setText(text)

    /**
     * A toast's first text is its message.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    /** Idles the main looper while OkHttp's threads answer, until what() gives a value (at most 10 s). */

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /**
     * Blank TextViews add empty strings here; callers only look for given texts in the list.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
