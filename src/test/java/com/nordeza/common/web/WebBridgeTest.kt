package com.nordeza.common.web

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.JsonSyntaxException
import com.nordeza.common.R
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.widget.record.RecordVoiceActivity
import com.nordeza.pen.wxapi.WXEntryActivity
import com.nordeza.pen.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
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
import stub.server.UploadCalls
import java.io.ByteArrayInputStream
import java.time.Duration
import com.vincent.filepicker.activity.NormalFilePickActivity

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
        SpUtils.put("is_one_install", "00:00:00:00:00:00")   // the privacy terms agreed to: the page's WeChat API is made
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

        // WeChat Pay: the SDK finds no WeChat app here to send the request to. WeChat's answer, not paid (the user left its pay
        // screen), comes back through the SDK's channel as WeChat sends it, to WXPayEntryActivity: the page's onError is called.
        page.startPay("""{"payType":"Weixin","payParams":{"appid":"YOUR_WX_APP_ID","partnerid":"1","prepayid":"wx1","noncestr":"n",""" +
            """"timestamp":"1","packageValue":"Sign=WXPay","sign":"s"},"onResult":"wxPaid","onError":"wxNotPaid"}""")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            bundle = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; prepayId = "wx1" }.toBundle(it) }
                .apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val answer = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == WXPayEntryActivity::class.java.name } }
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get().isFinishing)
        assertTrue(await { web.lastEvaluatedJavascript?.takeIf { "wx" in it } }.startsWith("javascript:wxNotPaid('{\"errCode\":-2"))

        // Another site's page that it links to opens in the browser, out of the bridge's reach.
        val view = page.findViewById<WebView>(R.id.web_view)
        view.webViewClient.shouldOverrideUrlLoading(view, "https://other.example/offer")
        assertEquals("https://other.example/offer", generateSequence { shadowOf(app).nextStartedActivity }.last().dataString)
        assertEquals(url, web.lastLoadedUrl)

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
        page.inputVoice("""{"voiceLengthLimit":30,"onSuccess":"voiceDone","onError":"voiceFailed","uploadbucket":"tiku","bucketkey":"voice"}""")
        settle()
        val voice = shadowOf(book).nextStartedActivity
        assertEquals(RecordVoiceActivity::class.java.name, voice.component!!.className)
        assertEquals(30, voice.getIntExtra("voiceLengthLimit", 0))
        assertEquals("work_cookie=w1", voice.getStringExtra("cookie"))
        // two seconds recorded (the device's recorder writes the file), sent: uploaded to the page's bucket, the page told
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val recorder = Robolectric.buildActivity(RecordVoiceActivity::class.java, voice).setup().get()
        click(recorder.findViewById(R.id.record_audio_fab_record))
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        click(recorder.findViewById(R.id.record_audio_fab_record))
        click(recorder.findViewById(R.id.send_record))
        val web = shadowOf(page.requireView().findViewById<WebView>(R.id.web_view))
        assertEquals("javascript:voiceDone({voiceUrl:'voice/record_voice.m4a',voiceLength:2})",
            await { web.lastEvaluatedJavascript?.takeIf { "voiceDone" in it } })
        assertTrue(recorder.isFinishing)
        assertTrue(UploadCalls.uploaded("tiku", "voice/record_voice.m4a")!!.isNotEmpty())

        page.uploadWrongQuestion()
        settle()
        assertTrue(book.supportFragmentManager.fragments.any { it.isVisible && it.javaClass.simpleName == "UpWrongFragment" })
        screen.pause().stop().destroy()   // off EventBus, which outlives the test
    }

    /** A file the page asks for, picked in the system's picker: uploaded to the page's bucket, and the page told its address. */
    @Test
    fun aFilePickedForThePageIsUploadedAndThePageToldItsAddress() {
        touristLogin()
        ClickHelper.isFastClick()
        val screen = Robolectric.buildActivity(WrongBookActivity::class.java).setup()
        val book = screen.get()
        EventBusUtils.postEvent(Event.WrongBook("3"))
        settle()
        val page = book.supportFragmentManager.findFragmentByTag(WebFragment::class.java.name) as WebFragment
        page.inputFile("""{"fileCategory":["file"],"fileTypes":"png,pdf","filesLimit":1,"uploadbucket":"tiku","bucketkey":"files",""" +
            """"bucketdomain":"https://tiku.example","onSelected":"picked","onUploading":"sending","onUploadComplete":"sent","onError":"failed"}""")
        settle()
        val picker = Robolectric.buildActivity(NormalFilePickActivity::class.java, shadowOf(book).nextStartedActivityForResult.intent).setup().get()
        val doc = Uri.parse("content://com.android.providers.downloads.documents/document/homework.pdf")
        shadowOf(app.contentResolver).registerInputStream(doc, ByteArrayInputStream("%PDF-1.4 homework".toByteArray()))
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(doc))
        shadowOf(book).receiveResult(Intent(book, NormalFilePickActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val web = shadowOf(page.requireView().findViewById<WebView>(R.id.web_view))
        assertEquals("javascript:sent({filename:'homework.pdf',fileurl:'https://tiku.example/files/homework.pdf',filesize:17})",
            await { web.lastEvaluatedJavascript?.takeIf { "sent(" in it } })
        assertEquals("%PDF-1.4 homework", String(UploadCalls.uploaded("tiku", "files/homework.pdf")!!))
        screen.pause().stop().destroy()
    }

    /** The full-screen container, as a dictation's result opens it: the page loaded as the user. */
    @Test
    fun theFullScreenPageIsLoadedAsTheUser() {
        val token = touristLogin()
        val url = "https://www.dictation.example/p-aipen/tingxieresult?recordId=1"
        val page = Robolectric.buildActivity(FullWebActivity::class.java, Intent(app, FullWebActivity::class.java).putExtra("url", url))
            .setup().get()
        val view = page.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertEquals(token, shadowOf(view).lastAdditionalHttpHeaders["token"])
        assertTrue(view.settings.userAgentString.endsWith(GkWebUtil.userAgent(page)))

        // The page pays with WeChat: WeChat's answer, paid, reaches the page's onResult.
        page.startPay("""{"payType":"Weixin","payParams":{"appid":"YOUR_WX_APP_ID","prepayid":"wx2"},"onResult":"wxPaid","onError":"wxNotPaid"}""")
        EventBusUtils.postEvent(Event.WebBean("wx_pay_result", """{"errCode":0}"""))
        assertTrue(await { shadowOf(view).lastEvaluatedJavascript?.takeIf { "wx" in it } }.startsWith("javascript:wxPaid("))
    }

    /** The full-screen container's text-size button: its panel opens, and its scale bar sets the page's viewport. */
    @Test
    fun theFullScreenPagesTextSizeButtonOpensItsPanel() {
        touristLogin()
        val page = Robolectric.buildActivity(FullWebActivity::class.java, Intent(app, FullWebActivity::class.java)
            .putExtra("url", Constants.API_WEB).putExtra("isMini", true)).setup().get()
        click(page.findViewById(R.id.iv_mini_adjustfont))
        val panel = shadowOf(app).latestPopupWindow.apply { assertTrue(isShowing) }.contentView
        panel.findViewById<SeekBar>(R.id.scale_seek_progress).progress = 25
        assertEquals("当前比例：0.5", panel.findViewById<TextView>(R.id.tv_current_scale).text.toString())
        assertTrue("initial-scale=0.5" in shadowOf(page.findViewById<WebView>(R.id.web_view)).lastEvaluatedJavascript)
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

    /** A course the page opens without naming a section: its video screen opens, on no section in particular. */
    @Test
    fun aCourseOpenedWithoutASectionOpensItsVideos() {
        val page = Robolectric.buildActivity(GkWebActivity::class.java, Intent(app, GkWebActivity::class.java).putExtra("url", Constants.API_WEB))
            .setup().get()
        page.openSimpleCourseVideo("""{"courseID":"77"}""")
        settle()
        val video = shadowOf(app).nextStartedActivity
        assertEquals("com.nordeza.video.ui.VideoActivity", video.component!!.className)
        assertEquals("77", video.getStringExtra("courseId"))
        assertEquals("", video.getStringExtra("sectionId"))
    }
}
