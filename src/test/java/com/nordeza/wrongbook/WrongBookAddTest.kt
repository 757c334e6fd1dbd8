/*
 * Walks the whole add-a-question path of WrongBookActivity under Robolectric, logged in as
 * tourist. Each refused commit's toast is checked before the step it names is filled. Pictures are
 * downloaded from the image server into the cache and returned as a faked album pick. They are
 * then cropped in a real UCropActivity, whose result is fed back to the book. The answer's cropped
 * bytes are kept and later compared with what the review's big picture downloads. The helpers find
 * views by text, by type or across every window, and read the newest toast; closeBooks destroys
 * the opened books after each test.
 */
package com.nordeza.wrongbook

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import com.xw.repo.xedittext.XEditText
import com.nordeza.common.SeeBigImageActivity
import com.nordeza.testing.Screens.next
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import android.view.ViewGroup
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.nordeza.common.R as CommonR

/** Adding a question by photo: question and answer picked from the album, cropped, uploaded, searched; reason (typed "other"), source, subject. */
@RunWith(RobolectricTestRunner::class)
class WrongBookAddTest {
    @After
    fun close() = closeBooks()

    @Test
    fun aPhotographedQuestionIsFoundChosenAndSavedToItsSubject() {
        touristLogin()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ClickHelper.isFastClick() // its clock starts at its first use, which drops a click at once
        val book = openBook()
        val subjects = book.findViewById<RecyclerView>(R.id.m_recycler_view)
        // Each subject row gives three texts, so indexes 3 and 4 are the second row's name and
        // question count: 数学 starts at 0.
        assertEquals(listOf("数学", "0"), await { texts(subjects).takeIf { "数学" in it } }.let { it.subList(3, 5) })
        click(book.findViewById(R.id.iv_up_woring))
        // The add form is a fragment inside the book, so its view is taken from the fragment
        // manager once it exists.
        val up = await { book.supportFragmentManager.fragments.filterIsInstance<UpWrongFragment>().firstOrNull()?.view }
        click(up.findViewById(R.id.btn_commit))
        // Committing with nothing picked must stop at the picture check first.
        assertEquals("请上传错题图片", toast())
        // The question's photo from the album (the bank's picture of question 7002), cropped, uploaded; then the answer's.
        photo(book, up.findViewById(R.id.ll_sourse), "ques7002")
        // The answer is only picked once ll_sourse1 has become visible after the question picture
        // came back.
        until { up.findViewById<View>(R.id.ll_sourse1).visibility == View.VISIBLE }
        val answer = photo(book, up.findViewById(R.id.ll_daan), "ques7004")
        until { up.findViewById<View>(R.id.rl_daan1).visibility == View.VISIBLE }
        click(up.findViewById(R.id.btn_commit))
        // With both pictures in, the next check is the reason.
        assertEquals("请选择错题原因", toast())
        // The search by image finds the question and its knowledge point.
        click(up.findViewById(R.id.ll_use_orc))
        // The wait ends when the search by image fills the knowledge point with the expected name.
        until { up.findViewById<TextView>(R.id.tv_zhishidian).text == "长方形面积" }
        // Reason: the last row, "other", typed in (empty first: the dialog's message).
        choose(book, up, R.id.rl_type, "其他")
        // The "other" row opens a popup window; the 确定 button and the text field are looked up in
        // its content view.
        val other = await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView }
        click(byText(other, "确定")!!)
        assertEquals("请输入错题原因", toast())
        edit(other)!!.setText("抄错了")
        click(byText(other, "确定")!!)
        // The typed reason is shown in brackets after the row's name.
        until { up.findViewById<TextView>(R.id.tv_type).text == "其他(抄错了)" }
        choose(book, up, R.id.rl_season, "考试")
        choose(book, up, R.id.rl_subject, "数学")
        click(up.findViewById(R.id.btn_commit))
        // The newest toast may still be an earlier one, so await holds until the save's message is
        // the latest.
        assertEquals("保存成功", await { toast()?.takeIf { it == "保存成功" } })
        // The subject's count went up by one.
        assertEquals(listOf("数学", "1"), await { texts(subjects).takeIf { it.getOrNull(4) == "1" } }.subList(3, 5))
        // In review, the question's answer is the picture uploaded, as the server keeps it.
        click(book.findViewById(R.id.rl_start))
        // next() gives the activity the book started, here the review.
        val review = next() as WrongReviewActivity
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this
        // finds the first card's fragment.
        val card = await { review.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:0")?.view }
        click(card.findViewById(R.id.ll_examine))
        click(card.findViewById(R.id.iv_correct))
        // iv_correct opens the big-picture screen, whose url extra is the address the server keeps
        // for the answer.
        val url = (next() as SeeBigImageActivity).intent.getStringExtra("url")!!
        assertTrue(url.startsWith("https://pic.nordeza.example/"))
        // The downloaded bytes must equal the crop's bytes that photo() returned, so the upload
        // came back unchanged.
        assertArrayEquals(answer, URL(url).readBytes())
    }

