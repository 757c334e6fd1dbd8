/*
 * Hosts a full-screen WebView that loads the intent's url with the identity headers from GkWebUtil
 * and exposes itself to the page as "JsBridgeApp". Every link passes through overrideUrl, which
 * sends same-site pages back through GkWebUtil.load so the headers go with them. After each
 * finished page, and on each Event.DoCardBean, sendCommand calls the page's JS function named by
 * command with value. startPay stores the page's onResult/onError names in payonResult/payonError.
 * The Alipay worker thread or the later WeChat event in onPayResult reads them, so a payment must
 * start before its answer arrives.
 */
package com.nordeza.common.web

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.R
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.databinding.ActivityFullWebBinding
import com.nordeza.common.entity.AlipayUtil.PayInfo
import com.nordeza.common.entity.AlipayUtil.PayResult
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewPortUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Full-screen H5 page (/web/FullWebActivity: url, isMini, command, value). With isMini the title bar
 * gives way to the small back/close bar. A card command (command, value) is handed to the page
 * once it has loaded, and again whenever the pen touches the card while this page is in front
 * (Event.DoCardBean): the page's JS function named by command is called with value.
 */
class FullWebActivity : BaseVmActivity<ActivityFullWebBinding>() {
    @JvmField
    var url: String? = null

    @JvmField
    var isMini = false

    @JvmField
    var command: String? = null

    @JvmField
    var value: String? = null

