package com.nordeza.aishufa

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.nordeza.aishufa.database.PenStrokeManager
import com.nordeza.aishufa.draw.SFSyncDrawView
import com.nordeza.aishufa.draw.ui.ReviewOneActivity
import com.nordeza.aishufa.draw.ui.ReviewV3Activity
import com.nordeza.aishufa.request.ReqPage1Word
import com.nordeza.aishufa.request.ReqPageInfo
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.v2.MainV2Activity
import com.nordeza.aishufa.v2.activity.AccountDeleteActivity
import com.nordeza.aishufa.v2.activity.CourseV2Activity
import com.nordeza.aishufa.v2.activity.InformationV2Activity
import com.nordeza.aishufa.v2.activity.OneWordActivity
import com.nordeza.aishufa.v2.activity.ShufaPractiseActivity
import com.nordeza.aishufa.v2.activity.StrokeRadicalActivity
import com.nordeza.aishufa.v2.activity.SyncCalligraphyActivity
import com.nordeza.aishufa.v2.activity.VideoListPlayActivity
import com.nordeza.aishufa.v2.activity.VideoPlayActivity
import com.nordeza.aishufa.v2.activity.WordPreviewV2Activity
import com.nordeza.aishufa.v2.popup.CompareV2Dialog
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.entity.SmsBean
import com.nordeza.common.common.OneVideoActivity
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.RandomPhoneNumber
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.repo.LoginRepo
import com.nordeza.login.ui.LoginActivity
import com.nordeza.pen.R
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.connectFromHome
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.popup
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.pen.StandInPen
import stub.server.StandInServer
import com.nordeza.aishufa.R as AR
import com.nordeza.login.R as LR
import com.nordeza.common.R as CR