    /** Picks this bank picture from the album by the photo button, crops it whole ("完成"); the crop's bytes. */
    private fun photo(book: WrongBookActivity, button: View, picture: String): ByteArray {
        click(button)
        // The choice sheet is a window of its own, so window() searches every root view for
        // tv_two.
        click(await { window(CommonR.id.tv_two) })
        val pick = shadowOf(book).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The bank's image is written into the cache so that a file Uri can be returned as the
        // album's pick.
        val photo = File(book.cacheDir, "$picture.png").apply { writeBytes(URL("https://img.nordeza.example/wrongtopic/$picture.png").readBytes()) }
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The pick's result makes the book start UCrop; its intent is read from the next activity
        // started for a result.
        val cropping = await { shadowOf(book).nextStartedActivityForResult }.intent
        // UCropActivity is really built and clicked, so the crop file is written by the library
        // itself.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropping).setup().get()
        click(byText(crop.window.decorView, "完成")!!)
        // The crop's result code and intent are handed back by hand, since Robolectric does not
        // pass results between the two activities.
        shadowOf(book).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // UCrop.getOutput reads the output Uri from the result intent. The bytes read from that
        // Uri are what the test later expects the server to return.
        return book.contentResolver.openInputStream(UCrop.getOutput(shadowOf(crop).resultIntent)!!)!!.use { it.readBytes() }
    }

    /** Opens a choice's list from the add screen and taps the row showing this text. */
    private fun choose(book: WrongBookActivity, up: View, row: Int, text: String) {
        click(up.findViewById(row))
        val list = await {
            book.supportFragmentManager.fragments.filterIsInstance<WeScreenChildFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recy_child)?.takeIf { text in texts(it) }
        }
        // The adapter position is taken as the text's index among the list's texts, which holds
        // only while each row gives exactly one text.
        click(list.findViewHolderForAdapterPosition(texts(list).indexOf(text))!!.itemView)
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string, or null if there is none.
     */
    private fun byText(v: View, text: String): View? = when {
        v is TextView && v.text == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { byText(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Returns the first XEditText found depth-first, or null.
     */
    private fun edit(v: View): XEditText? = when (v) {
        is XEditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { edit(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Gives the first text of the newest toast's view, or null when no toast has been shown or the
     * toast has no view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    /** A view of this id in the windows shown (dialogs, popups), the newest first. */
    private fun window(id: Int): View? {
        // WindowManagerGlobal is hidden from the SDK, so its instance and methods are reached by
        // reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<String>
        // Each window's root view is searched for the id and the first hit wins; if no window
        // holds it, the result is null.
        return names.reversed().firstNotNullOfOrNull {
            (global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View?)?.findViewById<View>(id)
        }
    }
}
