/*
 * Drives Login's pen tab through penTab: it enables GPS, opens Login, picks the pen tab, accepts
 * the permission tip, answers the permission request as granted, then waits until the device list
 * holds one pen and returns its laid-out row. The row's label tells the case: 连接 for a listed pen,
 * 非教辅笔 for one the server doesn't list, 升级固件 for a pen in DFU mode, which update taps to reach
 * OTACheckPopup. The private await idles the main looper and polls up to 600 times with 50 ms
 * sleeps, about 30 s.
 */
package com.nordeza.login

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_ADVERTISE
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.ui.LoginActivity
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.click
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pen.StandInPen
import stub.server.DownloadCalls
import stub.server.StandInServer
import com.nordeza.common.R as CR

/**
 * Login's pen tab: login by pen (the scan, the server's publishing and whitelist checks), and a pen in DFU mode tapped there:
 * the vendor's firmware checked, downloaded and sent to it by Nordic DFU, in OTACheckPopup.
 */
@RunWith(RobolectricTestRunner::class)
class PenLoginTest {
    /**
     * The server's data decides which pens are listed and which firmware exists for each model.
     */
    private val server = StandInServer.shared()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aListedPenLogsInAndOpensHome() {
        // lateinit because this pen is only switched on when penTab calls then(), after the
        // permissions, unlike the next test where it is on before Login.
        lateinit var pen: StandInPen
        val item = penTab { pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:00:01") }   // a publisher's pen (data/pens.json)
        assertEquals("连接", item.findViewById<TextView>(CR.id.text_connect).text)
        click(item)
        // Logging in by pen starts Home and stores both the token and the is_jiaofu_Login flag.
        val home = await { shadowOf(app).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(SpUtils.getString("auth_token").isNotEmpty() && SpUtils.getBoolean("is_jiaofu_Login", false))
        // takeIf gives null while isConnected is false, so await returns only once the pen is
        // connected after the hand-over to Home.
        await { pen.isConnected.takeIf { it } }
    }

    @Test
    fun aPenNotOnTheListIsRefused() {
        StandInPen.switchOn("B2-A1C4", "D8:0B:CB:00:20:07")   // switched on before Login is shown
        val item = penTab()
        assertEquals("非教辅笔", item.findViewById<TextView>(CR.id.text_connect).text)
        click(item)
        // The refusal shows only as a toast, read from the text view inside it.
        await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.takeIf { it == "该智能笔不在登录名单中" } }
        // No activity started and no token stored: the refused pen leaves the user logged out.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("", SpUtils.getString("auth_token"))
    }

    @Test
    fun aPenInDfuModeTakesTheNewFirmware() {
        val pen = StandInPen.switchOnInDfu(app, "B2DFU", "D8:0B:CB:00:30:02")
        val ota = update(penTab())
        // 立即关闭 on the success text marks a finished update; the bar must then stand at 100.
        await { ota.findViewById<TextView>(CR.id.text_success).takeIf { it.visibility == View.VISIBLE && it.text == "立即关闭" } }
        assertEquals(100, ota.findViewById<ProgressBar>(CR.id.pb_ota).progress)
        // pen.image collects what DFU sent; it must equal the served zip byte for byte.
        assertArrayEquals(DownloadCalls.firmwareImage("B2_V1.0.5.zip"), pen.image.toByteArray())
    }

    @Test
    fun withoutFirmwareForItsModelTheUpdateFails() {
        // This model has no firmware on the server, so the popup ends on 立即重试 and the pen receives
        // no bytes.
        val pen = StandInPen.switchOnInDfu(app, "B5DFU", "D8:0B:CB:00:30:12")
        val ota = update(penTab())
        await { ota.findViewById<TextView>(CR.id.text_success).takeIf { it.visibility == View.VISIBLE && it.text == "立即重试" } }
        assertEquals(0, pen.image.size())
    }

    /** The pen listed for "升级固件", tapped: OTACheckPopup. */
    private fun update(item: View): View {
        // The label is checked before the tap, so a row in the wrong state fails here and not in
        // the popup.
        assertEquals("升级固件", item.findViewById<TextView>(CR.id.text_connect).text)
        click(item)
        return await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }.contentView
    }

    /** Login's pen tab: the permission tip, the permissions granted, then(), the pen found in the list. */
    private fun penTab(then: () -> Unit = {}): View {
        // The GPS provider is reported enabled before Login starts.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        ClickHelper.isFastClick()   // loaded by the screens before Login; its clock starts when it loads
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login.findViewById(R.id.rb_jf))
        // The permission tip is a popup; its connect button leads to the permission request read
        // below.
        click(await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }.contentView.findViewById(CR.id.text_connect))
        val asked = shadowOf(login).lastRequestedPermission
        shadowOf(app).grantPermissions(MANAGE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
            BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE, BLUETOOTH_CONNECT)
        // Robolectric doesn't answer permission requests, so the result is passed by hand:
        // IntArray gives all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        then()
        // itemCount == 1 means the scan found exactly this test's pen.
        val list = await { login.findViewById<RecyclerView>(CR.id.recycler_devices)?.takeIf { it.adapter?.itemCount == 1 } }
        // Without a measure and layout pass the list has no view holders and
        // findViewHolderForAdapterPosition would give null.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        // Draining started intents leaves nextStartedActivity holding only what the later tap
        // starts.
        while (shadowOf(app).nextStartedActivity != null) Unit   // the system's permission screen
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun <T : Any> await(what: () -> T?): T {
        // Each round runs queued main-thread work before checking, and the 50 ms sleep gives
        // background threads time to answer.
        repeat(600) { shadowOf(Looper.getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("nothing came")
    }
}
