package com.nordeza.bijiben

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.widget.EditText
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.common.draw.bean.ZuowenCorrectBean
import com.nordeza.common.support.Zuowen
import com.nordeza.testing.Screens
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.connectFromHome
import com.nordeza.testing.Screens.line
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import stub.pen.StandInPen
import stub.server.BijibenCalls
import stub.server.PenCalls
import stub.server.StandInServer
import com.nordeza.common.R as CR
import com.nordeza.pen.R as PR
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A Chinese composition written on a page: the page recognised, the text the user edits and chooses is the text sent for
 * marking, and the server's result page opens.
 */
@RunWith(RobolectricTestRunner::class)
class ZuowenCorrectTest {
    @Test
    fun theChosenTextIsMarked() {
        Screens.touristLogin()
        // What the writing page keeps while the pen writes in a composition area of page 11000.
        Zuowen.zuowenIds.clear()
        Zuowen.zuowenCorrectBeans.clear()
        Zuowen.zuowenIds.add(11000)
        Zuowen.zuowenCorrectBeans.add(ZuowenCorrectBean().apply { pageId = 11000; sizeType = 1; minX = 20f; maxX = 180f; minY = 40f; maxY = 90f })
        ARouter.getInstance().build("/bijiben/zuowen/ZwCorrectActivity").withInt("from", 1).navigation()
        val correct = next()
        click(correct.findViewById(R.id.textCorrect))
        val content = next()
        assertEquals("ZwContentActivity", content.javaClass.simpleName)
        val text = "春天来了，小草从地里钻出来，柳树抽出新的枝条，燕子从南方飞回来，田野里到处是忙着播种的农民，我们也去公园里放风筝，玩得很开心。"
        content.findViewById<EditText>(R.id.editContent).setText(text)
        click(content.findViewById(R.id.textSubmit))
        val web = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(text, BijibenCalls.markedBody(web.getStringExtra("url")!!))
    }

    /**
     * The pen writes in the composition area of a composition book's page (12001, book type 10): the page's Input hot spot of
     * class Composition boxes the writing, and the writing page's 批改 has what the server holds inside the box recognised.
     */
    @Test
    fun aCompositionWrittenByThePenIsBoxedAndRecognised() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        val pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:04")
        val token = Screens.touristLogin("zuowen")
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        Zuowen.zuowenIds.clear()
        Zuowen.zuowenCorrectBeans.clear()
        ClickHelper.isFastClick()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connectFromHome(home, pen)

        pen.write(1, 12001, line(20.0, 50.0, 40.0, 50.0))   // the page opens
        val page = next()
        until { PenCalls.uploaded(StandInServer.shared(), token, 1, 12001).size == 1 }
        pen.write(1, 12001, line(60.0, 50.0, 80.0, 50.0))
        until { PenCalls.uploaded(StandInServer.shared(), token, 1, 12001).size == 2 }
        click(page.findViewById(R.id.imagePigai))
        val correct = next()
        click(correct.findViewById(R.id.textCorrect))
        val content = next()
        assertEquals("一一", await { content.findViewById<EditText>(R.id.editContent).text.toString().takeIf { it.isNotEmpty() } })
        BBBPenHelper.allDrawData.clear()   // the writing page's strokes, which a later test's page would find
    }

}
