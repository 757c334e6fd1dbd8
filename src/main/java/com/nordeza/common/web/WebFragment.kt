/*
 * Shows a web page in a WebView and exposes this fragment to the page's scripts as "JsBridgeApp",
 * so the page can start Alipay or WeChat payments, record voice, pick images or files, open course
 * videos, print and close the module. Results go back by evaluating JavaScript functions whose
 * names the page supplied (payment and voice callbacks) or fixed names (keyboard state,
 * window-will-close). initData registers on the event bus, reads the arguments, builds the UI,
 * then configures the main WebView and a second WebView used only for printing. MyWebViewClient
 * filters every navigation and, once a page finishes while printWeb is set, starts the system
 * print job. Closing posts a "right_remove" event instead of finishing anything itself, and bus
 * events carry reloads, recorded audio and WeChat pay results back in.
 */
package com.nordeza.common.web

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.nordeza.common.R
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.databinding.FragmentWebBinding
import com.nordeza.common.entity.AlipayUtil.PayInfo
import com.nordeza.common.entity.AlipayUtil.PayResult
import com.nordeza.common.entity.AudioInputBean
import com.nordeza.common.entity.InputFile
import com.nordeza.common.entity.InputVoice
import com.nordeza.common.entity.PrintBean
import com.nordeza.common.popup.CameraAlbumPop
import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.support.CameraAlbumHelper
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.support.FilePickerHelper
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.FileUtils
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.StringHblUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.utils.WebViewBugUtils
import com.nordeza.common.utils.keyboard.GlobalLayoutListener
import com.nordeza.common.utils.keyboard.OnKeyboardChangedListener
import com.nordeza.common.widget.record.RecordVoiceActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements OnKeyboardChangedListener so the GlobalLayoutListener attached in initUI can report
 * keyboard changes to onChange.
 */
class WebFragment : BaseFragment<FragmentWebBinding>(), OnKeyboardChangedListener {

    /**
     * Pending callback from the single-file openFileChooser path; the crop result or a picker
     * cancel delivers to it and to mValueCallback, whichever is non-null.
     */
    internal var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser; it receives a one-element array on a successful
     * crop and null on cancel or a failed crop.
     */
    internal var mValueCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Request code passed to the login route so its result comes back to this fragment's activity;
     * MyWebViewClient falls back to the same 103 when it has no fragment.
     */
    private val REQUEST_CODE_LOGING_BACK = 103

    /**
     * Created lazily on the first camera or album choice and set to null in onHiddenChanged when
     * hidden, so the next pick builds a new helper.
     */
    internal var cameraAlbumHelper: CameraAlbumHelper? = null
    private var filePickerHelper: FilePickerHelper? = null

    /**
     * url, title, from, oldPhone and isMini are filled from the arguments by initBundle; isMini
     * true hides the full top bar in favour of the mini back and close buttons.
     */
    var url: String? = null
    var title: String? = null
    var from: String? = null
    var oldPhone: String? = null
    var isMini = true

    /**
     * area, webUrl and isSurpport are written by MyWebViewClient on each navigation it handles;
     * area holds the text between "//" and the next "/".
     */
    private var area = ""
    private var webUrl = ""
    private var isSurpport: Boolean = false
    /**
     * Names of the page's JavaScript functions from the last startPay call; mHandler uses them for
     * Alipay and onMessageEvent for WeChat results.
     */
    var payonError: String? = null
    var payonResult: String? = null
    /**
     * Value of Message.what that marks an Alipay result posted from the payment thread.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * Created only when SpUtils holds "is_one_install"; startPay's WeChat branch dereferences it
     * with !!, so that key must have been present when initWeb or initWebPrint ran.
     */
    private var api: IWXAPI? = null

    private var mExitPopup: CommonPopup? = null
    /**
     * Which WebView the next webPrint call prints; a non-null value also tells onPageFinished that
     * a print is waiting for a page load.
     */
    private var printWeb: WebView? = null

