package com.nordeza.common.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils

/**
 * What the web pages are given: the same identity headers as the app's API calls (RetrofitManager),
 * a user-agent suffix that tells the page it runs inside the app, and the cookies it set.
 */
object GkWebUtil {

    /** Puts the request headers of the logged-in user into [headers], replacing older values. */
    fun webHeader(context: Context, headers: HashMap<String, String>) {
        val token = SpUtils.getString("auth_token") ?: ""
        headers["appid"] = "YOUR_APP_ID"
        headers["app-type"] = "1"
        headers["token"] = token
        headers["Authorization"] = token
        headers["user-id"] = SpUtils.getString("user_id") ?: ""
        headers["app-channel"] = Constants.getChannel(context)
        headers["app-version"] = GkUtils.versionName(context)
        headers["timestamp"] = "${System.currentTimeMillis()}"
    }

    /** Appended to the WebView's own user agent; the same marks the g31k API calls send. */
    fun userAgent(context: Context): String =
        " gankaoandroid/ gankaopen/ appversion/" + GkUtils.versionName(context)

    /** The cookies the pages set for [url], sent along with uploads made for that page. */
    fun uploadCookie(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return CookieManager.getInstance().getCookie(url) ?: ""
    }

    /** True when [target] is on the host of [page], the page a screen opened, without dropping to plain http. */
    fun sameSite(page: String?, target: String): Boolean {
        val start = Uri.parse(page ?: return false)
        val next = Uri.parse(target)
        return next.host != null && next.host == start.host && (next.scheme == "https" || next.scheme == start.scheme)
    }

    /** Opens a link: a page of [page]'s site in [view] with [headers], another site's page in the browser, out of the JS bridge's reach. */
    fun load(view: WebView, page: String?, url: String, headers: Map<String, String>) {
        when {
            sameSite(page, url) -> view.loadUrl(url, headers)
            url.startsWith("http") -> view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            else -> view.loadUrl(url)
        }
    }

    /** Drops the page cache, history and form data of a WebView that is going away. */
    fun clearCache(webView: WebView?) {
        webView ?: return
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
    }

    /** Forgets every cookie and the pages' local storage (on logout/login). */
    fun clearCookie(context: Context) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        WebStorage.getInstance().deleteAllData()
    }
}
