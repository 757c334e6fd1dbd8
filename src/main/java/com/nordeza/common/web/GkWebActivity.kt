/*
 * Hosts a WebView that shows the user privacy and about pages, or a page passed in through url,
 * and lets that page call native features. initData wires the toolbar and the keyboard listener,
 * then initWeb sets up the WebView, fills headers and registers this activity as the JavaScript
 * bridge "JsBridgeApp". MyWebViewClient intercepts every navigation: it sends users without a
 * token to the login screen, hands archives and phone links to other apps, records webUrl and
 * area, and reloads the rest through GkWebUtil.load. A payment request from the page stores the
 * names of its result callbacks. The Alipay result comes back through mHandler and the WeChat
 * result through an EventBus event, and both then call one of those callbacks in the page.
 */
package com.nordeza.common.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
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
import com.blankj.utilcode.util.StringUtils
import com.nordeza.common.R
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.databinding.ActivityGkWebBinding
import com.nordeza.common.entity.AlipayUtil.PayInfo
import com.nordeza.common.entity.PrintBean
import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.FileUtils
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.StringHblUtils
import com.nordeza.common.utils.WebViewBugUtils
import com.nordeza.common.utils.keyboard.GlobalLayoutListener
import com.nordeza.common.utils.keyboard.OnKeyboardChangedListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import java.util.HashMap
import com.nordeza.common.support.Event
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * @description: web混合开发
 */
class GkWebActivity : BaseVmActivity<ActivityGkWebBinding>(), OnKeyboardChangedListener {
    /**
     * JvmField makes this a plain Java field. When it is non-null, initWeb loads it.
     * MyWebViewClient also passes it to GkWebUtil.load together with each intercepted URL.
     */
    @JvmField
    var url: String? = null

    /**
     * When non-empty, this replaces the privacy-policy heading that initData sets first.
     */
    @JvmField
    var title: String? = null

    @JvmField
    var from: String? = null

    @JvmField
    var oldPhone: String? = null

    /**
     * refreshMini shows the mini bar only when this is true and the WebView has history. When it
     * is false, onPageFinished lets a meta tag in the page choose between the top bar and the mini
     * bar.
     */
    @JvmField
    var isMini = true
    /**
     * payonError and payonResult hold names of JavaScript functions that the page supplies in
     * startPay. They are spliced into javascript: calls, so each result goes to the callbacks from
     * the latest startPay.
     */
    var payonError: String? = null

    var payonResult: String? = null

    /**
     * The message code that the Alipay thread in startPay posts and that mHandler matches.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * Created once in initClosePopup. showClosePopupWindow shows it only when the page asks for
     * confirmation.
     */
    private var mExitPopup: CommonPopup? = null

    /**
     * Filled by GkWebUtil.webHeader in initWeb, then sent with every loadUrl and GkWebUtil.load in
     * this file.
     */
    val headers = HashMap<String, String>()


    /**
     * Created only when SpUtils holds "is_one_install". Otherwise it stays null, and the safe call
     * in startPay sends no WeChat request.
     */
    private var api: IWXAPI? = null

    /**
     * MyWebViewClient sets this to true for any intercepted URL that contains "//"; nothing in
     * this file resets it.
     */
    private var isSurpport = false

    override val layoutId: Int
        get() = R.layout.activity_gk_web

