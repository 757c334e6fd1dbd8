/*
 * Opens MyReactActivity from a pen stroke on a book-type-18 page, then makes the bundle's calls on
 * GKRNNotification itself and checks what each one changes on that page. Order matters: the
 * tourist login and the BBBPenHelper reset come before Home is built, the books' page ranges must
 * be in before the pen writes, and the page is resumed before the module is asked for dialogs.
 * Both tests get the module from MyReactPackage; the second gives it only the application context,
 * with no page at all.
 */
package com.nordeza.librn

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.view.View
import androidx.fragment.app.DialogFragment
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.nordeza.bijiben.databinding.DialogCepinStartBinding
import com.nordeza.bijiben.ui.xuepinyin.CepinPage
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.entity.RNPenData
import com.nordeza.common.utils.SpUtils
import com.nordeza.librn.module.GKRNNotification
import com.nordeza.librn.module.MyReactPackage
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.connectFromHome
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.pen.StandInPen
import stub.server.PenCalls
import stub.server.StandInServer

/**
 * The React Native page (book type 18) as the pen opens it, and its JS bundle's calls on GKRNNotification. The bundle is not in
 * the project and Hermes is native code that doesn't load on the JVM, so the page's JS context never starts: the test makes the
 * calls the bundle makes, on the module MyReactPackage gives the React context of the page.
 */
@RunWith(RobolectricTestRunner::class)
class ReactPageTest {
    @Test
    fun theBundlesCallsOpenTheEvaluationAndTheVideoSaveTheLineAndCloseThePage() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.filesDir.parent + "/lib"   // a phone's app always has one; SoLoader reads it
        // The location and Bluetooth scan and connect permissions are granted before Home is
        // built, ahead of the pen search in connectFromHome.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        // The tourist's token is kept to check the token callback and to look up the uploads made
        // under it.
        val token = touristLogin("rn")
        // BBBPenHelper's book type, module, loading flag, cached points and page ranges are reset
        // before Home is built, so only what this test sets up decides where the stroke goes.
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        ClickHelper.isFastClick()   // loaded by the screens before Home; its clock starts when it loads
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:01")
        // Without the books' page ranges the pen page 80001 could not be matched to its book, so
        // the stroke waits for them.
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connectFromHome(home, pen)
        // the pen on a page of a book of type 18 (pen pages 80000..80099): the page opens with the pen's point
        pen.write(1, 80001, intArrayOf(1000, 2000, 1010, 2005))
        // Each round pops one started intent and keeps it only if it is MyReactActivity, so
        // intents started before it are consumed on the way.
        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MyReactActivity::class.java.name } }
        // 1000, 2000 dots give 21.167, 42.334, on the same scale that turns 300, 400 dots into
        // 6.35, 8.47; then come 0, the page and the first argument given to write.
        assertEquals(RNPenData(21.167f, 42.334f, 0, 80001, 1), opened.getSerializableExtra("event"))
        assertEquals(ModuleType.XH, BBBPenHelper.moduleType)
        // The page is built from the very intent that was started, so it reads the same event
        // extra.
        val page = Robolectric.buildActivity(MyReactActivity::class.java, opened).setup().get()

        // onHostResume gives the context the page as its current activity, so the dialogs the
        // module opens land in page's fragment manager, where the test looks for them.
        val context = ReactApplicationContext(page).apply { onHostResume(page) }
        // single() also checks that the package makes exactly one native module.
        val bridge = MyReactPackage().createNativeModules(context).single() as GKRNNotification
        var answered: List<Any?>? = null
        // The callback gets two arguments, null first and then the value; toList keeps both for
        // the comparison.
        bridge.getUserTokenCallBackEvent("token", Callback { answered = it.toList() })
        assertEquals(listOf(null, token), answered)
        bridge.getUserIdCallBackEvent("id", Callback { answered = it.toList() })
        assertEquals(listOf(null, SpUtils.getString("user_id")), answered)

        // The JSON carries the evaluation type, the lesson id and the lesson name that the start
        // dialog shows as its title.
        bridge.alertKouyuView("""{"evaluatingType":1,"lessons_id":"xh-u1-l1","lessons_name":"Unit 1 Hello"}""")
        // The dialog is only checked once it is resumed and has a view, since its binding is
        // filled when the view is made.
        val start = await {
            (page.supportFragmentManager.findFragmentByTag(CepinPage.CEPIN_START_DIALOG) as? DialogFragment)?.takeIf { it.isResumed && it.view != null }
        }
        // binding is a private field of the dialog, so reflection reads it to check the title.
        val binding = start.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(start) as DialogCepinStartBinding
        assertEquals("Unit 1 Hello", binding.tvCepinStartTitle.text.toString())

        // Opening the video closes the evaluation's start dialog, and the page's video dialog
        // becomes visible.
        bridge.alertVideoView("xh/video/77/701")
        settle()
        assertEquals(null, page.supportFragmentManager.findFragmentByTag(CepinPage.CEPIN_START_DIALOG))
        val video = page.mVideoDialog!!
        assertEquals(View.VISIBLE, video.visibility)
        // The player's URL is set after the path is resolved, so await retries until its data
        // source holds the expected address.
        await { video.binding.jzvdStd.jzDataSource?.currentUrl?.toString()?.takeIf { it == "https://video.nordeza.example/701.mp4" } }

        // a line drawn on the page: its points, then the page it is on; kept and uploaded by the pen's upload thread
        bridge.rnSaveLine("""{"pointAry":["12.5,30.0,0.4","13.0,31.5,0.5",{"pageId":"80001","sizeType":"1"}]}""")
        // Uploading runs on another thread, so until polls the server's record for this token and
        // page until the one line is there.
        until { PenCalls.uploaded(StandInServer.shared(), token, 1, 80001).size == 1 }
        assertTrue(PenCalls.uploaded(StandInServer.shared(), token, 1, 80001)[0].contains("13.0,31.5,0.5"))
        // An empty local store shows the upload thread has finished with the line.
        until { DbManager.getInstance().strokes.isEmpty() }

        // xhRNBack(true) finishes the page; settle lets the main looper run the finish before
        // isFinishing is read.
        bridge.xhRNBack(true)
        settle()
        assertTrue(page.isFinishing)
    }

    /** A line the bundle sends with no points is dropped without throwing on the native module's thread. */
    @Test
    fun aLineWithNoPointsIsDropped() {
        // The test passes as long as rnSaveLine returns without throwing; the context here is the
        // bare application, with no page behind it.
        val bridge = MyReactPackage().createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication())).single() as GKRNNotification
        bridge.rnSaveLine("""{"pointAry":[]}""")
    }
}
