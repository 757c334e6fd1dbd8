package com.nordeza.bijiben

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.bijiben.ui.BijibenActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.pen.ui.book.NoteBookActivity
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pen.StandInPen
import stub.server.NotebookCalls
import stub.server.PenCalls
import stub.server.StandInServer
import com.nordeza.common.R as CR
import com.nordeza.pen.R as PR

/** My notebooks and the writing page's tools, after the stand-in pen has written, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NotebookJobsTest {
    private val server = StandInServer.shared()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var pen: StandInPen
    private lateinit var home: HomeActivity
    private lateinit var token: String
    private val screens = ArrayList<Activity>()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:02")
        token = touristLogin("notebook")
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        ClickHelper.isFastClick()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { screens += it }
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        // Home's pen button, "start", the pen found, tapped
        click(home.findViewById(PR.id.pen_layout))
        click(popup().contentView.findViewById(CR.id.text_start_connect))
        val list = await { popup().contentView.findViewById<RecyclerView>(CR.id.recycler_devices)?.takeIf { it.adapter?.itemCount == 1 } }
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        until { pen.isConnected && BBBPenHelper.deviceBattery.isNotEmpty() }
    }

    /** The screens a test opened leave the event bus with their views, so that the next test's pen points reach only its own. */
    @After
    fun closeScreens() = screens.forEach { (it.window.decorView as ViewGroup).removeAllViews() }

    private fun open(): Activity = next().also { screens += it }

    /** The pen writes a stroke on a new page: its notebook page opens and the stroke reaches the server. */
    private fun write(pageId: Long, stroke: IntArray): BijibenActivity {
        pen.write(1, pageId, stroke)
        val page = open() as BijibenActivity
        until { PenCalls.uploaded(server, token, 1, pageId).size == 1 }
        return page
    }

    @Test
    fun writtenNotebooksAreListedOpenedSharedAndRenamed() {
        write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        write(11003, intArrayOf(500, 600, 505, 605, 510, 610))
        click(await { home.window.decorView.findViewWithText("我的智能本") })
        val books = open() as NoteBookActivity
        val tabs = books.findViewById<RecyclerView>(PR.id.recycler_menu)
        until { texts(tabs) == listOf("笔记本(1)", "练习本(1)") }
        val list = books.findViewById<RecyclerView>(PR.id.recycler_list)
        until { "笔记本" in texts(list) }
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView

        click(item.findViewById(PR.id.item_share))
        until { NotebookCalls.shared(server, token).size == 1 }

        click(item.findViewById(PR.id.item_edit))
        val edit = popup().contentView
        edit.findViewById<EditText>(CR.id.editName).setText("语文课堂笔记")
        click(edit.findViewById(CR.id.text_success))
        until { "语文课堂笔记" in texts(list) }

        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(PR.id.item_open))
        val page = open() as BijibenActivity
        assertEquals("1_10005", await { page.mViewModel.pageInfo }.pageKey)
    }

    @Test
    fun undoTakesOnlyTheLastStrokeAndClearEmptiesThePageOnTheServer() {
        val page = write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        pen.write(1, 10005, intArrayOf(1100, 2100, 1110, 2105, 1120, 2110))   // on the page now open
        until { PenCalls.uploaded(server, token, 1, 10005).size == 2 && BBBPenHelper.allDrawData.size == 2 }
        val first = PenCalls.uploaded(server, token, 1, 10005)[0]
        click(page.findViewById(CR.id.linear_chehui))
        until { PenCalls.uploaded(server, token, 1, 10005) == listOf(first) }
        assertEquals(1, BBBPenHelper.allDrawData.size)
        val again = Robolectric.buildActivity(BijibenActivity::class.java, Intent(app, BijibenActivity::class.java)
            .putExtra("pageId", 10005L).putExtra("sizeType", 1).putExtra("bookType", 4)).setup().get().also { screens += it }
        await { again.mViewModel.pageInfo }
        // the page opened again shows the first stroke alone
        assertEquals(listOf(JsonParser.parseString(first).asJsonArray[0].asString), BBBPenHelper.allDrawData.map { it[0] })

        click(page.findViewById(CR.id.linear_clear))
        click(popup().contentView.findViewById(CR.id.text_connect))
        until { PenCalls.uploaded(server, token, 1, 10005).isEmpty() }
        assertEquals(0, BBBPenHelper.allDrawData.size)
    }

    /** The pen taps the tools printed at the foot of the page: collect (twice: on, off), red ink, thick ink. */
    @Test
    fun thePrintedToolsCollectThePageAndSetTheInk() {
        write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        pen.write(1, 10005, intArrayOf(700, 13500, 702, 13502))
        until { toast() == "已收藏" }
        pen.write(1, 10005, intArrayOf(700, 13500, 702, 13502))
        until { toast() == "取消收藏" }
        pen.write(1, 10005, intArrayOf(2100, 13500, 2102, 13502))
        until { BBBPenHelper.drawColor == "#FF0000" }
        pen.write(1, 10005, intArrayOf(3500, 13500, 3502, 13502))
        until { BBBPenHelper.thickness == 6 }
    }

    @Test
    fun aNewNotebookStartsBlankAndSwitchingBackShowsTheOldOne() {
        val page = write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        until { BBBPenHelper.allDrawData.size == 1 }
        click(page.findViewById(CR.id.textChangeBook))
        val change = popup().contentView.findViewById<RecyclerView>(CR.id.recyclerChange)
        change.measure(1000, 1000)
        change.layout(0, 0, 1000, 1000)
        click(change.findViewHolderForAdapterPosition(1)!!.itemView)   // the empty entry: a new notebook
        click(popup().contentView.findViewById(CR.id.text_connect))
        until { BBBPenHelper.allDrawData.isEmpty() && page.mViewModel.pageInfo?.myAiPenPaperID?.endsWith("-2") == true }

        click(page.findViewById(CR.id.textChangeBook))
        val again = popup().contentView.findViewById<RecyclerView>(CR.id.recyclerChange)
        again.measure(1000, 1000)
        again.layout(0, 0, 1000, 1000)
        click(again.findViewHolderForAdapterPosition(0)!!.itemView)   // the first notebook
        until { BBBPenHelper.allDrawData.size == 1 }
    }

    /**
     * A workbook page (book type 15): a gray mask over each blank; what the pen writes in a blank is recognised from its strokes
     * and marked right, or unknown, against the page's answer; the chapter is not sent while a blank is unanswered (the user is
     * asked), and once all are answered it is sent and checked by the server, whose report opens.
     */
    @Test
    fun workbookAnswersAreRecognisedAndMarkedAndTheChapterWaitsForBlanks() {
        pen.write(1, 60000, intArrayOf(200, 200, 260, 260))   // a stroke in the margin opens the page
        val page = open() as BijibenActivity
        until { GrayMaskView.grayMaskViewList.size == 2 }
        val (q1, q2) = listOf("q1-in-60000", "q2-in-60000").map { id -> GrayMaskView.grayMaskViewList.first { it.spot.hotspotId == id } }
        pen.write(1, 60000, one(7087, 1420))   // "1" in blank 1, whose answer is 1
        until { state(q1) == CR.drawable.icon_state_right }
        assertEquals("1", q1.ocrResult)

        click(page.findViewById(CR.id.tvSubmit))
        until { popup().isShowing && texts(popup().contentView).any { "还有题目未作答" in it } }
        popup().dismiss()
        assertNull(shadowOf(app).nextStartedActivity)   // nothing was sent, no report opened

        pen.write(1, 60000, one(7087, 3780))   // "1" in blank 2, whose answer is 7
        until { state(q2) == CR.drawable.icon_state_unknow }
        assertEquals("1", q2.ocrResult)
        click(page.findViewById(CR.id.tvSubmit))
        val report = await { shadowOf(app).nextStartedActivity }
        assertTrue(report.extras.toString(), report.extras!!.getString("url")!!.contains("right=1&total=2"))
    }

    /** A "1": one stroke down from (x, y), in dots. */
    private fun one(x: Int, y: Int) = IntArray(32) { if (it % 2 == 0) x + it % 3 else y + it * 30 }

    /** The mark a gray mask shows: its state icon's drawable. */
    private fun state(mask: View): Int? = (mask as ViewGroup).let { g ->
        (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<ImageView>().firstOrNull()?.let { shadowOf(it.drawable).createdFromResId }
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    private fun popup(): PopupWindow = await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }

    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull()?.let { var v: View = it; while (!v.isClickable && v.parent is View) v = v.parent as View; v }
    }
}
