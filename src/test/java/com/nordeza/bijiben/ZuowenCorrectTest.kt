package com.nordeza.bijiben

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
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
import com.nordeza.testing.Screens.popup
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A Chinese and an English composition written on a page: the page recognised, the text the user edits and chooses, with the
 * grade and type picked in ZuowenSelectPopup, is what the server marks, and the server's result page opens.
 */
@RunWith(RobolectricTestRunner::class)
class ZuowenCorrectTest {
    @Test
    fun theChosenTextIsMarked() {
        Screens.touristLogin()
        // What the writing page keeps while the pen writes in a composition area of page 11000 (Chinese) and 12001 (English).
        Zuowen.zuowenIds.clear()
        Zuowen.zuowenCorrectBeans.clear()
        Zuowen.zuowenEngIds.clear()
        Zuowen.zuowenEngCorrectBeans.clear()
        // Only the Chinese lists are filled here; the English ones stay empty until the Chinese
        // run is done.
        Zuowen.zuowenIds.add(11000)
        Zuowen.zuowenCorrectBeans.add(ZuowenCorrectBean().apply { pageId = 11000; sizeType = 1; minX = 20f; maxX = 180f; minY = 40f; maxY = 90f })
        val text = "春天来了，小草从地里钻出来，柳树抽出新的枝条，燕子从南方飞回来，田野里到处是忙着播种的农民，我们也去公园里放风筝，玩得很开心。"
        // The record is read as body, grade and post, so the chosen type 议论文 comes back as post.
        assertEquals(listOf(text, "六年级", "议论文"), marked(1, text, "六年级", "议论文"))
        Zuowen.zuowenEngIds.add(12001)
        Zuowen.zuowenEngCorrectBeans.add(ZuowenCorrectBean().apply { pageId = 12001; sizeType = 1; minX = 20f; maxX = 180f; minY = 40f; maxY = 90f })
        val english = "Spring is here. The birds sing and we fly kites in the park."
        // With a null type no type is picked, and the server's post field is expected to be an
        // empty string.
        assertEquals(listOf(english, "高中", ""), marked(2, english, "高中", null))
        // The English run is expected to have emptied zuowenEngIds by the time the result page
        // opened.
        assertTrue(Zuowen.zuowenEngIds.isEmpty())
    }

    /** The correction screen (from: 1 Chinese, 2 English), its text recognised, edited, grade and type picked, sent: what the server marked. */
    private fun marked(from: Int, text: String, grade: String, type: String?): List<Any?> {
        // The route is opened by path without a context, and next() is then expected to return the
        // activity it started.
        ARouter.getInstance().build("/bijiben/zuowen/ZwCorrectActivity").withInt("from", from).navigation()
        click(next().findViewById(R.id.textCorrect))
        val content = next()
        assertEquals("ZwContentActivity", content.javaClass.simpleName)
        content.findViewById<EditText>(R.id.editContent).setText(text)
        until { content.findViewById<TextView>(R.id.textZuowenType).text.isNotEmpty() }   // the grades and types came
        choose(content.findViewById(R.id.textGrade), grade)
        type?.let { choose(content.findViewById(R.id.textZuowenType), it) }
        click(content.findViewById(R.id.textSubmit))
        // await keeps polling until the shadow application reports a started activity, which is
        // the result page carrying a url extra.
        val web = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val m = BijibenCalls.marked(web.getStringExtra("url")!!)!!
        return listOf(m["body"], m["grade"], m["post"])
    }

    /** Taps the choice and picks the value in ZuowenSelectPopup's list. */
    private fun choose(choice: View, value: String) {
        click(choice)
        val list = popup().contentView.findViewById<RecyclerView>(R.id.recycler_color)
        // A RecyclerView creates no child rows until it is measured and laid out, so list.children
        // would be empty without these two calls.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        // Picks the row whose only text is the value; first throws if no row matches.
        click(list.children.first { texts(it) == listOf(value) }.findViewById(R.id.relativeItem))
        // The choice's text may carry a prefix, so only its last value.length characters are
        // compared.
        assertEquals(value, (choice as TextView).text.toString().takeLast(value.length))
    }

    /**
     * The pen writes in the composition area of a composition book's page (12001, book type 10): the page's Input hot spot of
     * class Composition boxes the writing, and the writing page's 批改 has what the server holds inside the box recognised.
     */
    @Test
    fun aCompositionWrittenByThePenIsBoxedAndRecognised() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the location and Bluetooth permissions up front, so connecting does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        val pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:04")
        val token = Screens.touristLogin("zuowen")
        // Resets the pen helper's static book, module, cache and page-size state that an earlier
        // test may have left behind.
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        Zuowen.zuowenIds.clear()
        Zuowen.zuowenCorrectBeans.clear()
        ClickHelper.isFastClick()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits until the home screen has loaded more than one page-size entry before the pen
        // connects.
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connectFromHome(home, pen)

        pen.write(1, 12001, line(20.0, 50.0, 40.0, 50.0))   // the page opens
        val page = next()
        // Each stroke waits for its own upload, so the counts go to 1 and then 2, and the second
        // stroke is not merged with the first.
        until { PenCalls.uploaded(StandInServer.shared(), token, 1, 12001).size == 1 }
        pen.write(1, 12001, line(60.0, 50.0, 80.0, 50.0))
        until { PenCalls.uploaded(StandInServer.shared(), token, 1, 12001).size == 2 }
        click(page.findViewById(R.id.imagePigai))
        val correct = next()
        click(correct.findViewById(R.id.textCorrect))
        val content = next()
        // Two short horizontal strokes inside the box are expected back as 一一; takeIf turns an
        // empty field into null, so await keeps polling until text arrives.
        assertEquals("一一", await { content.findViewById<EditText>(R.id.editContent).text.toString().takeIf { it.isNotEmpty() } })
        BBBPenHelper.allDrawData.clear()   // the writing page's strokes, which a later test's page would find
    }

}
