package com.nordeza.bijiben

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.bijiben.ui.BijibenActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.support.Constants
import com.nordeza.common.widget.OcrBubbleView
import com.nordeza.pen.ui.book.NoteBookActivity
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.connectFromHome
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.popup
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import java.io.File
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
import com.nordeza.bijiben.R as BR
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
        connectFromHome(home, pen)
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
        val sheet = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }   // the link, to the share sheet
        assertEquals(NotebookCalls.shared(server, token)[0], sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        click(item.findViewById(PR.id.item_link))   // its record, in the web container
        val record = await { shadowOf(app).nextStartedActivity }
        assertEquals("FullWebActivity", record.component!!.className.substringAfterLast('.'))
        assertTrue(record.getStringExtra("url")!!.matches(Regex("https://www\\.nordeza\\.example/p-notebook/record\\?id=.+-10000-1")))

        click(item.findViewById(PR.id.item_edit))
        val edit = popup().contentView
        edit.findViewById<EditText>(CR.id.editName).setText("语文课堂笔记")
        click(edit.findViewById(CR.id.text_success))
        until { "语文课堂笔记" in texts(list) }

        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(PR.id.item_open))
        val page = open() as BijibenActivity
        assertEquals("1_10005", await { page.mViewModel.pageInfo }.pageKey)
    }

    /** A members' workbook (type 13) written in while a VIP: once the membership lapses my notebooks shows its hint, whose link opens the shop. */
    @Test
    fun aMembersBooksHintLinksToTheShop() {
        server.setVipOf(token, true)
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { screens += it.get() }   // the app opened again
        until { Constants.vipBook(13) == null }
        pen.write(1, 13000, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        open() as BijibenActivity
        server.setVipOf(token, false)
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { screens += it.get() }
        until { Constants.vipBook(13) != null }
        click(await { home.window.decorView.findViewWithText("我的智能本") })
        val books = open() as NoteBookActivity
        until { texts(books.findViewById(PR.id.recycler_menu)) == listOf("语文同步练习册(1)") }
        val hint = books.findViewById<View>(PR.id.vip_layout)
        until { hint.visibility == View.VISIBLE }
        click(hint)
        val shop = await { shadowOf(app).nextStartedActivity }
        assertEquals("FullWebActivity", shop.component!!.className.substringAfterLast('.'))
        assertEquals("https://www.nordeza.example/p-aipen/shop", shop.getStringExtra("url"))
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

    /** Opened from my notebooks, a sideways fling turns the page; the book opened again opens at the page last shown. */
    @Test
    fun aFlingTurnsThePageAndTheBookReopensAtTheLastPageShown() {
        write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        click(await { home.window.decorView.findViewWithText("我的智能本") })
        val list = (open() as NoteBookActivity).findViewById<RecyclerView>(PR.id.recycler_list)
        until { "笔记本" in texts(list) }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(PR.id.item_open))
        val page = open() as BijibenActivity
        until { page.mViewModel.pageInfo?.pageKey == "1_10005" && BBBPenHelper.allDrawData.size == 1 }
        for ((dx, key) in listOf(-150f to "1_10006", 150f to "1_10005", -150f to "1_10006")) {
            fling(page, dx)
            until { page.mViewModel.pageInfo?.pageKey == key }
        }
        until { BBBPenHelper.allDrawData.isEmpty() }   // nothing written on the next page

        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(PR.id.item_open))
        val again = open() as BijibenActivity
        assertEquals("1_10006", await { again.mViewModel.pageInfo }.pageKey)
    }

    /** The top bar's colour and thickness popups set the ink of the next stroke; playback pauses and goes on to its end. */
    @Test
    fun theTopBarSetsTheInkAndPlaysThePageBackWithAPause() {
        val page = write(10005, line(1000, 2000))
        click(page.findViewById(CR.id.linear_color))
        val colours = popup().contentView.findViewById<RecyclerView>(CR.id.recycler_color)
        colours.measure(1000, 1000)
        colours.layout(0, 0, 1000, 1000)
        click(colours.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(CR.id.itemColor))   // green
        click(page.findViewById(CR.id.linear_biji))
        click(popup().contentView.findViewById(CR.id.text_medium))      // thin
        pen.write(1, 10005, line(1000, 3000))
        until { BBBPenHelper.allDrawData.size == 2 }
        val ink = BBBPenHelper.allDrawData[1].last() as PenSettingBean
        assertEquals("#58DA6C" to 1, ink.color to BBBPenHelper.thickness)

        click(page.findViewById(CR.id.linear_huifang))
        val tips = page.findViewById<TextView>(CR.id.textHuifangTips)
        click(page.findViewById(CR.id.linear_huifang_play_pause))
        assertEquals("播放" to 2, tips.text.toString() to BBBPenHelper.isNotePlayBack())
        settle()
        Thread.sleep(2500)   // longer than the whole playback: paused, it does not end
        settle()
        assertEquals(View.VISIBLE, page.findViewById<View>(CR.id.frame_bijihuifang).visibility)
        click(page.findViewById(CR.id.linear_huifang_play_pause))
        until { toast() == "回放完成" }
        assertEquals(View.GONE, page.findViewById<View>(CR.id.frame_bijihuifang).visibility)
        assertEquals(0, BBBPenHelper.isNotePlayBack())
    }

    /** The top bar's menu saves the page as a picture in the album and shares it (a link made by the server). */
    @Test
    fun thePageIsSavedAsAPictureAndShared() {
        val page = write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        val album = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
        click(page.findViewById(CR.id.linear_more))
        click(popup().contentView.findViewById(CR.id.textExportImage))
        until { toast() == "图片导出成功，已保存到相册" }
        assertTrue(album.listFiles()!!.any { it.name.endsWith(".JPEG") && it.length() > 0 })

        click(page.findViewById(CR.id.linear_more))
        click(popup().contentView.findViewById(CR.id.textShare))
        until { NotebookCalls.shared(server, token).singleOrNull()?.contains("pages=[\"1_10005\"]") == true }
        val sheet = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        assertEquals(NotebookCalls.shared(server, token)[0], sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The pen switches off while a page is open: the page stays and offers to reconnect it on its red shape. */
    @Test
    fun thePenSwitchedOffLeavesThePageOfferingToReconnect() {
        val page = write(10005, intArrayOf(1000, 2000, 1010, 2005))
        pen.switchOff()
        val reconnect = page.findViewById<TextView>(BR.id.text_connect)
        until { reconnect.isShown && reconnect.text == "重连笔" }
        assertEquals(0xCCFF0000.toInt(), (reconnect.background as GradientDrawable).color!!.defaultColor)
        assertFalse(page.isFinishing)
    }

    /** The links printed at the foot of the page open the video, mind map, tag page, web, composition and record screens. */
    @Test
    fun thePrintedLinksOpenTheirScreens() {
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        write(10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))
        val opened = listOf(4724, 5669, 6614, 7559, 8504, 9449).map { x ->
            pen.write(1, 10005, intArrayOf(x, 13559, x + 2, 13561))
            await { shadowOf(app).nextStartedActivity }.let { it.component!!.className.substringAfterLast('.') to it.extras }
        }
        assertEquals(listOf("VideoActivity", "MindMapActivity", "AggregatePagesActivity", "FullWebActivity", "ZwCorrectActivity", "RecordActivity"),
            opened.map { it.first })
        val (video, map, tag, web) = opened.map { it.second!! }
        assertEquals(listOf("1", "1", "1|2", "语文微课", "https://www.nordeza.example/p-notebook/help"),
            listOf(video.getString("courseId"), video.getString("sectionId"), map.getString("courselist"), tag.getString("tag"), web.getString("url")))
        assertEquals(10005L, opened[5].second!!.getLong("pageId"))
    }

    /** A question circled on a workbook page goes into the wrong-question book, once. */
    @Test
    fun aQuestionCircledOnAWorkbookGoesToTheWrongQuestionBookOnce() {
        pen.write(1, 60000, intArrayOf(200, 200, 260, 260))
        open()
        until { GrayMaskView.grayMaskViewList.size == 2 }
        pen.write(1, 60000, circle(945, 1417))   // round question 1's number, at the question's corner
        until { toast() == "已加入错题本：两位数加法" }
        pen.write(1, 60000, circle(945, 1417))
        until { toast() == "这道题已在错题本中" }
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

        chapter(page, 1)   // 第二单元: both chapters hold this page
        until { popup().isShowing && texts(popup().contentView).any { "还有题目未作答" in it } }
        popup().dismiss()
        assertNull(shadowOf(app).nextStartedActivity)   // nothing was sent, no report opened

        pen.write(1, 60000, one(7087, 3780))   // "1" in blank 2, whose answer is 7
        until { state(q2) == CR.drawable.icon_state_unknow }
        assertEquals("1", q2.ocrResult)
        chapter(page, 1)
        val report = await { shadowOf(app).nextStartedActivity }
        assertTrue(report.extras.toString(), report.extras!!.getString("url")!!.contains("chapter=2&right=1&total=2"))

        // the page opened again: the submitted chapter's kept report opens from the chapter list
        val again = Robolectric.buildActivity(BijibenActivity::class.java, Intent(app, BijibenActivity::class.java)
            .putExtra("pageId", 60000L).putExtra("sizeType", 1).putExtra("bookType", 15)).setup().get().also { screens += it }
        assertEquals(listOf("第一单元(未提交)", "第二单元(查看报告)"), chapter(again, 1))
        assertEquals(report.getStringExtra("url"), await { shadowOf(app).nextStartedActivity }.getStringExtra("url"))
    }

    /** The page's submit button, then the chapter at this place in the chapter list; the list's names. */
    private fun chapter(page: Activity, at: Int): List<String> {
        val before = shadowOf(app).latestPopupWindow
        val chapters = laidOut(await {   // tapped again until the page's chapters have come
            shadowOf(app).latestPopupWindow?.takeIf { it !== before }?.contentView?.findViewById<RecyclerView>(CR.id.rvChapter)
                ?: null.also { click(page.findViewById(CR.id.tvSubmit)) }
        })
        val names = texts(chapters)
        click(chapters.findViewHolderForAdapterPosition(at)!!.itemView.findViewById(CR.id.chapterName))
        return names
    }

    /** A long stroke right from (x, y): 80 points, in dots. */
    private fun line(x: Int, y: Int) = IntArray(160) { if (it % 2 == 0) x + it * 5 else y }

    /** A closed circle of radius 5 mm round (x, y), in dots. */
    private fun circle(x: Int, y: Int) = IntArray(82) {
        val a = Math.PI * 2 * (it / 2) / 40
        if (it % 2 == 0) x + (236 * Math.cos(a)).toInt() else y + (236 * Math.sin(a)).toInt()
    }

    /** A sideways fling over the page, dx pixels: to the left the next page, to the right the previous one. */
    private fun fling(page: Activity, dx: Float) {
        val zoom = page.findViewById<View>(CR.id.zoom_Draw)
        val t = SystemClock.uptimeMillis()
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        for (i in 1..4) zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 160f + dx * i / 4, 200f, 0))
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160f + dx, 200f, 0))
        settle()
    }

    /** A recognised answer is edited in its bubble and marked again; clearing the page takes the answers with the strokes. */
    @Test
    fun aRecognisedAnswerIsEditedAndClearingTheWorkbookPageTakesTheAnswers() {
        pen.write(1, 60000, intArrayOf(200, 200, 260, 260))
        val page = open() as BijibenActivity
        until { GrayMaskView.grayMaskViewList.size == 2 }
        val q2 = GrayMaskView.grayMaskViewList.first { it.spot.hotspotId == "q2-in-60000" }
        pen.write(1, 60000, one(7087, 3780))   // "1" in blank 2, whose answer is 7
        until { state(q2) == CR.drawable.icon_state_unknow }
        click(q2)   // the answer read shows in a bubble over the blank
        val draw = page.findViewById<ViewGroup>(CR.id.pen_draw_view)
        click(await { (0 until draw.childCount).map { draw.getChildAt(it) }.firstOrNull { it is OcrBubbleView } })
        val edit = popup().contentView
        edit.findViewById<EditText>(CR.id.et_input).setText("7")
        click(edit.findViewById(CR.id.tvConfirm))
        until { state(q2) == CR.drawable.icon_state_right }
        assertEquals("7", q2.ocrResult)

        click(page.findViewById(CR.id.linear_clear))
        click(popup().contentView.findViewById(CR.id.text_connect))
        until { PenCalls.uploaded(server, token, 1, 60000).isEmpty() && GrayMaskView.grayMaskViewList.size == 2 && q2 !in GrayMaskView.grayMaskViewList }
        assertTrue(GrayMaskView.grayMaskViewList.all { it.ocrResult.isNullOrEmpty() })
    }

    /**
     * On a lesson-practice page (book type 8) the pen binds an answer area to a point of the subject tree; the area's practice
     * and videos then open, and the binding, opened again, shows the point chosen.
     */
    @Test
    fun anAreaBoundToAKnowledgePointOpensItsPracticeAndVideos() {
        pen.write(1, 70000, intArrayOf(200, 200, 260, 260))
        val page = open() as BijibenActivity
        await { page.mViewModel.pageInfo }
        pen.write(1, 70000, intArrayOf(1181, 4110, 1183, 4112))   // "bind a point", printed under question 1
        val points = popup().contentView
        val subjects = await {
            click(points.findViewById(BR.id.frameSubject))
            shadowOf(app).latestPopupWindow?.contentView?.findViewById<RecyclerView>(BR.id.recycler_color)
        }
        laidOut(subjects)
        click(subjects.findViewHolderForAdapterPosition(1)!!.itemView)   // 数学
        val tree = points.findViewById<RecyclerView>(BR.id.recyclerChange)
        for (name in listOf("数与运算", "20以内的加减法", "进位加法"))
            click(await { laidOut(tree); (0 until tree.childCount).map { tree.getChildAt(it) }.firstOrNull { name in texts(it) } })
        click(points.findViewById(BR.id.textOk))
        until { toast() == "本题已关联到错题本复习队列" && page.mViewModel.myGetJiuCuoAreaBindInfos.value?.size == 1 }

        pen.write(1, 70000, intArrayOf(2598, 4110, 2600, 4112))   // its practice
        assertEquals("https://www.nordeza.example/p-work/practice?kid=m-1-1-1", await { shadowOf(app).nextStartedActivity }.getStringExtra("url"))
        pen.write(1, 70000, intArrayOf(4016, 4110, 4018, 4112))   // its videos
        val videos = popup().contentView.findViewById<RecyclerView>(BR.id.recyclerChange)
        laidOut(videos)
        click(videos.findViewHolderForAdapterPosition(0)!!.itemView)
        val video = await { shadowOf(app).nextStartedActivity }
        assertEquals("1/2", video.getStringExtra("courseId") + "/" + video.getStringExtra("sectionId"))

        pen.write(1, 70000, intArrayOf(1181, 4110, 1183, 4112))
        until { texts(popup().contentView).any { "已选中知识点：进位加法" in it } }
    }

    private fun laidOut(list: RecyclerView) = list.apply { measure(1000, 2000); layout(0, 0, 1000, 2000) }

    /** A "1": one stroke down from (x, y), in dots. */
    private fun one(x: Int, y: Int) = IntArray(32) { if (it % 2 == 0) x + it % 3 else y + it * 30 }

    /** The mark a gray mask shows: its state icon's drawable. */
    private fun state(mask: View): Int? = (mask as ViewGroup).let { g ->
        (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<ImageView>().firstOrNull()?.let { shadowOf(it.drawable).createdFromResId }
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }


    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull()?.let { var v: View = it; while (!v.isClickable && v.parent is View) v = v.parent as View; v }
    }
}
