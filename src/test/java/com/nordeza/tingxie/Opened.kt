/*
 * Keeps the controller of every activity a test opens, so a test can send one through stop and
 * restart and, at the end, close them all. start and next add to the list, back looks its activity
 * up there, and closeAll empties it.
 */
package com.nordeza.tingxie

import android.app.Activity
import android.content.Intent
import com.nordeza.testing.Screens
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The screens a dictation test opens, closed after it as a user leaving them would, so that their pages stop listening to the pen. */
object Opened {
    private val open = mutableListOf<ActivityController<out Activity>>()

    /**
     * setup() creates, starts and resumes the activity; it is recorded before its posted work is
     * settled, so closeAll reaches it even if the test fails later.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { open += it }.get().also { Screens.settle() }

    /** The activity the app started last, opened. */
    fun next(): Activity {
        val intent = Screens.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The screen left for another and come back to, as the system does: stopped, started again, [result] handed to it, resumed. */
    fun back(activity: Activity, result: () -> Unit) {
        // single fails unless exactly one recorded controller holds this very activity, so back
        // works only on screens opened through start or next.
        val controller = open.single { it.get() === activity }
        controller.pause().stop().restart()
        // The result is handed over while the activity is restarted but not yet resumed, where the
        // system delivers onActivityResult.
        result()
        controller.resume()
        Screens.settle()
    }

    fun closeAll() {
        // The newest screen closes first, and runCatching lets the rest close even when one fails
        // to pause, stop or destroy; the list is then emptied for the next test.
        open.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        open.clear()
    }
}