    /**
     * Handler bound to the looper of the thread that constructs the fragment; it receives the
     * Alipay result map sent from the worker thread in startPay.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map returned by PayTask.payV2.
                val resultInfo = msg.obj as Map<String, String>
                val payResult = PayResult(resultInfo)
                val resultInfo1: String = payResult.getResult()
                val resultStatus: String = payResult.getResultStatus()
                // The whole PayResult is serialised to JSON and passed as one single-quoted string
                // argument, e.g. payonResult "onPay" gives "javascript:onPay('{...}')".
                val result = GsonUtils.toJson(payResult)
                // Only the status string "9000" reaches payonResult; every other status, including
                // an empty one, goes to payonError.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity?.runOnUiThread(Runnable {
                        mBinding?.webView?.evaluateJavascript(
                            "javascript:${payonResult}('${result}')"
                        ) { value: String? ->
                        }
                    })
                } else {
                    activity?.runOnUiThread(Runnable {
                        mBinding?.webView?.evaluateJavascript(
                            "javascript:${payonError}('${result}')"
                        ) { value: String? ->
                        }
                    })
                }
            }
        }

    }

    /**
     * Defaults used until inputVoice replaces them with names from the page's JSON; voiceonSuccess
     * is later called by the post_record_f branch of onMessageEvent.
     */
    var voiceonError: String = "onError"
    var voiceonSuccess: String = "onSuccess"

    companion object {
        /**
         * Packs the arguments into a Bundle under the keys initBundle reads back; from and
         * oldPhone default to empty strings rather than null.
         */
        fun newInstance(
            url: String?, title: String? = "", from: String = "", oldPhone: String = "", isMini: Boolean = true
        ): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putString("from", from)
            bundle.putString("oldPhone", oldPhone)
            bundle.putBoolean("isMini", isMini)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    /**
     * Order matters: initBundle must fill from, title and url before initUI reads them, and initUI
     * may set a default url and creates filePickerHelper before initWeb loads the page.
     */
    override fun initData() {
        EventBusUtils.register(this)
        initBundle()
        initUI()
        initWeb()
        initWebPrint()
    }

    /**
     * Only the cache is cleared here; the WebView itself is destroyed later in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mBinding != null) {
            GkWebUtil.clearCache(mBinding!!.webView)
        }
    }

    /**
     * Every result is handed to both helpers; cameraAlbumHelper is null if no camera or album pick
     * has started since creation or since the fragment was last hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        filePickerHelper?.onActivityResult(requestCode, resultCode, data)
        cameraAlbumHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only keys that are present overwrite the fields, so isMini keeps its default true when the
     * Bundle lacks it.
     */
    private fun initBundle() {
        if (arguments != null) {
            if (requireArguments().containsKey("url")) {
                url = requireArguments().getString("url")
            }
            if (requireArguments().containsKey("title")) {
                title = requireArguments().getString("title")
            }
            if (requireArguments().containsKey("from")) {
                from = requireArguments().getString("from")
            }
            if (requireArguments().containsKey("oldPhone")) {
                oldPhone = requireArguments().getString("oldPhone")
            }
            if (requireArguments().containsKey("isMini")) {
                isMini = requireArguments().getBoolean("isMini")
            }
        }
    }

    private fun initUI() {
        WebViewBugUtils.assistActivity(requireActivity() as Activity)
        mBinding?.let { binding ->
            if ("about" == from ?: "") {
                binding.tvWebTitle.text = "关于示例应用"
                if (url.isNullOrEmpty()) {
                    url = "https://www.app.example/page/1"
                }
            }

            if (!title.isNullOrEmpty()) {
                binding.tvWebTitle.text = title
            }
            binding.back.setOnClickListener { showClosePopupWindow() }
            // Long-pressing the mini close button shows the current page URL and copies it to the
            // clipboard.
            binding.ivMiniClose.setOnLongClickListener {
                showToast(binding.webView.url)
                StringHblUtils.copyContentToClipboard(binding.webView.url, activity!!)
                return@setOnLongClickListener true
            }
            // The mini back button walks the WebView history first and only asks to close once
            // there is nothing to go back to.
            binding.ivMiniBack.setOnClickListener {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    showClosePopupWindow()
                }
            }
            binding.ivMiniClose.setOnClickListener { showClosePopupWindow() }
            // Sets the initial bar layout; when isMini is false, onPageFinished may still switch
            // bars based on a meta tag in the page.
            if (isMini) {
                binding.rlTop.visibility = View.GONE
                binding.linearMini.visibility = View.VISIBLE
            }

            ViewUtil.onTouchClick(binding.ivMiniBack)
            ViewUtil.onTouchClick(binding.ivMiniClose)

            // The listener measures layout changes on rootView and reports keyboard show and hide
            // to onChange.
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(
                    binding.rootView, this
                )
            )
        }
        initClosePopup()