    /**
     * The privacy page is loaded before initWeb installs the client and settings, and before
     * headers is filled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        WebViewBugUtils.assistActivity(this)
        mBinding?.let { binding ->
            mBinding?.tvWebTitle?.text = "用户隐私政策"
            binding.webView.loadUrl(Constants.REGISUSERPAGE, headers)
            if (!title.isNullOrEmpty()) {
                mBinding?.tvWebTitle?.text = title
            }
            // GlobalLayoutListener watches rootView and reports keyboard show and hide to
            // onChange.
            binding.rootView.viewTreeObserver
                .addOnGlobalLayoutListener(
                    GlobalLayoutListener(
                        binding.rootView,
                        this
                    )
                )
            // This must run before any click can reach showClosePopupWindow; otherwise mExitPopup
            // is null and the confirmation is silently skipped.
            initClosePopup()

            // The long press also shows the URL as a toast. Returning true consumes the press, so
            // the click listener below does not fire as well.
            binding.ivMiniClose.setOnLongClickListener { //将文本内容放到系统剪贴板里。
                showToast(binding.webView.url)
                val url = binding.webView.url
                StringHblUtils.copyContentToClipboard(url, applicationContext)
                true
            }

            // Goes back through the history when possible and then recomputes mini-bar visibility.
            // With no history it starts the close flow.
            mBinding?.ivMiniBack?.setOnClickListener {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    refreshMini()
                } else {
                    showClosePopupWindow()
                }
            }
            binding.ivMiniClose.setOnClickListener {
                showClosePopupWindow()
            }
        }
        initWeb()

        // The top back button finishes at once, without asking the page. The two radio buttons
        // swap the title and the page between about and privacy.
        mBinding?.let { binding ->
            binding.back.setOnClickListener {
                killMyself()
            }
            binding.rbAbout.setOnClickListener {
                binding.tvWebTitle.text = "关于学习助手"
                binding.webView.loadUrl("https://www.exam-app.example/page/1", headers)
            }
            binding.rbYinsi.setOnClickListener {
                binding.tvWebTitle.text = "用户隐私政策"
                binding.webView.loadUrl(Constants.REGISUSERPAGE, headers)
            }
        }
    }

    /**
     * The WebView's cache is cleared through GkWebUtil after the base class has finished its own
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding?.let {
            val webView: WebView = it.webView
            GkWebUtil.clearCache(webView)
        }
    }

    /**
     * The mini bar is shown only when both isMini and canGoBack are true; any other case hides it
     * with GONE.
     */
    private fun refreshMini() {
        mBinding?.let {
            it.linearMini.visibility = if (isMini && it.webView.canGoBack()) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        mBinding?.webView?.webChromeClient = WebChromeClient()
        // The client keeps this activity as mContext and writes webUrl, area and isSurpport on it.
        mBinding?.webView?.webViewClient = MyWebViewClient(WeakReference(this).get())
        val context: Context = this
        // headers is filled here, so only loads issued after this line carry it.
        GkWebUtil.webHeader(context, headers)
        val settings: WebSettings = mBinding?.webView?.settings!!
        settings.domStorageEnabled = true // 打开本地缓存提供JS调用
        settings.useWideViewPort = true
        settings.allowFileAccess = true // 设置允许访问文件数据
        settings.setSupportZoom(false)
        settings.loadWithOverviewMode = true
        settings.blockNetworkImage = false
        // The cache is bypassed, so every page is fetched from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        //支持js
        settings.javaScriptEnabled = true
        //允许数据库本地存储
        settings.databaseEnabled = true
        //缩放操作
        settings.builtInZoomControls = true
        settings.loadsImagesAutomatically = true //支持自动加载图片
        settings.setAppCacheEnabled(true)
        settings.mediaPlaybackRequiresUserGesture = false;
        // The app's own agent text is appended to the default user agent, not used in place of it.
        settings.userAgentString = settings.userAgentString + GkWebUtil.userAgent(context)
        //支持js
        mBinding?.webView?.addJavascriptInterface(this, "JsBridgeApp")
        // This switch is process-wide and affects every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(true) //调试模式
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mBinding?.webView?.requestFocus()
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //支持第三方cookie
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(mBinding?.webView, true)
        // When url is set, this load replaces the privacy page that initData started.
        url?.let { it1 -> mBinding?.webView?.loadUrl(it1, headers) }
        if (SpUtils.contains("is_one_install")) {
            api = WXAPIFactory.createWXAPI(context, Constants._WX_APP_ID)
            api?.registerApp(Constants._WX_APP_ID)
        }
        LogUtil.d("headers: " + GsonUtils.toJson(headers));
        LogUtil.d("userAgentString: " + settings.userAgentString);

    }

    private var area = ""
    private var webUrl = ""

    class MyWebViewClient(val mContext: GkWebActivity?) : WebViewClient() {

        /**
         * Older string overload. It repeats the WebResourceRequest overload step by step, so any
         * change must be made in both.
         */
        override fun shouldOverrideUrlLoading(view: WebView, urls: String): Boolean {
            LogUtil.e("shouldOverrideUrlLoading url : $urls")
            // Returning true cancels the load, so any scheme other than these four is dropped.
            if (!(urls.startsWith("http://") || urls.startsWith("https://") || urls.startsWith("nordeza://") || urls.startsWith("tel:"))) {
                return true
            }
            if (urls.contains("www.exam-app.example/user/login ")) {
                val auth_token: String? = SpUtils.getString("auth_token")
                if (auth_token.isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return true
                }
            }
            // Login and create pages on the app host open the native login for a result when no
            // auth_token is stored. The fallback 103 equals 0x0067.
            if (urls.contains("exam-app.example") && (urls.contains("/user/login") || (urls.contains("/user/create")))) {
                //判断是否登录 未登录 打开登录界面
                val auth_token: String? = SpUtils.getString("auth_token")
                if (auth_token.isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity")
                        .navigation(mContext, mContext?.REQUEST_CODE_LOGING_BACK ?: 103)
                    return true
                }
            }
            //下载文件用外部应用打开
            if (urls.endsWith(".zip") || urls.endsWith(".rar") || urls.endsWith(".apk")) {
                // endsWith tests only the end of the string, so a URL with a query after the
                // extension skips this branch.
                val uri: Uri = Uri.parse(urls)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(intent)
                return true
            }
            if (urls.startsWith("tel:")) {
                // Loading stops and the tel: URI goes to whatever app handles ACTION_VIEW for it.
                view.stopLoading()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urls))
                mContext?.startActivity(intent)
                return true
            }
            if (mContext != null) {
                mContext.webUrl = urls
            }
            if (urls.indexOf("//") != -1) {
                if (mContext != null) {
                    mContext.area = urls.substring(urls.indexOf("//") + 2)
                }
                //判断域名中是否包含/
                var isNot: Boolean = !(mContext != null && mContext.area!!.contains("/"))
                if (!isNot) {
                    if (mContext != null) {
                        mContext.area = mContext.area!!.substring(0, mContext.area!!.indexOf("/"))
                    }
                }
                if (mContext != null) {
                    mContext.isSurpport = true
                }
            }
            if (null!=mContext) {
                // Returning true below cancels the WebView's own load; what is shown next depends
                // on GkWebUtil.load with the start url, the new URL and headers.
                GkWebUtil.load(view, mContext.url, urls, mContext.headers)
            }
            // Recomputed after each interception so the mini bar follows the new history state.
            mContext?.refreshMini()
            return true
        }

