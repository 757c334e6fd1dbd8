/*
 * Starts the Robolectric application and checks what it sets up. It must be a BaseApp registered
 * as BaseApp.application, and Koin must be running. An ARouter path must open SeeBigImageActivity
 * with its extra, and a resumed activity must be tracked and then finished through AppManager.
 */
package com.nordeza.common.base

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.SeeBigImageActivity
import com.nordeza.common.support.AppManager
import com.nordeza.common.support.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {
    @Test
    fun applicationStartsWithKoinRoutesAndActivityTracking() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApp)
        assertSame(app, BaseApp.application)
        // GlobalContext.get() throws when Koin has not been started, so reaching the next line is
        // the check.
        GlobalContext.get()

        // With the app as context: ARouter keeps the first Application it saw, and each test makes a new one.
        ARouter.getInstance().build("/common/SeeBigImageActivity").withString("url", "u").navigation(app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SeeBigImageActivity::class.java.name, started.component!!.className)
        assertEquals("u", started.getStringExtra("url"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // topResumedActivity holds a reference that is read through get(); the !! fails the test
        // if no activity was ever recorded.
        assertSame(activity, Constants.topResumedActivity!!.get())
        AppManager.getInstance().finishAllActivity()
        // finishAllActivity only asks the activity to finish, so the check is on isFinishing
        // rather than on it being destroyed.
        assertTrue(activity.isFinishing)
    }
}