    val headers = HashMap<String, String>()
    /**
     * These hold callback names the page gives in startPay. They are fields because the WeChat
     * answer arrives later, through onPayResult.
     */
    private var payonResult: String? = null
    private var payonError: String? = null
    /**
     * This lets the Alipay worker thread post its JS call back to the main thread, where the
     * WebView has to be called.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.activity_full_web

    override fun initData() {
        // Each intent extra wins when present; otherwise the field's existing value stays.
        url = intent.getStringExtra("url") ?: url
        isMini = intent.getBooleanExtra("isMini", isMini)
        command = intent.getStringExtra("command") ?: command
        value = intent.getStringExtra("value") ?: value
        // Without a binding nothing is wired and no page loads.
        val binding = mBinding ?: return
        binding.rlTop.visibility = if (isMini) View.GONE else View.VISIBLE
        binding.linearMini.visibility = if (isMini) View.VISIBLE else View.GONE
        binding.back.setOnClickListener { goBack() }
        binding.ivMiniBack.setOnClickListener { goBack() }
        binding.ivMiniClose.setOnClickListener { finish() }
        binding.ivMiniAdjustfont.setOnClickListener { ViewPortUtil.showajustDialog(this, binding.webView) }
        // initWeb runs before loadUrl, so the settings, headers, bridge and clients are ready for
        // the first request.
        initWeb(binding.webView)
        url?.let { binding.webView.loadUrl(it, headers) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb(webView: WebView) {
        // Headers are filled once here and reused for every in-site load, so their timestamp stays
        // the one from when the screen opened.
        GkWebUtil.webHeader(this, headers)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.allowFileAccess = true
        settings.setSupportZoom(false)
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mediaPlaybackRequiresUserGesture = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // The app marks are appended, not substituted, so the WebView's own agent stays at the
        // front.
        settings.userAgentString = settings.userAgentString + GkWebUtil.userAgent(this)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // Only the @JavascriptInterface methods of this activity can be called from the page, as
        // JsBridgeApp.name(...).
        webView.addJavascriptInterface(this, "JsBridgeApp")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                mBinding?.tvWebTitle?.text = title
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                overrideUrl(view, request.url.toString())

            // This runs on every finished page, so each in-site navigation gets the command again.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                sendCommand()
            }
        }
    }

    /** The site's pages open inside; login pages open the app's login; other sites' pages, files and phone numbers open outside. */
    private fun overrideUrl(view: WebView, url: String): Boolean {
        if (url.startsWith("tel:") || url.endsWith(".apk") || url.endsWith(".zip") || url.endsWith(".rar")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }
        // Any other scheme is swallowed: the method returns true and nothing opens.
        if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("nordeza://"))) return true
        // The app login opens only when no auth_token is stored. Logged-in users load the login
        // URL like any other page. The result comes back with request code 103.
        if (url.contains("/user/login") && SpUtils.getString("auth_token").isNullOrEmpty()) {
            ARouter.getInstance().build("/login/LoginActivity").navigation(this, 103)
            return true
        }
        // This always returns true, so even same-site pages are loaded by hand with the headers.
        GkWebUtil.load(view, this.url, url, headers)
        return true
    }

    private fun sendCommand() {
        val cmd = command
        if (cmd.isNullOrEmpty()) return
        // Backslashes are escaped first, then single quotes, so value fits a single-quoted JS
        // string; "it's" becomes "it\'s". Reversing the order would double the backslash just
        // added.
        val arg = (value ?: "").replace("\\", "\\\\").replace("'", "\\'")
        // The try/catch keeps a page without that function from raising an error, and the result
        // is only logged.
        mBinding?.webView?.evaluateJavascript("try{javascript:$cmd('$arg')}catch(e){}") { LogUtil.d("command $cmd: $it") }
    }

    private fun goBack() {
        val webView = mBinding?.webView
        // The back action steps back through page history first and leaves the screen only when
        // none is left.
        if (webView != null && webView.canGoBack()) webView.goBack() else finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        goBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoCard(event: Event.DoCardBean) {
        // The card's command replaces the stored one, so later page loads send the newest card
        // too.
        command = event.command
        value = event.value
        sendCommand()
    }

    /** WeChat Pay's answer (WXPayEntryActivity): paid (errCode 0) goes to the page's onResult, anything else to its onError. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(event: Event.WebBean) {
        if ("wx_pay_result" != event.type) return
        // event.url carries WeChat's answer as JSON. {"errCode":0} picks onResult; a missing
        // errCode reads as -1 and picks onError.
        val callback = if (JSONObject(event.url).optInt("errCode", -1) == 0) payonResult else payonError
        mBinding?.webView?.evaluateJavascript("javascript:$callback('${event.url}')", null)
    }

    override fun onDestroy() {
        // The cache is cleared before super, while the binding still holds the WebView.
        mBinding?.webView?.let { GkWebUtil.clearCache(it) }
        super.onDestroy()
    }

    @JavascriptInterface
    fun closePage() {
        // Bridge calls arrive off the main thread, so UI work is posted with runOnUiThread.
        runOnUiThread { finish() }
    }

    @JavascriptInterface
    fun closeCurrentWebview() {
        runOnUiThread { finish() }
    }

    @JavascriptInterface
    fun navigateWebPage(json: String) {
        // A missing url becomes "".
        val target = JSONObject(json).optString("url")
        runOnUiThread {
            // This opens a new instance of this screen in mini mode.
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", target)
                .withBoolean("isMini", true).navigation()
        }
    }

    @JavascriptInterface
    fun openCourseVideo(json: String?) {
        val course = JSONObject(json ?: "{}")
        // Without courseID no video opens. A missing sectionID is passed as "".
        if (!course.has("courseID")) return
        runOnUiThread {
            ARouter.getInstance().build("/video/VideoActivity")
                .withString("courseId", course.getString("courseID"))
                .withString("sectionId", course.optString("sectionID")).navigation()
        }
    }

    @JavascriptInterface
    fun openSimpleCourseVideo(json: String?) = openCourseVideo(json)

    /** Pays with Alipay or WeChat as the page asks, then calls the page's onResult / onError. */
    @JavascriptInterface
    fun startPay(payInfo: String) {
        if (payInfo.isEmpty()) return
        val info = GsonUtils.fromJson(payInfo, PayInfo::class.java)
        // Without payParams no callback names are stored and no payment starts.
        val params = info.payParams ?: return
        payonResult = info.onResult
        payonError = info.onError
        if ("Alipay" == info.payType) {
            Thread {
                // payV2 blocks until the Alipay screen returns, so it runs on its own thread.
                // resultStatus "9000" picks onResult.
                val result = PayTask(this).payV2(params.orderInfo, true)
                val payResult = PayResult(result)
                val callback = if (payResult.resultStatus == "9000") payonResult else payonError
                val json = GsonUtils.toJson(payResult)
                mainHandler.post {
                    mBinding?.webView?.evaluateJavascript("javascript:$callback('$json')", null)
                }
            }.start()
        } else if ("Weixin" == info.payType) {
            // WeChat answers later through Event.WebBean, which onPayResult handles with the names
            // stored above.
            val api = WXAPIFactory.createWXAPI(this, Constants.get_WX_APP_ID())
            api.registerApp(Constants.get_WX_APP_ID())
            api.sendReq(PayReq().apply {
                appId = params.appid
                partnerId = params.partnerid
                prepayId = params.prepayid
                nonceStr = params.noncestr
                timeStamp = params.timestamp
                packageValue = params.packageValue
                sign = params.sign
            })
        }
    }
}