        /**
         * Newer overload. Its steps and return values match the string overload above.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            LogUtil.e("shouldOverrideUrlLoading request : $url")
            Uri.parse(Uri.decode(url))
            if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("nordeza://") || url.startsWith("tel:"))) {
                return true
            }
            if (url.contains("www.exam-app.example/user/login ")) {
                val auth_token: String? = SpUtils.getString("auth_token")
                if (auth_token.isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return true
                }
            }
            if (url.contains("exam-app.example") && (url.contains("/user/login") || (url.contains("/user/create")))) {
                //判断是否登录 未登录 打开登录界面
                val auth_token: String? = SpUtils.getString("auth_token")
                if (auth_token.isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity")
                        .navigation(mContext, mContext?.REQUEST_CODE_LOGING_BACK ?: 103)
                    return true
                }
            }
            //下载文件用外部应用打开
            if (url.endsWith(".zip") || url.endsWith(".rar") || url.endsWith(".apk")) {
                val uri: Uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(intent)
                return true
            }
            if (url.startsWith("tel:")) {
                view.stopLoading()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                mContext?.startActivity(intent)
                return true
            }
            if (mContext != null) {
                mContext.webUrl = url
            }
            // Same host extraction as the string overload.
            if (url.indexOf("//") != -1) {
                if (mContext != null) {
                    val AreaString: String = url.substring(url.indexOf("//") + 2)
                    mContext.area = AreaString
                }
                //判断域名中是否包含/
                var isNot: Boolean = !(mContext != null && mContext.area!!.contains("/"))
                if (!isNot) {
                    if (mContext != null) {
                        mContext.area =
                            mContext.area!!.substring(0, mContext.area!!.indexOf("/"))
                    }
                }
                if (mContext != null) {
                    mContext.isSurpport = true
                }
            }
            if (null != mContext) {
                GkWebUtil.load(view, mContext.url, url, mContext.headers)
            }
            mContext?.refreshMini()
            return true
        }


        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            LogUtil.e("onLoadResource url : " + url);
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // The initial scale is reset before each page starts.
            view?.setInitialScale(520);
            super.onPageStarted(view, url, favicon);
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url);
            Log.d("onPageFinished", "" + url);
            if (mContext != null) {
                mContext.mBinding?.let {
                    if (it.webView == null) return
                    val webViewQy: WebView = it.webView
                    if (webViewQy != null) {
                        if (!mContext.isMini) {
                            // evaluateJavascript returns a JSON value, so a missing meta gives
                            // "null" and shows the top bar. Any value containing "1" hides it and
                            // shows the mini bar.
                            webViewQy.evaluateJavascript("try{document.getElementsByTagName('meta')['nordeza_hideTitleBar_showLeftNav'].content}catch(e){}") { values ->
                                Log.d("meta", "nordeza_hideTitleBar_showLeftNav: $values")
                                if (values.isNullOrEmpty() || !values.contains("1")) {
                                    it.rlTop.visibility = View.VISIBLE
                                    it.linearMini.visibility = View.GONE
                                } else {
                                    it.rlTop.visibility = View.GONE
                                    it.linearMini.visibility = View.VISIBLE
                                }
                            }
                        }
                        // When the meta content contains "1", the screen is kept on. Nothing in
                        // this file clears the flag afterwards.
                        webViewQy.evaluateJavascript("try{document.getElementsByTagName('meta')['nordeza_prevent_screen_sleep'].content}catch(e){}") { values ->
                            LogUtil.e("values===$values")
                            if (values != null) if (values.contains("1")) mContext.window.addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the page on the bridge thread. Empty input, or a result missing payType or
     * payParams, returns with nothing stored. The callback names are saved before dispatch, so the
     * result handlers can find them.
     */
    @JavascriptInterface
    fun startPay(payInfo: String) {
        if (payInfo == "") return
        val finaPayResult = GsonUtils.fromJson(payInfo, PayInfo::class.java);
        if (finaPayResult.payType == null || null == finaPayResult.payParams) {
            return
        }
        payonError = finaPayResult?.onError
        payonResult = finaPayResult?.onResult
        if ("Alipay" == finaPayResult.payType) {
            // payV2 blocks until the user finishes, so it runs on its own thread and posts the
            // result map to mHandler.
            Thread {
                val alipay =
                    PayTask(this@GkWebActivity)
                val result = alipay.payV2(finaPayResult.payParams.orderInfo, true)
                Log.i("paymap", result.toString() + "")
                val msg = Message()
                msg.what = SDK_PAY_FLAG;
                msg.obj = result
                mHandler.sendMessage(msg)
            }.start()
        } else if ("Weixin" == finaPayResult.payType) {
            // The page's parameters are copied into a PayReq unchanged. The outcome arrives later
            // through the EventBus event handled by onPayResult.
            val wxPayReq = PayReq()
            wxPayReq.appId = finaPayResult.payParams.appid // 微信支付分配的APPID
            wxPayReq.partnerId = finaPayResult.payParams.partnerid
            wxPayReq.prepayId = finaPayResult.payParams.prepayid
            wxPayReq.nonceStr = finaPayResult.payParams.noncestr
            wxPayReq.timeStamp = finaPayResult.payParams.timestamp // 时间戳
            wxPayReq.packageValue = finaPayResult.payParams.packageValue
            wxPayReq.sign = finaPayResult.payParams.sign
            api?.sendReq(wxPayReq)
        }
    }

