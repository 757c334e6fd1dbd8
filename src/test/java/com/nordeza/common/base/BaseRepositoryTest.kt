/*
 * Checks how BaseRepository turns a server reply, or an exception thrown while fetching it, into
 * the state a StateLiveData holds, and how its API-v3 path reacts to code 503. Each case runs the
 * repository's suspend call to completion under runBlocking. It then drains the main looper, so
 * values and toasts posted there are in place before the assertions read them.
 */
package com.nordeza.common.base

import android.os.Looper
import android.widget.TextView
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.common.support.Event
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {
    private val repo = BaseRepository()

    /**
     * Builds a reply with a code and a list payload, so each case differs only in those two
     * values.
     */
    private fun reply(code: Int, data: List<String>?) = BaseJson<List<String>>().apply { this.code = code; this.data = data }

    private fun stateOf(block: suspend () -> BaseJson<List<String>>): BaseJson<List<String>> {
        val live = StateLiveData<List<String>>()
        runBlocking { repo.executeResp(block, live) }
        // Runs whatever was queued on the main looper; without it the value or toast posted there
        // may not have landed, and the !! below would throw on a null value.
        shadowOf(Looper.getMainLooper()).idle()
        return live.value!!
    }

    @Test
    fun serverReplyBecomesScreenState() {
        assertEquals(BaseJson.DataState.STATE_SUCCESS, stateOf { reply(200, listOf("a")) }.dataState)
        // A 200 reply with an empty list is EMPTY, not SUCCESS, so the list's contents decide the
        // state as well as the code.
        assertEquals(BaseJson.DataState.STATE_EMPTY, stateOf { reply(200, emptyList()) }.dataState)
        val failed = stateOf { reply(500, null).apply { msg = "busy" } }
        assertEquals(BaseJson.DataState.STATE_FAILED, failed.dataState)
        assertEquals("busy", failed.msg)
        val error = stateOf { throw IOException("offline") }
        assertEquals(BaseJson.DataState.STATE_ERROR, error.dataState)
        assertEquals("offline", error.error.message)
    }

    class PopWatcher {
        var hidden = false
        @Subscribe fun on(e: Event.HidePop) { hidden = true }
    }

    @Test
    fun signedInElsewhereClosesThePenPopupAndSaysSo() {
        // Registered on the process-wide default bus so that a HidePop event posted by the 503
        // handling flips hidden.
        val watcher = PopWatcher().also { EventBus.getDefault().register(it) }
        val live = GkApiV3LiveData<String>()
        runBlocking { repo.executeRespApiV3({ BaseJson<String>().apply { code = 503 } }, live) }
        shadowOf(Looper.getMainLooper()).idle()
        // Unregistered before any assertion runs, so a failing assertion cannot leave the watcher
        // on the shared bus for later tests.
        EventBus.getDefault().unregister(watcher)
        assertEquals(503, live.value!!.code)
        assertTrue(watcher.hidden)
        val toast = ShadowToast.getLatestToast().view!!
        // The toast's view may itself be the TextView or may hold one under the platform's message
        // id, so both are tried.
        assertEquals("账号已在其他设备登录", ((toast as? TextView) ?: toast.findViewById(android.R.id.message)).text)
    }
}