        // The cast throws ClassCastException if the hosting activity is not a ComponentActivity;
        // the helper is tied to the main WebView.
        filePickerHelper = FilePickerHelper(requireActivity() as ComponentActivity, mBinding!!.webView)
    }

    /**
     * Extra request headers filled by GkWebUtil.webHeader and sent with every loadUrl and
     * GkWebUtil.load call; both init methods fill the same map, and repeated keys are overwritten.
     */
    val headers: HashMap<String, String> = HashMap()

    private fun initWeb() {
        mBinding?.webView?.webChromeClient = MyWebChromeClient(WeakReference<WebFragment>(this).get())

        mBinding?.webView?.webViewClient = MyWebViewClient(WeakReference<WebFragment>(this).get())

        // The headers must be filled before the loadUrl near the end of this method, which sends
        // them with the first page.
        GkWebUtil.webHeader(requireActivity(), headers)

        val settings = mBinding?.webView?.settings!!
        settings.domStorageEnabled = true // 本地存储
        settings.useWideViewPort = true // 适应网页大小
        settings.allowFileAccess = true //是否允许WebView使用File协议
        settings.setSupportZoom(false)// 是否支持缩放
        settings.loadWithOverviewMode = true
        settings.blockNetworkImage = false//是否阻止HTML图像
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.databaseEnabled = true
        settings.builtInZoomControls = true
        settings.loadsImagesAutomatically = true
        settings.setAppCacheEnabled(true)//启用或禁用应用程序缓存
        settings.mediaPlaybackRequiresUserGesture = false
        val userAgentString = settings.userAgentString
        // Appends an app-specific suffix to the WebView's default user agent rather than replacing
        // it.
        settings.userAgentString = userAgentString + GkWebUtil.userAgent(requireActivity())
        // Exposes every @JavascriptInterface method of this fragment to page scripts as
        // window.JsBridgeApp; those methods run on a WebView background thread, which is why most
        // of them hop to the UI thread.
        mBinding?.webView?.addJavascriptInterface(this, "JsBridgeApp")
        WebView.setWebContentsDebuggingEnabled(true)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mBinding?.webView?.requestFocus()
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        val cookieManager: CookieManager = CookieManager.getInstance()
        // Lets this WebView send and store third-party cookies, which CookieManager otherwise
        // refuses for it.
        cookieManager.setAcceptThirdPartyCookies(mBinding?.webView, true)
        // Loads nothing when url is still null after initBundle and initUI.
        url?.let { mBinding?.webView?.loadUrl(it, headers) }
        if (SpUtils.contains("is_one_install")) {
            api = WXAPIFactory.createWXAPI(activity, Constants.get_WX_APP_ID())
            api?.registerApp(Constants.get_WX_APP_ID())
        }

        LogUtil.d("headers: ${GsonUtils.toJson(headers)}")
        LogUtil.d("userAgentString: ${settings.userAgentString}")
    }

    /**
     * Sets up the WebView used only for printing: it has a plain WebChromeClient, so no file
     * chooser or permission handling, but shares MyWebViewClient so its onPageFinished can start
     * the print.
     */
    private fun initWebPrint() {
        mBinding?.webViewPrint?.webChromeClient = WebChromeClient()

        mBinding?.webViewPrint?.webViewClient = MyWebViewClient(WeakReference<WebFragment>(this).get())

        GkWebUtil.webHeader(requireActivity(), headers)

        val settings = mBinding?.webViewPrint?.settings!!
        settings.domStorageEnabled = true // 本地存储
        settings.useWideViewPort = true // 适应网页大小
        settings.allowFileAccess = true //是否允许WebView使用File协议
        settings.setSupportZoom(false)// 是否支持缩放
        settings.loadWithOverviewMode = true
        settings.blockNetworkImage = false//是否阻止HTML图像
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.databaseEnabled = true
        settings.builtInZoomControls = true
        settings.loadsImagesAutomatically = true
        settings.setAppCacheEnabled(true)//启用或禁用应用程序缓存
        settings.mediaPlaybackRequiresUserGesture = false
        val userAgentString = settings.userAgentString
        settings.userAgentString = userAgentString + GkWebUtil.userAgent(requireActivity())
        mBinding?.webViewPrint?.addJavascriptInterface(this, "JsBridgeApp")
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mBinding?.webViewPrint?.requestFocus()
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(mBinding?.webViewPrint, true)
        if (SpUtils.contains("is_one_install")) {
            api = WXAPIFactory.createWXAPI(activity, Constants.get_WX_APP_ID())
            api?.registerApp(Constants.get_WX_APP_ID())
        }

        LogUtil.d("headers: ${GsonUtils.toJson(headers)}")
        LogUtil.d("userAgentString: ${settings.userAgentString}")
    }

    /**
     * Keeps the single-Uri callback for the crop or cancel result and opens the camera/album
     * chooser.
     */
    private fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>, acceptType: String) {
        LogUtil.e("openFileChooserCallBack uploadMsg: $uploadMsg, acceptType: $acceptType")
        this.mUploadMessage = uploadMsg
        goToPhotos()
    }

    /**
     * Returning true tells the WebView the app will answer filePathCallback itself; the picker's
     * crop or cancel supplies that answer.
     */
    fun openFileChooserCallBackAndroid5(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        LogUtil.e("openFileChooserCallBackAndroid5 filePathCallback: $filePathCallback")
        this.mValueCallback = filePathCallback
        goToPhotos()
        return true
    }

    /**
     * The tag "webfragment" is passed as the popup's last argument, and each listener method
     * ignores calls carrying any other tag.
     */
    private fun goToPhotos() {
        val webTag = "webfragment"
        CameraAlbumPop.showDialog(requireActivity(),
            object : CameraAlbumPop.CameraAlbumListener {
                override fun camera(tag: String) {
                    if (tag == webTag) {
                        if (cameraAlbumHelper == null) {
                            initCameraAlbumHelper()
                        }
                        cameraAlbumHelper?.openCamera(true)
                    }
                }

                override fun album(tag: String) {
                    if (tag == webTag) {
                        if (cameraAlbumHelper == null) {
                            initCameraAlbumHelper()
                        }
                        cameraAlbumHelper?.openAlbum(true)
                    }
                }

                // Cancelling sends null to whichever callback is pending, telling the page no file
                // was chosen.
                override fun cancel(tag: String) {
                    if (tag == webTag) {
                        mUploadMessage?.onReceiveValue(null)
                        mValueCallback?.onReceiveValue(null)
                    }
                }

            },
            "拍照", "从相册选择", "webfragment"
        )
    }

    /**
     * Album and camera results are only logged; the page receives a file only from the crop step,
     * whose settings are applied right after creation and before any openCamera or openAlbum call.
     */
    internal fun initCameraAlbumHelper() {
        cameraAlbumHelper = CameraAlbumHelper(requireActivity() as Activity, object : CameraAlbumHelper.ResultListener {
            override fun album(uri: Uri?, path: String?) {
                LogUtil.e("album uri: $uri , path: $path")
            }

            override fun camera(uri: Uri?) {
                LogUtil.e("camera uri: $uri")
            }

            override fun crop(uri: Uri?) {
                LogUtil.e("crop uri: $uri")
                // A null crop result releases the page's chooser with no file; otherwise the
                // single-Uri callback gets the uri and the array callback a one-element array.
                if (uri == null) {
                    mUploadMessage?.onReceiveValue(null)
                    mValueCallback?.onReceiveValue(null)
                } else {
                    mUploadMessage?.onReceiveValue(uri)
                    mValueCallback?.onReceiveValue(arrayOf(uri))
                }
            }
        })
        cameraAlbumHelper?.cropConfig(0, 0, 600, 200, false)
    }

    /**
     * Called by page script with a JSON PayInfo; an empty string returns at once, and nothing
     * happens unless both payType and payParams are present.
     */
    @JavascriptInterface
    fun startPay(payInfo: String) {
        if (payInfo == "") return
        val info: PayInfo = GsonUtils.fromJson(payInfo, PayInfo::class.java)
        if (info.payType != null && info.payParams != null) {
            // Callback names are stored before the payment starts so the asynchronous result, from
            // either provider, can find them.
            payonError = info.onError
            payonResult = info.onResult
            // payType must match "Alipay" or "Weixin" exactly; any other value does nothing.
            if (info.payType.equals("Alipay")) {
                // payV2 blocks until the payment finishes, so it runs on a new thread and the
                // result map is posted to mHandler with SDK_PAY_FLAG.
                Thread(Runnable {
                    val payTask = PayTask(activity)
                    val result = payTask.payV2(info.payParams?.orderInfo, true)
                    Log.i("paymap", result.toString())
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }).start()
            } else if (info.payType.equals("Weixin")) {
                // Copies payParams field by field into a PayReq; the outcome arrives later as a
                // "wx_pay_result" event handled in onMessageEvent.
                val req = PayReq()
                req.appId = info.payParams?.appid
                req.partnerId = info.payParams?.partnerid
                req.prepayId = info.payParams?.prepayid
                req.nonceStr = info.payParams?.noncestr
                req.timeStamp = info.payParams?.timestamp
                req.packageValue = info.payParams?.packageValue
                req.sign = info.payParams?.sign
                api!!.sendReq(req)
            }
        }
    }

    /**
     * Runs on the main thread and handles three event types; any other type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event.WebBean) {
        LogUtil.e("WebBean type: " + event.type + ",url:" + event.url)
        // For "wrong_book_refresh", event.url is a page address reloaded with the shared headers.
        if ("wrong_book_refresh" == event.type) {
            mBinding?.webView?.loadUrl(event.url, headers)
        } else if ("post_record_f" == event.type) {
            // For "post_record_f", event.url carries AudioInputBean JSON; a zero time is dropped,
            // else e.g. key "k" and time 12 call
            // "javascript:onSuccess({voiceUrl:'k',voiceLength:12})" with the default callback
            // name.
            val audio: AudioInputBean = GsonUtils.fromJson(event.url, AudioInputBean::class.java)
            if (audio.time == 0) return
            LogUtil.e("动态跳转的方法名称 = javascript:$voiceonSuccess({voiceUrl:'${audio.key}',voiceLength:${audio.time}})")
            mBinding?.webView?.evaluateJavascript(
                "javascript:$voiceonSuccess({voiceUrl:'${audio.key}',voiceLength:${audio.time}})"
            ) { value ->
                LogUtil.e(value)
            }
        } else if ("wx_pay_result" == event.type) {
            // WeChat Pay's answer (WXPayEntryActivity): paid (errCode 0) goes to the page's onResult, anything else to its onError
            val callback = if (JSONObject(event.url).optInt("errCode", -1) == 0) payonResult else payonError
            // The callback names are the ones stored by the last startPay call, and the raw JSON
            // is passed on as a single-quoted string.
            mBinding?.webView?.evaluateJavascript("javascript:$callback('${event.url}')") { }
        }
    }

    /**
     * Unregisters from the bus and destroys the main WebView; its cache was already cleared in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
        mBinding?.webView?.destroy()
    }

    /**
     * Holds the fragment directly and calls it null-safely; the deprecated openFileChooser
     * overloads all funnel into the two-argument one and on to openFileChooserCallBack.
     */
    class MyWebChromeClient(val mContext: WebFragment?) : WebChromeClient() {
        @Deprecated("")
        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
            mContext?.openFileChooserCallBack(uploadMsg, acceptType)
        }

        @Deprecated("")
        override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
            this.openFileChooser(uploadMsg, acceptType)
        }

        @Deprecated("")
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            this.openFileChooser(uploadMsg, "")
        }

        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams
        ): Boolean {
            // Delegates to openFileChooserCallBackAndroid5, which keeps the array callback until
            // the picker finishes.
            return mContext?.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams) ?: true
        }

        /**
         * Every path answers the request once: no activity denies at once, OK grants all requested
         * resources, and Cancel or dismissing the dialog with back or an outside touch denies.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            val activity = mContext?.activity
            if (activity == null) {
                request.deny()
                return
            }
            AlertDialog.Builder(activity)
                .setMessage("${request.origin} 请求使用摄像头或麦克风，是否允许？")
                .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(request.resources) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                .setOnCancelListener { request.deny() }
                .show()
        }
    }

    /**
     * Shared by both WebViews; both shouldOverrideUrlLoading overloads run the same checks and
     * return true on every path, so the WebView never navigates on its own and GkWebUtil.load
     * performs allowed loads.
     */
    class MyWebViewClient(val mContext: WebFragment?) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, urls: String): Boolean {
            LogUtil.e("shouldOverrideUrlLoading url : $urls")
            // Only http, https, the app's own scheme and tel: pass; anything else, e.g.
            // "mailto:x", is swallowed without loading.
            if (!urls.startsWith("http://") && !urls.startsWith("https://") && !urls.startsWith("nordeza://") && !urls.startsWith("tel:")) return true
            if (urls.contains("www.app.example/user/login ")) {
                if (SpUtils.getString("auth_token").isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation()
                    return true
                }
            }
            // Login or sign-up pages on the app's host open the native LoginActivity for a result
            // when no auth_token is stored, and the page itself is not loaded.
            if (urls.contains("app.example") && (urls.contains("/user/login") || urls.contains("/user/create"))) { // 跳转到登录页，登录后，返回原页面
                if (SpUtils.getString("auth_token").isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity")
                        .navigation(mContext?.requireActivity(), mContext?.REQUEST_CODE_LOGING_BACK ?: 103)
                    return true
                }
            }
            // Archive and APK links are handed to an ACTION_VIEW intent outside the WebView.
            if (urls.endsWith(".zip") || urls.endsWith(".rar") || urls.endsWith(".apk")) {
                val uri = Uri.parse(urls)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(intent)
                return true
            }
            if (urls.startsWith("tel:")) {
                //跳转到拨号
                view.stopLoading()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urls))
                mContext?.startActivity(intent)
                return true
            }
            mContext?.webUrl = urls
            if (urls.indexOf("//") != -1) {
                mContext?.area = urls.substring(urls.indexOf("//") + 2)
                var flag = false
                if (mContext?.area?.indexOf("/") == -1) {
                    flag = true
                }
                if (!flag) {
                    mContext?.let { it.area = it.area.substring(0, it.area.indexOf("/")) }
                }
                mContext?.isSurpport = true
            }
            // GkWebUtil.load receives the fragment's starting url, the requested url and the
            // shared headers.
            mContext?.let { GkWebUtil.load(view, it.url, urls, it.headers) }
            return true
        }

        /**
         * Same checks as the String overload above, reading the address from the
         * WebResourceRequest.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            LogUtil.e("shouldOverrideUrlLoading request : $url")
            Uri.parse(Uri.decode(url))
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("nordeza://") && !url.startsWith("tel:")) return true
            if (url.contains("www.app.example/user/login ")) {
                if (SpUtils.getString("auth_token").isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation()
                    return true
                }
            }
            if (url.contains("app.example") && (url.contains("/user/login") || url.contains("/user/create"))) { // 跳转到登录页，登录后，返回原页面
                if (SpUtils.getString("auth_token").isNullOrEmpty()) {
                    ARouter.getInstance().build("/login/LoginActivity")
                        .navigation(mContext?.requireActivity(), mContext?.REQUEST_CODE_LOGING_BACK ?: 103)
                    return true
                }
            }
            if (url.endsWith(".zip") || url.endsWith(".rar") || url.endsWith(".apk")) {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(intent)
                return true
            }
            if (url.startsWith("tel:")) {
                //跳转到拨号
                view.stopLoading()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                mContext?.startActivity(intent)
                return true
            }
            mContext?.webUrl = url
            if (url.indexOf("//") != -1) {
                mContext?.area = url.substring(url.indexOf("//") + 2)
                var flag = false
                if (mContext?.area?.indexOf("/") == -1) {
                    flag = true
                }
                if (!flag) {
                    mContext?.let { it.area = it.area.substring(0, it.area.indexOf("/")) }
                }
                mContext?.isSurpport = true
            }

            mContext?.let { GkWebUtil.load(view, it.url, url, it.headers) }
            return true
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            LogUtil.e("onLoadResource url : $url")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            view?.setInitialScale(520)
            super.onPageStarted(view, url, favicon)
        }

        /**
         * The clearHistory flag is consumed once, so history up to the first page that finishes
         * after clearCache is dropped from the main WebView.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (mContext?.clearHistory == true) {
                mContext.mBinding?.webView?.clearHistory()
                mContext.clearHistory = false
            }
            super.onPageFinished(view, url)
            Log.d("onPageFinished", "" + url)

            // Runs for any page finishing in either WebView; while printWeb is set, a print URL
            // loaded by createWebPrintJob is printed here once loading completes.
            if (mContext?.mBinding?.webView != null) { // 发送打印任务
                if (mContext.printWeb != null) {
                    mContext.dismissLoading()
                    mContext.webPrint()
                }
            } else return

            mContext.mBinding?.let { binding ->
                if (!mContext.isMini) {
                    binding.webView.evaluateJavascript("try{document.getElementsByTagName('meta')['nordeza_hideTitleBar_showLeftNav'].content}catch(e){}") { value: String? ->
                        Log.d("meta", "" + value)
                        if (!value.isNullOrEmpty() && value.contains("1")) {
                            binding.rlTop.visibility = View.GONE
                            binding.linearMini.visibility = View.VISIBLE
                        } else {
                            binding.rlTop.visibility = View.VISIBLE
                            binding.linearMini.visibility = View.GONE
                        }
                    }
                }

                // A meta value containing "1" keeps the screen on; this code only adds the flag
                // and never clears it.
                binding.webView.evaluateJavascript("try{document.getElementsByTagName('meta')['nordeza_prevent_screen_sleep'].content}catch(e){}") { value: String? ->
                    LogUtil.e("values===${value}")
                    if (value != null && value.contains("1")) {
                        mContext.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
        }
    }

    /**
     * Set by clearCache and cleared by the next onPageFinished.
     */
    private var clearHistory: Boolean = false

    fun clearCache() {
        clearHistory = true
    }

    /**
     * Loads nothing once the binding is gone.
     */
    fun loadNew(url: String) {
        mBinding?.let {
            mBinding?.webView?.loadUrl(url, headers)
        }
    }

    /**
     * The confirmation popup closes the module through killMyself when OK is pressed.
     */
    private fun initClosePopup() {
        mExitPopup = CommonPopup(activity)
        mExitPopup?.setOutSideTouchable(false)
        mExitPopup?.setTip("确定退出当前模块？")
        mExitPopup?.setOKClickListener(object : CommonPopup.OnOKClickListener {
            override fun onClick() {
                killMyself()
            }
        })
    }

    /**
     * Asks the page's onGKWindowWillClose; the result is JSON, so only a numeric 1 equals "1" and
     * shows the confirmation, while a string '1', a missing function ("null") or other values
     * close at once.
     */
    private fun showClosePopupWindow() {
        if (mBinding?.webView != null) {
            mBinding?.webView?.evaluateJavascript(
                "try{javascript:onGKWindowWillClose()}catch(e){}"
            ) { value: String? ->
                if (!StringUtils.isEmpty(value) && "1" == value) {
                    mExitPopup?.showPopupWindow()
                } else {
                    killMyself()
                }
            }
        } else {
            killMyself()
        }
    }

    /**
     * Closing is done by whoever receives this bus event, not by the fragment.
     */
    private fun killMyself() {
        EventBusUtils.postEvent(Event.EventBean("right_remove"))
    }

    /**
     * Only isUp changes with the keyboard state; the reported height is always 0.
     */
    override fun onChange(isShow: Boolean, keyboardHeight: Int, screenWidth: Int, screenHeight: Int) {
        Log.d(TAG, "键盘是否展开: $isShow")
        Log.d(TAG, "键盘高度(px): $keyboardHeight")
        Log.d(TAG, "屏幕宽度(px): $screenWidth")
        Log.d(TAG, "屏幕可用高度(px): $screenHeight")
        if (isShow) {
            mBinding?.webView?.evaluateJavascript(
                "try{javascript:onChangeKeyBoardState({\"isUp\":true, \"height\":0})}catch(e){}"
            ) { value ->
                LogUtil.e(value)
            }
        } else {
            mBinding?.webView?.evaluateJavascript(
                "try{javascript:onChangeKeyBoardState({\"isUp\":false, \"height\":0})}catch(e){}"
            ) { value ->
                LogUtil.e(value)
            }
        }
    }

    /**
     * Hops to the UI thread because JavaScript interface calls arrive on a background thread.
     */
    @JavascriptInterface
    fun closeCurrentWebview() {
        Log.i("WebNewActivity", "closeCurrentWebview====closecloseclose")
        requireActivity().runOnUiThread { killMyself() }
    }

    /**
     * The JSON is parsed on the calling thread, so a null or malformed string throws JSONException
     * before any UI work; navigation needs courseID, and sectionID defaults to "".
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openCourseVideo(courseObject: String?) {
        LogUtil.e("openCourseVideo " + courseObject)
        val courseJson = JSONObject(courseObject)
        requireActivity().runOnUiThread {
            if (courseJson.has("courseID")) {
                val courseId = courseJson.getString("courseID")
                var sectionId = ""
                if (courseJson.has("sectionID")) { sectionId = courseJson.getString("sectionID") }
                ARouter.getInstance().build("/video/VideoActivity").withString("courseId", courseId)
                    .withString("sectionId", sectionId).navigation()
            }
        }
    }

    /**
     * Same as openCourseVideo, but optString returns "" for a missing sectionID.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openSimpleCourseVideo(courseObject: String?) {
        LogUtil.e("openSimpleCourseVideo " + courseObject)
        val courseJson = JSONObject(courseObject)
        requireActivity().runOnUiThread {
            if (courseJson.has("courseID")) {
                ARouter.getInstance().build("/video/VideoActivity")
                    .withString("courseId", courseJson.getString("courseID"))
                    .withString("sectionId", courseJson.optString("sectionID")).navigation()
            }
        }
    }

    /**
     * The argument is JSON, not a bare URL; js["url"] throws JSONException on the UI thread when
     * the key is missing, else FullWebActivity opens in mini mode.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun navigateWebPage(url: String) {
        val js = JSONObject(url)
        LogUtil.e("navigateWebPage : " + url)
        requireActivity().runOnUiThread {
            val url = js["url"].toString()
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", url)
                .withBoolean("isMini", true).navigation()
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun closePage() {
        LogUtil.e("closePage")
        requireActivity().runOnUiThread(Runnable {
            killMyself()
        })
    }

    /**
     * Decision order: type "url" prints the content address; no "machine" substring anywhere in
     * the raw JSON prints the current page; machine "system" prints the content address; any other
     * machine does nothing.
     */
    @JavascriptInterface
    fun sendPrintRequest(options: String?) {
        LogUtil.e("sendPrintRequest options : $options")
        if (options.isNullOrEmpty()) return
        val printBean: PrintBean = GsonUtils.fromJson(options, PrintBean::class.java)
        // 逻辑先判断有没有 machine、type
        if ("url" == printBean.type) { // H5打印： type是url，content是打印地址链接
            requireActivity().runOnUiThread { createWebPrintJob(printBean.content) };
            return
        }
        if (!options.contains("machine")) {
            requireActivity().runOnUiThread { createWebPrintJob("") };
            return
        }
        val printBean1: PrintBean = GsonUtils.fromJson(options, PrintBean::class.java)
        // machine->system:系统打印
        if ("system" == printBean1.machine) {
            requireActivity().runOnUiThread { createWebPrintJob(printBean1.content) };
        }
    }

    /**
     * Posts an "up_wrong" bus event.
     */
    @JavascriptInterface
    fun uploadWrongQuestion() {
        LogUtil.e("uploadWrongQuestion  ")
        EventBusUtils.postEvent(Event.EventBean("up_wrong"))
    }

    /**
     * Needs a loaded page, and rapid repeat calls are dropped by isFastClick; callback names and
     * non-empty bucket settings are stored before RecordVoiceActivity starts with the length limit
     * and the cookie for the current page.
     */
    @JavascriptInterface
    fun inputVoice(voiceJson: String?) {
        LogUtil.e("inputVoice : " + voiceJson)
        if (mBinding == null || mBinding?.webView == null) return
        val url = mBinding?.webView?.url
        if (url.isNullOrEmpty()) return
        if (isFastClick()) {
            return
        }
        val voice: InputVoice = GsonUtils.fromJson(voiceJson, InputVoice::class.java)
        voiceonSuccess = voice.onSuccess
        voiceonError = voice.onError
        if (voice.uploadbucket != null && "" != voice.uploadbucket) {
            Constants.setTIKUUPLOADBUCKET(voice.uploadbucket)
        }
        if (voice.bucketdomain != null && "" != voice.bucketdomain) {
            Constants.setTIKUBUCKETDOMAIN(voice.bucketdomain)
        }
        if (voice.bucketkey != null && "" != voice.bucketkey) {
            Constants.setTIKUBUCKETKEY(voice.bucketkey)
        }
        requireActivity().runOnUiThread(Runnable {
            val intent = Intent(requireActivity(), RecordVoiceActivity::class.java)
            intent.putExtra("voiceLengthLimit", voice.voiceLengthLimit)
            val cookie: String = GkWebUtil.uploadCookie(mBinding?.webView?.url!!)
            intent.putExtra("cookie", cookie)
            startActivity(intent)
        })
    }

    /**
     * Parsing and picking both run on the UI thread; FilePickerHelper handles the chosen file from
     * there.
     */
    @JavascriptInterface
    fun inputFile(fileJsonObject: String?) {
        requireActivity().runOnUiThread {
            LogUtil.e("inputFile : " + fileJsonObject)
            val fileBean: InputFile = GsonUtils.fromJson(fileJsonObject, InputFile::class.java)
            filePickerHelper?.inputFile(fileBean)
        }
    }

    @JavascriptInterface
    fun quitApp(confirm: String?) {
    }

    /**
     * Defaults to printing the main WebView; a non-empty address switches to the print WebView and
     * loads it, leaving the loading indicator until onPageFinished prints, while an empty one
     * prints at once.
     */
    private fun createWebPrintJob(printUrl: String?) {
        if (mBinding == null) return
        showLoading()
        printWeb = mBinding!!.webView
        if (!printUrl.isNullOrEmpty()) {
            printWeb = mBinding!!.webViewPrint
            mBinding?.webViewPrint?.loadUrl(printUrl, headers)
        } else {
            dismissLoading()
            webPrint()
        }
    }

    /**
     * Submits a job with default attributes, then deletes the app's download folder with errors
     * ignored, and clears printWeb so later page loads do not print again.
     */
    private fun webPrint() {
        if (printWeb == null) return
        val printManager = requireActivity().getSystemService(Context.PRINT_SERVICE) as PrintManager
        val jobName = getString(R.string.app_name) + " Document"
        val printAdapter: PrintDocumentAdapter = printWeb!!.createPrintDocumentAdapter(jobName)

        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
        val fileDir: String = GkUtils.getSDCardPath() + "/Download/" + requireActivity().packageName
        try {
            FileUtils.DeleteFolder(fileDir)
        } catch (e: Exception) {

        }
        printWeb = null
    }

    /**
     * Hiding drops cameraAlbumHelper; the next camera or album choice creates a new one through
     * initCameraAlbumHelper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.w(TAG, "hidden:$hidden")
        if (hidden) {
            cameraAlbumHelper = null
        }
    }

}