/** Calligraphy from Home: its home screen (VIP only), and the pen on a calligraphy book scored stroke by stroke. */
@RunWith(RobolectricTestRunner::class)
class ShufaJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A VIP opens Home's "AI书法": the calligraphy home shows the user's UID, its practice entries, its videos. */
    @Test
    fun homesToolOpensTheCalligraphyHome() {
        StandInServer.shared().setVipOf(touristLogin(), true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        until { (list.adapter?.itemCount ?: 0) > 3 }
        list.measure(2000, 2000)
        list.layout(0, 0, 2000, 2000)
        val shufa = (0 until list.adapter!!.itemCount).first { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).contains("AI书法") }
        click(list.findViewHolderForAdapterPosition(shufa)!!.itemView)
        val main = next() as MainV2Activity
        until { main.findViewById<TextView>(AR.id.text_uid).text.matches(Regex("UID:\\d+")) }
        val entries = entries(main)
        assertTrue(texts(entries).toString(), texts(entries).containsAll(listOf("同步字帖练(描红)", "书法课程")))
        click(main.findViewById(AR.id.item_tool))
        val video = shadowOf(app).nextStartedActivity
        assertEquals(OneVideoActivity::class.java.name, video.component!!.className)
        assertEquals("45089", video.getStringExtra("sectionId"))
    }

    /**
     * A stroke in the first cell of a calligraphy book page opens the review screen on that page; the pen on the cell's
     * review mark uploads the stroke and shows its score against the model character.
     */
    @Test
    fun penStrokesOnACalligraphyBookAreScored() {
        val pen = connectPen()

        // "一" across the first cell (page units 16..44 at 40), then a touch on the cell's review mark below it
        pen.write(1, 30001, intArrayOf(1010, 2738, 1514, 2738, 2018, 2738, 2522, 2738, 3026, 2738))
        val review = next() as ReviewV3Activity
        until { ShufaApp.pageID == 30001 }
        until { runBlocking { PenStrokeManager.queryAll() }.size == 1 }   // the stroke kept in the Room store
        pen.write(1, 30001, intArrayOf(2018, 5258, 2020, 5260, 2022, 5262))
        val score = await { ShadowDialog.getLatestDialog() as? CompareV2Dialog }
        until { score.isShowing }
        val said = texts(score.window!!.decorView)
        assertTrue(said.toString(), said.contains("笔画数正确，共1笔"))
        assertTrue(said.toString(), said.any { it.startsWith("第1笔得分最低") })
        score.dismiss()
        until { File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1/page.png").length() > 0 }
        // the master level: the written cell scored again at level 3
        click(review.findViewById(AR.id.level))
        click(popup().contentView.findViewById(AR.id.text_higher))
        val cell = review.findViewById<SFSyncDrawView>(AR.id.review).unitInfo!!.form_range_list.first { it.range_type == 2 }
        until { cell.level == 3 }
        // clearing the row: the server no longer holds the stroke
        click(review.findViewById(AR.id.clear))
        click(popup().contentView.findViewById(AR.id.text_success))
        until { cell.level == 0 }
        val page = ReqPageInfo(ReqPageInfo.Params(-1, 30001)).requestAsync()
        assertTrue(page.form_def_list[0].form_range_list.first { it.form_range_id == cell.form_range_id }.coordinate_list.isEmpty())
        review.finish()
    }

    /** The book's page picture can't be downloaded: the review's loading ends with the failed download. */
    @Test
    fun aPagePictureThatFailsToDownloadEndsTheLoading() {
        val server = StandInServer.shared()
        server.route("img.nordeza.example|shufa/page.png") { StandInServer.Status(404, "") }
        try {
            val pen = connectPen()
            pen.write(1, 30001, intArrayOf(200, 200, 202, 202))   // in the page's margin, outside its cells
            next() as ReviewV3Activity
            until { File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1").exists() }
            until { shadowOf(app).latestPopupWindow?.isShowing == false }
        } finally {
            val page = BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 210) for (y in 0 until 297) setRGB(x, y, 0xF4E9D8) }
            server.route("img.nordeza.example|shufa/page.png") { java.io.ByteArrayOutputStream().also { ImageIO.write(page, "png", it) }.toByteArray() }
        }
    }

    /** The pen on a row's small-lesson mark in the review: the row's lesson video plays. */
    @Test
    fun aRowsLessonMarkPlaysItsVideo() {
        val pen = connectPen()
        pen.write(1, 30001, intArrayOf(13898, 2738, 13900, 2740))   // on the mark at the row's end (page units 190..200)
        next() as ReviewV3Activity   // the page's first points, drawn once it is loaded, are on the mark
        val player = (next() as VideoPlayActivity).findViewById<Jzvd>(AR.id.jzvdStd)
        until { player.jzDataSource?.currentUrl == "https://video.nordeza.example/shufa/587529.mp4" }
    }

    /**
     * On a calligraphy book other than 1, 2 and 16 the pen opens the one-word practice: a character chosen, written in a
     * cell, is scored when the next cell is begun, and its comparison with the model character opens from the cell.
     */
    @Test
    fun aCharacterPractisedOnItsOwnIsScored() {
        val pen = connectPen()
        pen.write(1, 31000, intArrayOf(1010, 2738, 2018, 2738))
        click(firstLessonsWords(next() as OneWordActivity).findViewHolderForAdapterPosition(2)!!.itemView)   // "十", the row's third
        click((next() as WordPreviewV2Activity).findViewById(AR.id.text_start))
        val review = next() as ReviewOneActivity
        pen.write(1, 31000, intArrayOf(1010, 2738, 1514, 2738, 2018, 2738, 2522, 2738, 3026, 2738),
            intArrayOf(2018, 1730, 2018, 2234, 2018, 2738, 2018, 3242, 2018, 3746))   // "十" in the first cell
        until { runBlocking { PenStrokeManager.queryAll() }.size == 2 }   // kept before the next cell is begun, as a hand is slower
        pen.write(1, 31000, intArrayOf(4178, 2738, 5258, 2738))   // the second cell begun
        val cells = review.findViewById<RecyclerView>(AR.id.rv_compare)
        val first = await {
            cells.measure(2000, 2000)
            cells.layout(0, 0, 2000, 2000)
            cells.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.findViewById<RatingBar>(AR.id.and_ratin).rating > 0 }
        }
        click(first.findViewById(AR.id.frame_item))
        val score = await { ShadowDialog.getLatestDialog() as? CompareV2Dialog }
        until { score.isShowing }
        assertTrue(texts(score.window!!.decorView).toString(), texts(score.window!!.decorView).contains("笔画数正确，共2笔"))
        // the cell kept as the character's record, which the preview hands on when the character is practised again
        assertEquals(1, ReqPage1Word(ReqPage1Word.Params("", Api.wordid.toString(), -1)).requestAsync().recordList.size)
    }

    /** The copybook's lessons list their characters; a character's preview shows its pinyin and stroke-order video. */
    @Test
    fun aCopybooksCharactersOpenTheirPreview() {
        touristLogin()
        val words = firstLessonsWords(Robolectric.buildActivity(SyncCalligraphyActivity::class.java).setup().get())
        assertTrue(texts(words).toString(), texts(words).containsAll(listOf("一", "二", "十", "三")))
        click(words.findViewHolderForAdapterPosition(0)!!.itemView)
        val preview = next() as WordPreviewV2Activity
        until { preview.findViewById<TextView>(AR.id.text_pinyin).text == "yī" }
        assertEquals("独体字 笔画1画", preview.findViewById<TextView>(AR.id.text_structure).text.toString())
    }

    /** A character tapped while the copybook's list is being refreshed, before it is laid out again: the tap is let go. */
    @Test
    fun aCharacterTappedWhileItsListRefreshesIsLetGo() {
        touristLogin()
        val words = firstLessonsWords(Robolectric.buildActivity(SyncCalligraphyActivity::class.java).setup().get())
        val first = words.findViewHolderForAdapterPosition(0)!!.itemView
        shadowOf(app).clearNextStartedActivities()
        words.adapter!!.notifyDataSetChanged()
        click(first)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** From the calligraphy home, "书法课程": the sync calligraphy courses; a course lists its sections, and one chosen plays. */
    @Test
    fun aCalligraphyCoursesVideoPlays() {
        touristLogin()
        val main = Robolectric.buildActivity(MainV2Activity::class.java).setup().get()
        tapEntry(main, "书法课程")
        val courses = (next() as CourseV2Activity).findViewById<RecyclerView>(AR.id.rv_course)
        until { (courses.adapter?.itemCount ?: 0) > 0 }
        courses.measure(2000, 2000)
        courses.layout(0, 0, 2000, 2000)
        click(courses.findViewHolderForAdapterPosition(0)!!.itemView)
        val play = next() as VideoListPlayActivity
        val sections = play.findViewById<RecyclerView>(AR.id.rv_video)
        until { (sections.adapter?.itemCount ?: 0) == 3 }   // the lesson and its two sections
        sections.measure(2000, 2000)
        sections.layout(0, 0, 2000, 2000)
        click(sections.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(AR.id.item_ll))
        val player = play.findViewById<Jzvd>(AR.id.jzvdStd)
        until { player.jzDataSource?.currentUrl == "https://video.nordeza.example/812.mp4" && player.state == Jzvd.STATE_PREPARING }
    }

    /** From the calligraphy home, "打稳地基" past its tip: the strokes and radicals; a stroke chosen opens its preview. */
    @Test
    fun aStrokeOpensItsPreview() {
        touristLogin()
        val main = Robolectric.buildActivity(MainV2Activity::class.java).setup().get()
        tapEntry(main, "打稳地基")
        click(popup().contentView.findViewById(CR.id.textStart))
        val screen = next() as StrokeRadicalActivity
        val strokes = firstLessonsWords(screen)
        click(strokes.findViewHolderForAdapterPosition(0)!!.itemView)
        val preview = next() as WordPreviewV2Activity
        until { preview.findViewById<TextView>(AR.id.text_pinyin).text == "yī" }
    }

    /** From the calligraphy home, the account screen: a new nickname is kept by the server. */
    @Test
    fun theAccountsNicknameChanges() {
        touristLogin()
        val main = Robolectric.buildActivity(MainV2Activity::class.java).setup().get()
        click(main.findViewById(AR.id.frame_v2_information))
        val info = next() as InformationV2Activity
        until { info.findViewById<TextView>(AR.id.text_uid).text.startsWith("UID:") }
        click(info.findViewById(AR.id.name))
        val edit = popup().contentView
        edit.findViewById<EditText>(AR.id.edit_name).setText("小书法家")
        click(edit.findViewById(AR.id.text_success))
        until { info.findViewById<TextView>(AR.id.text_name).text == "小书法家" }
        val again = Robolectric.buildActivity(InformationV2Activity::class.java).setup().get()
        until { again.findViewById<TextView>(AR.id.text_name).text == "小书法家" }
    }

    /** The account's avatar: a picture from the album, cropped, uploaded to the Qiniu stand-in and kept for the user. */
    @Test
    fun theAccountsAvatarIsAnAlbumPictureCroppedAndUploaded() {
        touristLogin()
        shadowOf(app).grantPermissions(MANAGE_EXTERNAL_STORAGE)
        val info = Robolectric.buildActivity(InformationV2Activity::class.java).setup().get()
        click(info.findViewById(AR.id.image_user_logo))
        click(await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById(AR.id.tv_two))
        val picture = File.createTempFile("album", ".png")
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture)
        val album = shadowOf(info).nextStartedActivityForResult.intent
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(info).nextStartedActivityForResult.intent   // the crop screen keeps the picture as it is
        File(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(picture.readBytes())
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, Intent())
        until { toast() == "上传成功" }
    }

    /** Deleting the account with the SMS code sent to its phone: a wrong code shows the code's message, the right one deletes it. */
    @Test
    fun theAccountIsDeletedWithItsSmsCode() {
        val server = StandInServer.shared()
        val repo = LoginRepo(RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(LoginApi::class.java))
        val phone = RandomPhoneNumber.createMobile(1)
        runBlocking {
            repo.sendCode(phone, "1", GkApiV3LiveData<SmsBean>())
            repo.register(phone, "first123", server.lastSmsCode(phone)!!, StateLiveData<Any>())
        }
        val intent = Intent(app, AccountDeleteActivity::class.java).putExtra("MOBILE", phone)
        val page = Robolectric.buildActivity(AccountDeleteActivity::class.java, intent).setup().get()
        click(page.findViewById(AR.id.bt_code))
        val sent = await { server.lastSmsCode(phone) }   // registering used up the first code
        for ((code, said) in listOf((if (sent == "000000") "111111" else "000000") to "验证码错误", sent to "销毁账号成功！")) {
            page.findViewById<EditText>(AR.id.et_code).setText(code)
            click(page.findViewById(AR.id.bt_next))
            click(await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById(AR.id.tv_delete))
            until { toast() == said }
        }
    }

    /** Before deleting the account, "next" lists the VIP cards the account holds. */
    @Test
    fun theAccountsCardsAreListedBeforeItIsDeleted() {
        StandInServer.shared().setVipOf(touristLogin(), true)
        val intent = Intent(app, AccountDeleteActivity::class.java).putExtra("MOBILE", RandomPhoneNumber.createMobile(1))
        val page = Robolectric.buildActivity(AccountDeleteActivity::class.java, intent).setup().get()
        click(page.findViewById(AR.id.bt_next_1))
        val cards = page.findViewById<RecyclerView>(AR.id.recycler_view_vip)
        until { (cards.adapter?.itemCount ?: 0) == 1 }
    }

    /**
     * The practice history, from the calligraphy home of a tourist signed in on the login screen (which signs in the calligraphy
     * account too): the server's book types, and the character the pen wrote on a calligraphy page that day.
     */
    @Test
    fun thePractiseHistoryListsTheWrittenCharacter() {
        StandInServer.shared()
        click(Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById(LR.id.login_pause))
        until { SpUtils.getString("SP_USER_INFO_SHUFA").isNotEmpty() }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)   // opened by connectPen
        val pen = connectPen(asTourist = false)
        pen.write(1, 30001, intArrayOf(1010, 2738, 1514, 2738, 2018, 2738, 2522, 2738, 3026, 2738))
        val review = next() as ReviewV3Activity
        pen.write(1, 30001, intArrayOf(2018, 5258, 2020, 5260, 2022, 5262))   // the cell's review mark: uploaded and scored
        await { ShadowDialog.getLatestDialog() as? CompareV2Dialog }.dismiss()
        review.finish()
        val main = Robolectric.buildActivity(MainV2Activity::class.java).setup().get()
        click(main.findViewById(AR.id.frame_lianzi))
        val history = next() as ShufaPractiseActivity
        val types = history.findViewById<RecyclerView>(AR.id.recycler_time)
        val records = history.findViewById<RecyclerView>(AR.id.recycler_record)
        until { (types.adapter?.itemCount ?: 0) == 2 }
        until { texts(records.apply { measure(2000, 2000); layout(0, 0, 2000, 2000) }).contains("一") }
        types.measure(2000, 2000)
        types.layout(0, 0, 2000, 2000)
        assertEquals(listOf("书法练习本", "书法同步本"), texts(types))
    }

    /** The calligraphy home's practice entries, laid out. */
    private fun entries(main: MainV2Activity): RecyclerView = main.findViewById<RecyclerView>(AR.id.recycler_home).apply {
        measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 4000, 1000)
    }

    /** The calligraphy home's practice entry of this name, tapped. */
    private fun tapEntry(main: MainV2Activity, name: String) {
        val entries = entries(main)
        click((0 until entries.adapter!!.itemCount).map { entries.findViewHolderForAdapterPosition(it)!!.itemView }.first { texts(it).contains(name) })
    }

    /** The characters of a copybook's first lesson (the copybook screen's and the one-word screen's list), a screen wide. */
    private fun firstLessonsWords(screen: Activity): RecyclerView {
        val lessons = screen.findViewById<RecyclerView>(AR.id.recycler_textbook_content)
        until { (lessons.adapter?.itemCount ?: 0) > 0 }
        lessons.measure(2000, 4000)
        lessons.layout(0, 0, 2000, 4000)
        return lessons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(AR.id.recycler_item_text)
            .apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 300)
            }
    }


    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { (it as? TextView ?: it.findViewById<TextView>(android.R.id.message)).text.toString() }

    /** A new user on Home connects the stand-in pen from Home's pen button. */
    private fun connectPen(asTourist: Boolean = true): StandInPen {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)   // the review keeps the book's pictures in Downloads
        if (asTourist) touristLogin()
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        ShufaApp.reset()
        Api.isOne = false
        ClickHelper.isFastClick()   // loaded by the screens before Home; its clock starts when it loads
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:02")   // switched on once Home is up
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connectFromHome(home, pen)
        return pen
    }
}
