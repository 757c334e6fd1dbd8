package com.nordeza.common.web

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.nordeza.common.R
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.widget.record.RecordVoiceActivity
import com.nordeza.pen.wxapi.WXEntryActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.wrongbook.WrongBookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web container and its JS bridge. Robolectric's WebView runs no script: the test does the page's part and calls
 * JsBridgeApp as the page's script would.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun thePageIsLoadedAsTheUserAndItsCallsReachTheApp() {
        val token = touristLogin()
        val url = Constants.API_WEB + "p-aipen/shop"
        val page = Robolectric.buildActivity(GkWebActivity::class.java, Intent(app, GkWebActivity::class.java).putExtra("url", url))
            .setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.web_view))
        assertEquals(url, web.lastLoadedUrl)
        assertEquals(token, web.lastAdditionalHttpHeaders["token"])
        assertTrue(page.findViewById<WebView>(R.id.web_view).settings.userAgentString.endsWith(GkWebUtil.userAgent(page)))

        // Alipay's SDK, without its app or server here, answers "not paid": the page's onError is called.
        page.startPay("""{"payType":"Alipay","payParams":{"orderInfo":"app_id=1&biz_content=1"},"onResult":"paid","onError":"notPaid"}""")
        assertTrue(await { web.lastEvaluatedJavascript?.takeIf { "aid(" in it } }.startsWith("javascript:notPaid("))

        // A login page asked for by a user who isn't logged in opens the app's login, for the page to carry on after.
        SpUtils.remove("auth_token")
        page.findViewById<WebView>(R.id.web_view).webViewClient.shouldOverrideUrlLoading(page.findViewById(R.id.web_view),
            "https://www.exam-app.example/user/login?back=shop")
        assertEquals("com.nordeza.login.ui.LoginActivity", shadowOf(page).nextStartedActivityForResult.intent.component!!.className)

        page.closePage()
        assertTrue(page.isFinishing)

        // WeChat's callback screen hands its intent to the SDK, which takes only WeChat's: any other closes it.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun theWrongBooksPageAsksForVoiceAndUploadsAQuestion() {
        touristLogin()
        ClickHelper.isFastClick()   // its clock starts when it loads
        val screen = Robolectric.buildActivity(WrongBookActivity::class.java).setup()
        val book = screen.get()
        EventBusUtils.postEvent(Event.WrongBook("3"))   // a subject tapped: its page opens on the right
        settle()
        val page = book.supportFragmentManager.findFragmentByTag(WebFragment::class.java.name) as WebFragment
        CookieManager.getInstance().setCookie(page.url, "work_cookie=w1")

        Thread.sleep(850)   // ClickHelper drops a second call within 800 ms
        page.inputVoice("""{"voiceLengthLimit":30,"onSuccess":"voiceDone","onError":"voiceFailed"}""")
        settle()
        val voice = shadowOf(book).nextStartedActivity
        assertEquals(RecordVoiceActivity::class.java.name, voice.component!!.className)
        assertEquals(30, voice.getIntExtra("voiceLengthLimit", 0))
        assertEquals("work_cookie=w1", voice.getStringExtra("cookie"))

        page.uploadWrongQuestion()
        settle()
        assertTrue(book.supportFragmentManager.fragments.any { it.isVisible && it.javaClass.simpleName == "UpWrongFragment" })
        screen.pause().stop().destroy()   // off EventBus, which outlives the test
    }

    /** Bad JSON from the page: the bridge's parse throws back to the page's script, and nothing is started or paid. */
    @Test
    fun aBridgeCallWithBadJsonThrowsBackToThePage() {
        val page = Robolectric.buildActivity(GkWebActivity::class.java, Intent(app, GkWebActivity::class.java).putExtra("url", Constants.API_WEB))
            .setup().get()
        assertThrows(JsonSyntaxException::class.java) { page.startPay("{payType: Alipay, payParams: {") }
        assertThrows(JsonSyntaxException::class.java) { page.sendPrintRequest("""{"machine": system""") }
        settle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(page.isFinishing)
    }
}
