/*
 * Checks how GkApiUtil.initApi rewrites the three base hosts in Constants from the environment
 * name saved under SP_API_MY_CHANGE. debug moves all three hosts, preview moves only the two API
 * hosts, and release leaves them as they were. The starting values are captured when each test
 * instance is made and written back after each test, because Constants is shared by every test in
 * the process.
 */
package com.nordeza.common.support

import com.nordeza.common.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GkApiUtilTest {
    private val domain = Constants.APP_DOMAIN
    private val api = Constants.APP_API
    private val web = Constants.API_WEB

    @After
    fun restore() {
        Constants.APP_DOMAIN = domain; Constants.APP_API = api; Constants.API_WEB = web
    }

    private fun start(env: String) {
        // initApi reads the environment from preferences, so the name must be saved before it
        // runs.
        SpUtils.put("SP_API_MY_CHANGE", env)
        GkApiUtil.initApi()
    }

    @Test
    fun debugMovesEveryHostToTheTestServer() {
        start("debug")
        assertEquals("https://api.gankaotest2.example/", Constants.APP_DOMAIN)
        assertEquals("https://apiv3.gankaotest2.example/", Constants.APP_API)
        assertEquals("https://www.gankaotest2.example/", Constants.API_WEB)
    }

    @Test
    fun previewMovesOnlyTheTwoApiHosts() {
        start("preview")
        assertEquals("https://api-preview.nordeza.example/", Constants.APP_DOMAIN)
        assertEquals("https://apiv3-preview.nordeza.example/", Constants.APP_API)
        assertEquals(web, Constants.API_WEB)
    }

    @Test
    fun releaseLeavesThem() {
        start("release")
        assertEquals(domain, Constants.APP_DOMAIN)
        assertEquals(api, Constants.APP_API)
    }
}
