/*
 * Keeps cookies only in memory, in one synchronized list. Expired cookies are dropped lazily, when
 * a request loads cookies.
 */
package com.nordeza.common.network.config

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * @Description: 在内存中维护cookie
 */
class LocalCookieJar : CookieJar {
    private val cache = ArrayList<Cookie>()
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val removeCache = ArrayList<Cookie>()
        val matchedCache = ArrayList<Cookie>()
        //过滤cookie
        for (cookie: Cookie in cache) {
            // A cookie whose expiry equals the current time is still kept.
            if (cookie.expiresAt < System.currentTimeMillis()) {
                removeCache.add(cookie)
            } else if (cookie.matches(url)) {
                matchedCache.add(cookie)
            }
        }
        // Removal happens after the loop so the list is not changed while it is being iterated.
        cache.removeAll(removeCache)
        return matchedCache
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Nothing is replaced, so a re-sent cookie with the same name is stored twice and matched
        // twice.
        cache.addAll(cookies)
    }
}
