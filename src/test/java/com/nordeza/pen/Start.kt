/*
 * Builds SplashActivity, lets the main looper settle, prints every visible text of the screen and
 * of any showing dialog, then does the same for the first activity Splash started, if any. Nothing
 * is asserted; the printed texts are the result.
 */
package com.nordeza.pen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordeza.pen.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stub.server.StandInServer

/**
 * The README's start: launches the app's launcher activity under Robolectric, with the stand-in server running, and prints
 * what the screen shows. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        StandInServer.shared()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        show(activity.javaClass.simpleName, activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { show("dialog", it.window!!.decorView) }
        // Only one started activity is followed; what the second screen starts is not shown.
        shadowOf(activity).nextStartedActivity?.let { next ->
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            settle()
            show(activity.javaClass.simpleName, activity.window.decorView)
        }
    }

    private fun settle() {
        // Twenty rounds of 100 ms, about 2 s, give background work time to post back to the main
        // thread.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
    }

    private fun show(title: String, root: View) {
        println("== $title")
        texts(root).forEach { println("  $it") }
    }

    /**
     * Depth first, in child order; a hidden view hides its whole subtree, and blank texts are
     * dropped after trimming.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
