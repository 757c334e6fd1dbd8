/*
 * Saves one question for subject 2 through WrongRepo, then opens the book from Home's tool list.
 * It checks the subject rows, the shared wrong count, the web page of the first subject with
 * questions, the due-review dialog with its exercise card, and the notebooks link. The file also
 * holds helpers the other wrong-book tests share. openBook records every controller in a list that
 * closeBooks tears down, and saveQuestion uploads directly and waits for the server's success.
 */
package com.nordeza.wrongbook

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.support.Constants
import com.nordeza.common.web.WebFragment
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.wrongbook.repo.WrongRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The wrong-question book's subjects with the user's counts, a subject's web page, the exercise card, the notebooks. */
@RunWith(RobolectricTestRunner::class)
class WrongBookSubjectsTest {
    @After
    fun close() = closeBooks()

    @Test
    fun subjectsWithCountsTheSubjectsPageTheExerciseCardAndTheNotebooks() {
        touristLogin()
        // Subject 2 gets one question before any screen opens, so the counts below show 1.
        saveQuestion("2")
        // Home's tool "AI纠错本" opens the book.
        ClickHelper.isFastClick() // its clock starts at its first use, which drops a click at once
        // Added to books, so closeBooks destroys Home as well after the test.
        val home = Robolectric.buildActivity(HomeActivity::class.java).also { books.add(it) }.setup().get()
        val tools = home.findViewById<RecyclerView>(com.nordeza.pen.R.id.recycler_view)
        await { texts(tools).takeIf { "AI纠错本" in it } }
        // Laid out large enough that every tool row exists as a child to search.
        tools.measure(2000, 2000); tools.layout(0, 0, 2000, 2000)
        click((0 until tools.childCount).map { tools.getChildAt(it) }.first { "AI纠错本" in texts(it) })
        // The tool starts the book through an intent; that intent is taken and used to build the
        // book here.
        val opened = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(WrongBookActivity::class.java.name, opened.component!!.className)
        val page = openBook(opened)
        val subjects = page.findViewById<RecyclerView>(R.id.m_recycler_view)
        // Waiting for 英语 means the third and last row has come.
        val rows = await { texts(subjects).takeIf { "英语" in it } }
        assertEquals(listOf("语文", "0", "0", "数学", "1", "0", "英语", "0", "0"), rows) // name, questions, mastered
        // The shared static agrees with the one question saved.
        assertEquals(1, Constants.wrongNum)
        // The first subject holding questions opens in the web page beside the list.
        val web = await { page.supportFragmentManager.fragments.filterIsInstance<WebFragment>().firstOrNull() }
        // The url ends in 2, the subject that holds the saved question.
        assertEquals(Constants.API_WEB + "p-cuotiben/subject/2", web.requireArguments().getString("url"))
        // 今日待复习(1): the subjects due, each opening its exercise card.
        click(page.findViewById(R.id.tv_title))
        // The due list sits in a dialog, found by searching every shown dialog for lv_list.
        val due = await { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.lv_list) } }
        assertEquals(listOf("数学(1)"), texts(due))
        click(due.findViewHolderForAdapterPosition(0)!!.itemView)
        val card = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The card's url is the exercise-card page for subject 2.
        assertEquals(Constants.webCuotibenHome + "exerciseCard/2", card.getStringExtra("url"))
        click(page.findViewById(R.id.btn_right_wrong))
        val books = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("com.nordeza.pen.ui.book.NoteBookActivity", books.component!!.className)
        // bookType is passed as the string "8", not as an int.
        assertEquals("8", books.getStringExtra("bookType"))
    }
}

private val books = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

/** The wrong-question book, as Home's tool opens it; closeBooks() destroys it, so that it leaves the app's event bus. */
fun openBook(intent: Intent? = null): WrongBookActivity =
    Robolectric.buildActivity(WrongBookActivity::class.java, intent).also { books.add(it) }.setup().get()

fun closeBooks() {
    books.forEach { it.pause().stop().destroy() }
    // Emptied so that the next test does not destroy these controllers a second time.
    books.clear()
}

/** Saves a question of this subject for the logged-in user through the app's WrongRepo, as UpWrongFragment's save does. */
fun saveQuestion(subject: String, qid: String = "") {
    // uploadWrongTopic reports into this LiveData, and the wait below reads its isSuccess.
    val saved = GkApiV3LiveData<Any?>()
    // The keys are the upload's form fields, spelled as the code spells them. contentUrl is built
    // from the subject, and image_search_id stays empty unless a bank question id is given.
    val map = mapOf("contentUrl" to "q-$subject", "answerUrl" to "1", "worngReasonId" to "1", "worngReason" to "概念不清",
        "worngSourceId" to "2", "worngSource" to "作业", "xueke" to subject, "image_search_id" to qid)
    // runBlocking waits for the suspend upload; WrongRepo comes from Koin's global container, the
    // same one the app resolves from.
    runBlocking { GlobalContext.get().get<WrongRepo>().uploadWrongTopic("wrongTopic/upload", "", 1, map, saved) }
    await { saved.value?.takeIf { it.isSuccess } }
    // settle lets work posted to the main thread run once the save is in.
    settle()
}
