package com.nordeza.pen

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.manager.DrawViewManager
import com.nordeza.common.popup.floatwindow.card.CardUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.connectFromHome
import com.nordeza.testing.Screens.line
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.popup
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import com.nordeza.video.ui.MindMapActivity
import com.nordeza.video.ui.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import com.dalrilor.bpen.callback.CheckVersionCallback
import com.dalrilor.bpen.callback.OtaUpdateCallback
import com.dalrilor.bpen.command.BiBiCommand
import com.dalrilor.bpen.firmware.FirmwareApi
import com.dalrilor.bpen.service.DfuService
import com.nordeza.common.bbb.database.DbManager
import com.nordeza.common.draw.FullDraw
import com.nordeza.common.bbb.manager.ModuleType
import com.telravo.blemanager.OtaUpdateManager
import java.lang.reflect.Proxy
import stub.server.PenCalls
import stub.pen.StandInPen
import stub.server.StandInServer
import com.nordeza.common.R as CR
import com.nordeza.video.R as VR

/** The pen's jobs from Home, with the stand-in pen over Robolectric's Bluetooth and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PenJobsTest {
    private val server = StandInServer.shared()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var pen: StandInPen
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        touristLogin("pen")
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        ClickHelper.isFastClick()   // loaded by the screens before Home; its clock starts when it loads
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:01")   // switched on once Home is up
    }

    /** Home's pen button, "start" (PenConnectPopup), the pen found in PenSearchPopup's list, tapped: connected. */
    private fun connect() {
        connectFromHome(home, pen)
    }

    /** Its name and battery show on Home and in PenInfoPopup, whose "disconnect" drops it. */
    @Test
    fun findConnectAndDisconnectAPen() {
        connect()
        until { home.findViewById<TextView>(R.id.pen_mac).text == "B2-A1C3" }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.pen_battery).visibility)
        click(home.findViewById(R.id.pen_layout))
        val info = popup().contentView
        assertTrue(info.findViewById<TextView>(CR.id.text_info).text.toString().let { "B2-A1C3" in it && "D8:0B:CB:00:10:01" in it && "86" in it })
        click(info.findViewById(CR.id.text_back))
        until { home.findViewById<TextView>(R.id.pen_mac).text == "未连接智能笔" }
    }

    /** Real-time strokes on a notebook page: the SDK decodes and acks them, BBBPenHelper opens the notebook for that page. */
    @Test
    fun aStrokeOnANotebookPageOpensTheNotebook() {
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }   // the books' page ranges, from the server
        connect()
        pen.write(1, 10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010, 1030, 2015))
        until { BBBPenHelper.moduleType == ModuleType.BIJIBEN }
        assertEquals(4, BBBPenHelper.bookType)
        assertEquals(10005L, BBBPenHelper.nowPageId)
        // the notebook page is on its way (/bijiben/BijibenActivity); the points wait for it
        assertTrue(BBBPenHelper.isLoadingAct)
        until { BBBPenHelper.cacheData.lastOrNull()?.isStroke_end == true }
        assertEquals(listOf(21.167f, 42.334f), BBBPenHelper.cacheData[0].let { listOf(it._x, it._y) })   // 1000, 2000 dots
        assertTrue(pen.commands.any { it[0] == 0.toByte() && it[1] == 0x0e.toByte() })   // the page was acknowledged
    }

    /** The pen on a mind map's node naming two courses (book type 11): MindMapActivity lists them, and one opens its videos. */
    @Test
    fun thePenOnAMindMapNodeListsItsCourses() {
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connect()
        pen.write(2, 40000, line(100.0, 110.0, 102.0, 110.0))
        val list = (next() as MindMapActivity).findViewById<RecyclerView>(VR.id.recyclerChange)
        await { list.adapter?.itemCount?.takeIf { it > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("人教版", "看图说话"), texts(list))
        click(list.getChildAt(1))
        assertEquals("77", (next() as VideoActivity).courseId)
    }

    /** A mind map's node whose course is given with no section after its slash ("77/") opens the course. */
    @Test
    fun aNodeWithNoSectionAfterTheSlashOpensTheCourse() {
        val page = GsonUtils.fromJson("""{"page":{"book":{"book_type":11},"areas":[{"x1":0,"y1":0,"x2":210,"y2":297,"hotSpots":""" +
            """[{"h_type":"Command","command":"PlayText","x1":20,"y1":180,"x2":70,"y2":200,"bussinessProps":{"PlayText":"77/"}}]}]}}""",
            PageInfo.MyGetPagePointInfoBean::class.java)
        DrawViewManager.clickFunc(30f, 190f, page)
        val video = await { shadowOf(app).nextStartedActivity }
        assertEquals("77" to null, video.getStringExtra("courseId") to video.getStringExtra("sectionId"))
    }

    /** The pen on a knowledge card's hot spot (book type 12): the card pops up and its link opens the section; the big card's turn button shows the back. */
    @Test
    fun thePenOnACardShowsItRunsItsHotSpotAndTurnsIt() {
        ShadowSettings.setCanDrawOverlays(true)
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connect()
        pen.write(3, 41000, line(50.0, 220.0, 52.0, 220.0))
        val video = await { shadowOf(app).nextStartedActivity }
        assertEquals(listOf("77", "701"), listOf(video.getStringExtra("courseId"), video.getStringExtra("sectionId")))
        until { CardUtil.isShow() }
        click(CardUtil.cardPop!!.rootView.findViewById(CR.id.pop_layout))   // the small card opens the big one
        click(CardUtil.cardBigPop!!.rootView.findViewById(CR.id.turn_page))
        until { CardUtil.cardBean?.page?.pageKey == "3_41001" && CardUtil.isShowBig() }
    }

    /** Strokes stored in the pen: offered on connecting, kept in the local store, uploaded, gone from the store, shown on the page. */
    @Test
    fun storedStrokesAreUploadedAfterConnecting() {
        pen.store(1, 10006, intArrayOf(300, 400, 305, 405, 310, 410), intArrayOf(500, 600, 505, 605))
        connect()
        until { BBBPenHelper.mLocalDataLoadSuccess }
        click(popup().contentView.findViewById(CR.id.text_connect))   // PenLocalDataPopup: upload now
        val token = SpUtils.getString("auth_token")
        until { PenCalls.uploaded(server, token, 1, 10006).size == 2 }
        assertTrue(PenCalls.uploaded(server, token, 1, 10006)[0].startsWith("[\"6.35,8.47\",\"6.46,8.57\""))   // 300,400 dots in mm
        until { DbManager.getInstance().strokes.isEmpty() }
        FullDraw(home).setData(10006, 1, 4)   // the notebook page, as BijibenActivity opens it, shows them
        until { BBBPenHelper.allDrawData.size == 2 }
        assertEquals("6.35,8.47", BBBPenHelper.allDrawData[0][0])
    }

    /** The firmware check of the connected pen, through the SDK's OTA manager and the vendor's server. */
    @Test
    fun firmwareCheckFindsTheNewerVersion() {
        connect()
        val found = checkFirmware()
        assertEquals("B2_V1.0.5", found[0])
        assertTrue(found[1]!!.endsWith("B2_V1.0.5.zip"))
    }

    /** The vendor's server answering the check with an error page: the check ends as a network error. */
    @Test
    fun aFirmwareCheckAnsweredWithAnErrorPageFails() {
        connect()
        server.route("api.vendor.example|Device/API/v1/busy") { StandInServer.Status(502, "<html>502 Bad Gateway</html>".toByteArray()) }
        FirmwareApi.firmwareCheckPath = "Device/API/v1/busy"
        try {
            assertEquals("网络异常", checkFirmware()[0])
        } finally {
            FirmwareApi.firmwareCheckPath = "Device/API/v1/firmwareCheck"
        }
    }

    /** The connected pen's firmware checked: the version and file found, or the error's message. */
    private fun checkFirmware(): Array<String?> {
        val found = arrayOfNulls<String>(2)
        val ota = OtaUpdateManager(app, DfuService::class.java, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(OtaUpdateCallback::class.java)) { _, _, _ -> null } as OtaUpdateCallback)
        ota.checkFirmwareVersion(app, BiBiCommand.getConnectedPen(), object : CheckVersionCallback {
            override fun callback(success: Int, version: String, url: String) { found[0] = version; found[1] = url }
            override fun onError(code: Int, message: String) { found[0] = message }
        })
        until { found[0] != null }
        return found
    }

}