    /**
     * 0x0067 is 103, the same value MyWebViewClient falls back to when mContext is null.
     */
    private val REQUEST_CODE_LOGING_BACK = 0x0067

    /**
     * 处理支付完成信息
     */
    private val mHandler: Handler = object : Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity. For
        // this Activity that is the main thread, so runOnUiThread below runs straight away.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val map = msg.obj as Map<String?, String?>
                    val payResult =
                        com.nordeza.common.entity.AlipayUtil.PayResult(
                            map!!
                        )
                    val resultInfo: String = payResult.result
                    val resultStatus = payResult.resultStatus
                    // The whole PayResult is serialised to JSON and passed to the callback inside
                    // single quotes.
                    val string = GsonUtils.toJson(payResult)
                    // Only a resultStatus equal to "9000" reaches payonResult. Any other status,
                    // including null, goes to payonError.
                    if (TextUtils.equals(
                            resultStatus,
                            "9000"
                        )
                    ) {
                        runOnUiThread {
                            mBinding?.let {
                                mBinding?.webView?.evaluateJavascript(
                                    "javascript:$payonResult('$string')"
                                ) { values -> }
                            }
                        }
                    } else {
                        runOnUiThread {
                            mBinding?.let {
                                mBinding?.webView?.evaluateJavascript(
                                    "javascript:$payonError('$string')"
                                ) { values -> }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun killMyself() {
        finish()
    }

    /**
     * isUp follows isShow. height is always sent as 0, whatever keyboardHeight is. The try/catch
     * keeps pages without onChangeKeyBoardState free of script errors.
     */
    override fun onChange(
        isShow: Boolean,
        keyboardHeight: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
        Log.d(TAG, "键盘是否展开: $isShow")
        Log.d(TAG, "键盘高度(px): $keyboardHeight")
        Log.d(TAG, "屏幕宽度(px): $screenWidth")
        Log.d(TAG, "屏幕可用高度(px): $screenHeight")
        if (isShow) { // 展开
            mBinding?.let {
                it.webView.evaluateJavascript(
                    "try{javascript:onChangeKeyBoardState({\"isUp\":true, \"height\":0})}catch(e){}"
                ) {
                    LogUtil.e(it)
                }
            }
        } else { // 收缩
            mBinding?.let {
                it.webView.evaluateJavascript(
                    "try{javascript:onChangeKeyBoardState({\"isUp\":false, \"height\":0})}catch(e){}"
                ) { LogUtil.e(it) }
            }
        }
    }

    /**
     * The bridge thread cannot finish the activity directly, so the finish is posted to the UI
     * thread.
     */
    @JavascriptInterface
    fun closeCurrentWebview() {
        Log.i("WebNewActivity", "closeCurrentWebview====closecloseclose")
        runOnUiThread {
            killMyself()
        }
    }

    /**
     * Malformed JSON throws JSONException on the bridge thread before any UI work is done. Without
     * a courseID key nothing opens, and a missing sectionID is sent as "".
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openCourseVideo(courseObject: String?) {
        LogUtil.e("openCourseVideo $courseObject")
        val jsonObject = JSONObject(courseObject)
        runOnUiThread {
            if (jsonObject.has("courseID")) {
                var sectionID = ""
                if (jsonObject.has("sectionID")) { // 如果有此参数就赋值，不然就默认为 ""
                    sectionID = jsonObject.getString("sectionID")
                }
                //播放课程详情
                ARouter.getInstance().build("/video/VideoActivity")
                    .withString("courseId", jsonObject.getString("courseID"))
                    .withString("sectionId", sectionID).navigation()

            }
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openSimpleCourseVideo(courseObject: String?) {
        LogUtil.e("openSimpleCourseVideo $courseObject")
        val jsonObject = JSONObject(courseObject)
        runOnUiThread {
            // optString yields "" for a missing sectionID, which gives the same result as
            // openCourseVideo.
            if (jsonObject.has("courseID")) { //简介
                //播放智课详情
                ARouter.getInstance().build("/video/VideoActivity")
                    .withString("courseId", jsonObject.getString("courseID"))
                    .withString("sectionId", jsonObject.optString("sectionID")).navigation()
            }
        }
    }

    /**
     * The argument is a JSON object whose url value opens in FullWebActivity with isMini set to
     * true.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun navigateWebPage(url: String) {
        val jsonObject = JSONObject(url)
        LogUtil.e("navigateWebPage : $url")
        runOnUiThread {
            val url = jsonObject["url"].toString()
            ARouter.getInstance().build("/web/FullWebActivity")
                .withString("url", url)
                .withBoolean("isMini", true)
                .navigation()
        }
    }

    @JavascriptInterface
    fun quitApp(confirm: String?) {
    }


    @JavascriptInterface
    @Throws(JSONException::class)
    fun closePage() {
        // Same as closeCurrentWebview: the finish is posted to the UI thread.
        LogUtil.e("closePage")
        runOnUiThread {
            killMyself()
        }
    }

    @JavascriptInterface
    fun sendPrintRequest(options: String?) {
        LogUtil.e("sendPrintRequest options : $options")
        // Options mentioning "machine" print only when the parsed machine is "system", so
        // {"machine":"other"} prints nothing. Any other non-null options print, and null does
        // nothing.
        if (options != null && options.contains("machine")) {
            val printBean = GsonUtils.fromJson(options, PrintBean::class.java)
            if ("system" == printBean.machine) {
                runOnUiThread {
                    createWebPrintJob()
                }
            }
        } else if (options != null) {
            runOnUiThread {
                createWebPrintJob()
            }
        }
    }

    /**
     * The print dialog is started from the WebView's current page. Afterwards the app's folder
     * under the SD card's Download folder is deleted, and any exception from that delete is
     * ignored.
     */
    private fun createWebPrintJob() {
        if (mBinding == null) return
        if (mBinding?.webView == null) return
        val printManager = getSystemService(PRINT_SERVICE) as PrintManager
        val jobName: String = getString(R.string.app_name) + " Document"
        val printAdapter = mBinding?.webView!!.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
        var sdPath =
            GkUtils.getSDCardPath() + "/Download/" + packageName
        try {
            FileUtils.DeleteFolder(sdPath)
        } catch (e: Exception) {
        }
    }

    /**
     * The popup cannot be dismissed by touching outside it. OK finishes the activity.
     */
    private fun initClosePopup() {
        mExitPopup = CommonPopup(this)
        mExitPopup!!.setOutSideTouchable(false)
        mExitPopup!!.setTip("确定退出当前模块？")
        mExitPopup!!.setOKClickListener(object : CommonPopup.OnOKClickListener {
            override fun onClick() {
                killMyself()
            }
        })
    }

    private fun showClosePopupWindow() {
        if (mBinding?.webView != null) {
            // The page is asked through onGKWindowWillClose. The callback receives JSON, so only a
            // numeric 1 shows the confirmation. A string "1", a missing function ("null") or any
            // other value closes at once.
            mBinding?.webView!!.evaluateJavascript("javascript:onGKWindowWillClose()") { values ->
                if (!StringUtils.isEmpty(values) && "1" == values) {
                    mExitPopup?.showPopupWindow()
                } else {
                    killMyself()
                }
            }
        } else {
            killMyself()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {}

    /** WeChat Pay's answer (WXPayEntryActivity): paid (errCode 0) goes to the page's onResult, anything else to its onError. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(event: Event.WebBean) {
        if ("wx_pay_result" != event.type) return
        // A missing errCode defaults to -1 and goes to payonError. event.url must be valid JSON,
        // or JSONObject throws.
        val callback = if (JSONObject(event.url).optInt("errCode", -1) == 0) payonResult else payonError
        mBinding?.webView?.evaluateJavascript("javascript:$callback('${event.url}')") { }
    }
    override fun cancelFullScreen(): Boolean {
        return false
    }
}
