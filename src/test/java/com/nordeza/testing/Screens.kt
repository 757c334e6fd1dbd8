/*
 * Shared helpers for Robolectric screen tests that idle the main looper by hand while
 * StandInServer answers on other threads. touristLogin stores a token and user id in SpUtils, and
 * later requests read them from there. await, until and settle drive the main looper in short
 * sleeps, so that answers posted from other threads get handled. click, connectFromHome, popup and
 * next act on whatever the app shows, and texts reads a view tree back as strings for assertions.
 * Nearly every helper waits through await, so its limit of about 10 s bounds each wait.
 */
package com.nordeza.testing

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZMediaInterface
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.entity.UserBean
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.repo.LoginRepo
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stub.pen.StandInPen
import stub.server.StandInServer
import java.time.Duration
import com.nordeza.common.R as CR
import com.nordeza.pen.R as PR

/** What the screen tests share: a tourist logged in on the stand-in server, waiting for answers, clicks, texts shown, pen strokes. */
object Screens {
    /** Starts the stand-in server, logs a new tourist in through the app's LoginRepo and keeps the token and user id; returns the token. */
    fun touristLogin(device: String = "test"): String {
        StandInServer.shared()
        val login = GkApiV3LiveData<UserBean>()
        runBlocking {
            // The device id gets System.nanoTime() appended, so repeated logins with the same
            // device, e.g. "tx", each send a different id.
            LoginRepo(RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(LoginApi::class.java))
                .touristLogin(device + "-" + System.nanoTime(), "pen", login)
        }
        // The answer reaches the LiveData from another thread; await polls until the token is
        // there, so auth_token is never stored as null.
        val token = await { login.value?.data?.auth_token }
        SpUtils.put("auth_token", token)
        SpUtils.put("user_id", "" + login.value!!.data!!.user_id)   // as the login screen keeps it
        return token
    }

    /** Idles the main looper while OkHttp's threads answer, until what() gives a value (at most 10 s). */
    fun <T : Any> await(what: () -> T?): T {
        // Each of the 200 rounds runs all due main-looper tasks, returns the first non-null value
        // of what(), or else sleeps 50 ms; 200 × 50 ms gives the 10 s limit, after which the test
        // fails.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("nothing came")
    }

    /**
     * takeIf turns false into null, so await keeps polling and until returns only once what() is
     * true.
     */
    fun until(what: () -> Boolean) = await { what().takeIf { it } }

    /**
     * Ten rounds of idling with 30 ms sleeps, about 300 ms in all, for work that other threads
     * post back after an action; unlike await it has no condition and never fails.
     */
    fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /** A click as a user makes it: ClickHelper drops a click within 800 ms of the last. */
    fun click(v: View) {
        Thread.sleep(850)
        v.performClick()
        settle()
    }

    /** Home's pen button, "start" (PenConnectPopup), the pen found in PenSearchPopup's list, tapped: connected. */
    fun connectFromHome(home: Activity, pen: StandInPen) {
        click(home.findViewById(PR.id.pen_layout))
        click(popup().contentView.findViewById(CR.id.text_start_connect))
        // The popup's list fills as the pen is found; waiting for exactly one row makes position 0
        // the pen just switched on.
        val list = await { popup().contentView.findViewById<RecyclerView>(CR.id.recycler_devices)?.takeIf { it.adapter?.itemCount == 1 } }
        // A RecyclerView creates its item views only when laid out, so the list gets a 1000 × 1000
        // frame before row 0's holder is asked for.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // The helper returns only when the pen reports itself connected and BBBPenHelper also
        // holds a battery level.
        until { pen.isConnected && BBBPenHelper.deviceBattery.isNotEmpty() }
    }

    /** The popup window showing now. */
    fun popup(): PopupWindow = await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }

    /** The activity the app started last, created and shown. */
    fun next(): Activity {
        // nextStartedActivity takes the intent off Robolectric's queue, so each call gets the next
        // activity started and never the same one twice; the activity built here is not kept, so
        // nothing closes it after the test.
        val intent = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { settle() }
    }

    /** A player preparing: its texture view's surface comes with drawing, which the host doesn't do; it is handed over, and it plays. */
    fun play(player: Jzvd) {
        until { player.state == Jzvd.STATE_PREPARING || player.state == Jzvd.STATE_PLAYING }
        // A texture is handed over only while the player is still preparing and has no MediaPlayer
        // yet; a player already playing, or already holding one, is left as it is.
        if (player.state == Jzvd.STATE_PREPARING && (player.mediaInterface as JZMediaSystem).mediaPlayer == null) {
            JZMediaInterface.SAVED_SURFACE = null
            player.mediaInterface.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        }
        // Each poll moves the system clock on by 10 ms, so over await's 200 rounds the player has
        // up to 2 s of clock time to reach playing.
        until { ShadowSystemClock.advanceBy(Duration.ofMillis(10)); player.state == Jzvd.STATE_PLAYING }
    }

    /** A pen stroke from one point to another of a page (mm), a point each millimetre, in the stand-in pen's dots. */
    fun line(x1: Double, y1: Double, x2: Double, y2: Double): IntArray {
        // n is the stroke's length in whole millimetres, at least 1: from (0, 0) to (3, 4) the
        // length is 5, so n = 5 and there are 6 points; a stroke shorter than 1 mm still gets its
        // two end points.
        val n = maxOf(1, Math.hypot(x2 - x1, y2 - y1).toInt())
        // Even indexes hold x and odd ones y, both for point i / 2 of n; each millimetre value is
        // divided by 0.021167 and truncated, so x = 1 mm becomes 47 and x = 5 mm becomes 236.
        return IntArray(2 * (n + 1)) { i -> ((if (i % 2 == 0) x1 + (x2 - x1) * (i / 2) / n else y1 + (y2 - y1) * (i / 2) / n) / 0.021167).toInt() }
    }

    /** The texts a view shows, in order. */
    fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE gives nothing and its children are not visited, so hidden
        // rows never reach an assertion; blank texts are dropped, and a group's texts come depth
        // first in child order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
