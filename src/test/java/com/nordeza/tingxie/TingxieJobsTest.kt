/*
 * Robolectric tests of one lesson's dictation from start to hand-in, each with a fresh tourist
 * login; the answers StandInServer records are read back through DictationCalls. penLesson
 * connects a StandInPen from Home and opens the lesson from a pen touch, while lesson opens
 * TingxieActivity directly with section and subject ids. Answers are then made by pen strokes, by
 * stroke's touch events on the drawing views, or by a photo passed through the camera and crop
 * intents. Every test ends by checking the record's items, its pictures or the result screen, and
 * Opened closes the screens after each test.
 */
package com.nordeza.tingxie

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.support.UriHelper
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.until
import com.nordeza.tingxie.ui.TingxieActivity
import com.nordeza.tingxie.viewmodel.TingxieViewModel
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.pen.StandInPen
import stub.server.DictationCalls
import stub.server.StandInServer

/** A lesson's dictation (section 11 of data/dictation.json: 大人, 十一, 上下) by pen, by finger and with the cards. */
@RunWith(RobolectricTestRunner::class)
class TingxieJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun close() = Opened.closeAll()

    /** The pen writes on a dictation book: the book opens dictation; in the lesson, its strokes fill the word's boxes; its commands move on and back and hand in. */
    @Test
    fun dictationByPen() {
        val (pen, tx) = penLesson("txpen", "D8:0B:CB:00:13:01", 20001)
        assertTrue(tx.findViewById<Jzvd>(R.id.txJzvd).jzDataSource.currentUrl.toString()
            .startsWith("https://tts.api.example/rest/baker/wav?text=%E5%A4%A7%E4%BA%BA"))   // 大人 read aloud

        val words = tx.getViewModel<TingxieViewModel>().submitBeans
        // The page number matches the one that opened the lesson; the first call passes two point
        // arrays and the second passes one.
        pen.write(1, 20001, intArrayOf(600, 1600, 900, 1600, 1200, 1600), intArrayOf(900, 1500, 800, 1900, 600, 2200))   // box 1
        pen.write(1, 20001, intArrayOf(1700, 1600, 2000, 1900, 2300, 2200))                                                 // box 2
        // Both boxes must be marked drawn and box 1's image address filled before the test goes
        // on, so the first picture's upload has finished.
        until { words[0].singleBeans.all { it.isDraw } && words[0].singleBeans[0].imgUri.isNotEmpty() }   // box 1's picture uploaded
        // Only word 1 has writing, so every other word must still be unmarked.
        assertTrue(words.drop(1).none { it.isDraw })
        pen.write(1, 20001, intArrayOf(4000, 12500, 4010, 12505))   // NextWord
        until { tx.findViewById<TextView>(R.id.tvNumTotal).text == "2 / 3" }
        // The same 850 ms wait that Screens.click keeps between clicks, here between one pen
        // command and the next.
        Thread.sleep(850)
        pen.write(1, 20001, intArrayOf(1000, 12500, 1010, 12505))   // PreWord
        until { tx.findViewById<TextView>(R.id.tvNumTotal).text == "1 / 3" }
        Thread.sleep(850)
        pen.write(1, 20001, intArrayOf(7500, 12500, 7510, 12505))   // Submit: the others are blank, handed in anyway
        // Handing in asks for confirmation in a popup, and its text_success view is clicked.
        click(Screens.await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.text_success) })
        // singleOrNull is null both while no record exists and when there are two, so await goes
        // on polling and then fails in the second case.
        val record = Screens.await { DictationCalls.handedIn(StandInServer.shared(), SpUtils.getString("auth_token")).singleOrNull() }
        // Two pictures per word across three words gives six flags, and only word 1's two boxes,
        // written above, carry a picture address.
        assertEquals(listOf(true, true, false, false, false, false), record["items"].asJsonArray.flatMap { it.asJsonObject["hwrPics"].asJsonArray.map { p -> p.asString.isNotEmpty() } })
    }

    /** English by pen (TingxiePenEngFragment): the pen on the English book opens English dictation; a word written on a line, handed in by the page's Submit. */
    @Test
    fun englishByPen() {
        // Page 20501 opens the English book, whose lesson has three words, as the "1 / 3" that
        // penLesson waits for shows.
        val (pen, tx) = penLesson("txeng", "D8:0B:CB:00:13:02", 20501)
        pen.write(1, 20501, intArrayOf(600, 2800, 1200, 2600, 1800, 3000, 2400, 2600))   // line 1
        val words = tx.getViewModel<TingxieViewModel>().submitBeans
        // The English page is checked by the word's own isDraw, not by boxes.
        until { words[0].isDraw }
        Thread.sleep(850)
        pen.write(1, 20501, intArrayOf(7500, 12500, 7510, 12505))   // Submit
        click(Screens.await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.text_success) })
        val record = Screens.await { DictationCalls.handedIn(StandInServer.shared(), SpUtils.getString("auth_token")).singleOrNull() }
        assertEquals("ENG", record["language"].asString)
        // Each English word holds exactly one picture: 2101 is written, and 2102 and 2103 are
        // blank.
        assertEquals(listOf(2101 to true, 2102 to false, 2103 to false), record["items"].asJsonArray.map { it.asJsonObject["tingxieId"].asInt to it.asJsonObject["hwrPics"].asJsonArray.single().asString.isNotEmpty() })
    }

    /** Written with a finger on the screen: the strokes of 大 are recognised as 大; rewritten, the new stroke as 一. */
    @Test
    fun dictationByFinger() {
        val tx = lesson("11", "1")
        click(tx.findViewById(R.id.hand))
        val pad = tx.findViewById<View>(R.id.drawTxhf)
        // Three strokes in the pad's own pixels: a bar across at y 90, a falling stroke through
        // the middle, and a short one to the lower right.
        stroke(pad, 20f, 90f, 100f, 90f, 180f, 90f)
        stroke(pad, 100f, 20f, 90f, 110f, 20f, 190f)
        stroke(pad, 100f, 120f, 140f, 155f, 180f, 190f)
        // Idles 500 ms of looper time, so the page can act on the finished strokes before the
        // candidates are awaited.
        frames(500)
        val vm = tx.getViewModel<TingxieViewModel>()
        val cand = Screens.await { vm.shurufaResultLiveData.value?.data?.cand }
        assertEquals("大", cand[0])
        assertTrue(vm.submitBeans[0].singleBeans[0].isDraw)

        // fragments[1] is taken as the hand page just opened; rewrite clears the box, so isDraw is
        // already false with no wait.
        click(tx.supportFragmentManager.fragments[1].requireView().findViewById(R.id.rewrite))   // corrected: cleared, written again
        assertFalse(vm.submitBeans[0].singleBeans[0].isDraw)
        stroke(pad, 20f, 100f, 100f, 100f, 180f, 100f)
        frames(500)
        // The new first candidate must be 一 and the box drawn again, both in the same poll.
        until { vm.shurufaResultLiveData.value?.data?.cand?.get(0) == "一" && vm.submitBeans[0].singleBeans[0].isDraw }
    }

    /**
     * Results: the first character written by finger, the rest left blank and handed in anyway; the record holds one answer a
     * word, in order, the blanks blank; its result page opens, and back from it the past records show it (the cards, looked at
     * first, made the photo page, whose view the list page makes again).
     */
    @Test
    fun handedInBlanksAndAll() {
        val tx = lesson("11", "1")
        click(tx.findViewById(R.id.card))
        click(tx.findViewById(R.id.hand))
        stroke(tx.findViewById(R.id.drawTxhf), 20f, 90f, 100f, 90f, 180f, 90f)
        click(tx.supportFragmentManager.fragments[1].requireView().findViewById(R.id.submit))
        val sure = Screens.await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.text_success) }
        click(sure)
        // The result page is taken from the activity's own started intents, so tx can be handed
        // its result later.
        val web = Screens.await { shadowOf(tx).nextStartedActivity }
        val record = DictationCalls.handedIn(StandInServer.shared(), SpUtils.getString("auth_token")).single()
        // The result address ends with the record id the server gave, e.g.
        // "tingxieresult?recordId=7" for a record with id 7.
        assertTrue(web.getStringExtra("url")!!.endsWith("tingxieresult?recordId=" + record["id"].asString))
        val answers = record["items"].asJsonArray.map { it.asJsonObject["tingxieId"].asInt to it.asJsonObject["hwrPics"].asJsonArray.map { p -> p.asString.isNotEmpty() } }
        // Three words with two boxes each, in lesson order; only the first box of 1101, written
        // above, carries a picture.
        assertEquals(listOf(1101 to listOf(true, false), 1102 to listOf(false, false), 1103 to listOf(false, false)), answers)

        // The result page answers RESULT_OK between restart and resume, and the record list must
        // then show exactly one row.
        Opened.back(tx) { shadowOf(tx).receiveResult(web, Activity.RESULT_OK, null) }
        val records = tx.findViewById<RecyclerView>(R.id.recyclerTxList)
        until { records.measure(0, 0); records.layout(0, 0, 1000, 1000); records.childCount == 1 }
        assertTrue("0%" in texts(records))
    }

    /** English by finger (TingxieHandEngFragment): the first word written on the screen, handed in with the others blank. */
    @Test
    fun englishByFingerHandedIn() {
        val tx = lesson("21", "3")
        click(tx.findViewById(R.id.hand))
        // One stroke of five points, zigzagging across the English pad.
        stroke(tx.findViewById(R.id.dtfEngHand), 20f, 90f, 60f, 40f, 100f, 90f, 140f, 40f, 180f, 90f)
        click(tx.supportFragmentManager.fragments[1].requireView().findViewById(R.id.submit))
        click(Screens.await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.text_success) })
        val record = Screens.await { DictationCalls.handedIn(StandInServer.shared(), SpUtils.getString("auth_token")).singleOrNull() }
        assertEquals("ENG", record["language"].asString)
        val answers = record["items"].asJsonArray.map { it.asJsonObject["tingxieId"].asInt to it.asJsonObject["hwrPics"].asJsonArray.single().asString.isNotEmpty() }
        assertEquals(listOf(2101 to true, 2102 to false, 2103 to false), answers)
    }

    /** On paper, then a photo: taken, cropped, uploaded and handed in as the lesson's sheet. */
    @Test
    fun dictationOnPaperByPhoto() {
        // The shadow application grants these ahead of time, so the permission checks made around
        // the camera pass.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val cropper = ComponentName("com.example.gallery", "com.example.gallery.Crop")   // the phone's crop app
        shadowOf(app.packageManager).addActivityIfNotPresent(cropper)
        // A crop activity taking image data for the CROP action is registered, so an intent for
        // that action resolves; nothing runs it, and the test answers in its place.
        shadowOf(app.packageManager).addIntentFilterForActivity(cropper, IntentFilter("com.android.camera.action.CROP")
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        val tx = lesson("11", "1")
        click(tx.findViewById(R.id.photo))
        click(tx.findViewById(R.id.imageCamera))
        val camera = Screens.await { shadowOf(tx).nextStartedActivity }
        // The camera intent names where the shot goes; the test writes a 300 × 200 JPEG there, as
        // a camera would, and then returns RESULT_OK.
        val shot = File(UriHelper.getRealPathFromUri(app, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))!!)
        shot.parentFile!!.mkdirs()
        shot.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(tx).receiveResult(camera, Activity.RESULT_OK, null)
        val crop = Screens.await { shadowOf(tx).nextStartedActivity }
        // The crop's output file is filled with the same image, overwriting any file there, before
        // the crop's result is sent.
        shot.copyTo(File(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!), true)
        shadowOf(tx).receiveResult(crop, Activity.RESULT_OK, null)
        val web = Screens.await { shadowOf(tx).nextStartedActivity }
        val record = DictationCalls.handedIn(StandInServer.shared(), SpUtils.getString("auth_token")).single()
        assertTrue(web.getStringExtra("url")!!.endsWith("tingxieresult?recordId=" + record["id"].asString))
        // The record's dType must be 2, and its OCR image address must point at the images host
        // that the uploads use.
        assertEquals(2, record["dType"].asInt)
        assertTrue(record["ocrImageUrl"].asString.startsWith("https://images.example/"))
    }

    /** The cards: the word under the scratch layer follows the word being read; left for the pen's page and back, they show again. */
    @Test
    fun cardsShowTheWordRead() {
        val tx = lesson("11", "1")
        click(tx.findViewById(R.id.card))
        val answer = tx.findViewById<TextView>(R.id.textAnswer)
        // The answer text is the pinyin over the characters, one line each, so it changes with the
        // word being read.
        until { answer.text == "dà rén\n大人" }
        click(tx.findViewById(R.id.iv_next))
        until { answer.text == "shí yī\n十一" }
        // Going to the pen page and back rebuilds the card page, after which the answer only has
        // to be shown and non-empty.
        click(tx.findViewById(R.id.pen))
        click(tx.findViewById(R.id.card))
        until { tx.findViewById<TextView>(R.id.textAnswer).let { it.isShown && it.text.isNotEmpty() } }
    }

    /** A tourist's pen, connected from Home, touches a page of a dictation book: the lessons it opens, the first one opened. */
    private fun penLesson(device: String, address: String, page: Long): Pair<StandInPen, TingxieActivity> {
        // The shadow application grants these, so the checks made before scanning and connecting
        // pass.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        Screens.touristLogin(device)
        ClickHelper.isFastClick()
        // BBBPenHelper's state is reset by hand: book type 0, no module, page sizes and cache
        // emptied, so nothing left over decides what the touch opens.
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        Opened.start(HomeActivity::class.java)
        val pen = StandInPen.switchOn("B2-A1C3", address)
        // Home's loading of page sizes is waited for before the pen is connected.
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        BBBPenHelper.connect(app, address)
        until { pen.isConnected && BBBPenHelper.deviceBattery.isNotEmpty() }
        // One short stroke on the given page opens the book's lesson list.
        pen.write(1, page, intArrayOf(600, 1600, 700, 1700))
        val lessons = Opened.next().findViewById<RecyclerView>(R.id.recycler_course)
        // The list is laid out on each poll until it has made its two lesson rows.
        until { lessons.measure(0, 0); lessons.layout(0, 0, 1000, 2000); lessons.childCount == 2 }
        click(lessons.getChildAt(0))
        val tx = Opened.next() as TingxieActivity
        until { tx.findViewById<TextView>(R.id.tvNumTotal).text == "1 / 3" }
        frames()
        return pen to tx
    }

    /**
     * Opens the lesson by intent, without Home or the pen; sectionName is always 第一课, whatever the
     * section is.
     */
    private fun lesson(section: String, subject: String): TingxieActivity {
        Screens.touristLogin("tx")
        ClickHelper.isFastClick()
        val tx = Opened.start(TingxieActivity::class.java, Intent(app, TingxieActivity::class.java)
            .putExtra("sectionId", section).putExtra("subjectId", subject).putExtra("sectionName", "第一课"))
        // Only the start "1 / " is checked, so lessons of any length pass.
        until { tx.findViewById<TextView>(R.id.tvNumTotal).text.startsWith("1 / ") }
        frames()
        return tx
    }

    /** Lets the screen draw its frames (and timers run) for a while. */
    private fun frames(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** One stroke of a finger: down at the first point, moving through the others, up at the last. */
    private fun stroke(v: View, vararg xy: Float) {
        // All events share the down time t, and i counts floats, two per point, so each point
        // comes 20 ms after the last and the up 10 ms after the last move: three points give down
        // at t, moves at t+20 and t+40, up at t+60; xy must hold x, y pairs, at least one.
        val t = SystemClock.uptimeMillis()
        for (i in xy.indices step 2)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.size * 10L, MotionEvent.ACTION_UP, xy[xy.size - 2], xy[xy.size - 1], 0))
    }
}
