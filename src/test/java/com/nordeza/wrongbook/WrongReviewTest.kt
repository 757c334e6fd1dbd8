/*
 * Checks the wrong-book review under Robolectric. Questions saved with saveQuestion are reviewed
 * card by card in WrongReviewActivity, marked got it or not, and collected and uncollected, and
 * the due list shrinks after got it. The reminder dialog's NumberPickers and weekday list are
 * driven directly. The AlarmManager shadow then shows one weekly alarm per chosen day, moved by a
 * new time and cleared when turned off. startReview opens a fresh book each time, so every review
 * reloads from the server.
 */
package com.nordeza.wrongbook

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.nordeza.common.SeeBigImageActivity
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

/** The review of the questions due, from the book's "start review": collect, the big picture, got it or not; the reminder. */
@RunWith(RobolectricTestRunner::class)
class WrongReviewTest {
    @After
    fun close() = closeBooks()

    @Test
    fun reviewTheDueQuestionsAndSetTheReminder() {
        touristLogin()
        // The first question carries bank id 7001, which gives its picture; the second, for
        // subject 3, has none.
        saveQuestion("2", "7001")
        saveQuestion("3")
        val review = startReview()
        // One row per due question, each shown by the first character of its subject.
        assertEquals(listOf("数", "英"), texts(review.findViewById(R.id.recycler_view)))
        val first = card(review, 0)
        click(first.findViewById(R.id.ll_collection))
        // The label changes only after the collect call comes back, hence the wait.
        until { first.findViewById<TextView>(R.id.tv_collection).text == "已收藏" }
        click(first.findViewById(R.id.iv_content))
        val big = next() as SeeBigImageActivity
        assertEquals("https://img.nordeza.example/wrongtopic/ques7001.png", big.intent.getStringExtra("url"))
        await { big.mBinding!!.iv.drawable }
        // Got it on the first card moves the pager on to the second.
        click(review.findViewById(R.id.tv_yes))
        until { review.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 }
        click(review.findViewById(R.id.tv_no))
        val summary = review.findViewById<TextView>(R.id.yesorno)
        until { summary.isShown }
        // With both cards answered, the summary counts one of each.
        assertEquals("掌握1题，未掌握1题", summary.text.toString())
        // The reminder: every day at 06:00 at first; 07:30 on Wednesdays and Fridays chosen; on, a weekly alarm each; off, none.
        val book = openBook()
        click(book.findViewById(R.id.rl_time))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val pickers = pickers(dialog.window!!.decorView)
        pickers[0].value = 6 // "07"
        pickers[1].value = 30
        // The day list is laid out by hand so that its rows exist as children to click.
        val days = dialog.listView.apply { measure(1000, 3000); layout(0, 0, 1000, 3000) }
        // All seven days start checked, so toggling rows 0, 1, 3, 5 and 6 leaves only rows 2 and
        // 4, which the check below expects as Wednesday and Friday.
        listOf(0, 1, 3, 5, 6).forEach { days.performItemClick(days.getChildAt(it), it, it.toLong()) }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("07:30", book.findViewById<TextView>(R.id.tv_time).text.toString())
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // This first tap on ll_remind turns the reminder on and schedules the alarms.
        click(book.findViewById(R.id.ll_remind))
        val times = alarms.scheduledAlarms.map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime } }
        assertEquals(setOf(listOf(Calendar.WEDNESDAY, 7, 30), listOf(Calendar.FRIDAY, 7, 30)),
            times.map { listOf(it[Calendar.DAY_OF_WEEK], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) }.toSet())
        // Each of the two alarms repeats every seven days.
        assertEquals(listOf(7 * AlarmManager.INTERVAL_DAY, 7 * AlarmManager.INTERVAL_DAY), alarms.scheduledAlarms.map { it.interval })
        // The alarm's PendingIntent wraps an intent with this action.
        assertEquals("com.nordeza.wrongbook.alarm", shadowOf(alarms.scheduledAlarms[0].operation).savedIntent.action)
        // A second tap turns the reminder off and cancels every alarm.
        click(book.findViewById(R.id.ll_remind))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aNewTimeMovesTheReminderThatIsOn() {
        touristLogin()
        val book = openBook()
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        click(book.findViewById(R.id.ll_remind))   // on: every day at 06:00
        click(book.findViewById(R.id.rl_time))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val pickers = pickers(dialog.window!!.decorView)
        pickers[0].value = 6 // "07"
        pickers[1].value = 30
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        // Only one alarm is left, at the new time: the 06:00 one was moved, not kept alongside it.
        val times = alarms.scheduledAlarms.map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime } }
        assertEquals(listOf(listOf(7, 30)), times.map { listOf(it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) })
    }

    @Test
    fun gotItTakesAQuestionOutOfTheDueList() {
        touristLogin()
        saveQuestion("1")
        saveQuestion("2")
        val review = startReview()
        click(review.findViewById(R.id.tv_yes))
        until { review.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 }
        // A new review lists only 数; the question marked got it is no longer due.
        assertEquals(listOf("数"), texts(startReview().findViewById(R.id.recycler_view)))
    }

    @Test
    fun uncollectUndoesCollect() {
        touristLogin()
        saveQuestion("1")
        // A question saved just now is due, so the review has a first card.
        val first = card(startReview(), 0)
        val label = first.findViewById<TextView>(R.id.tv_collection)
        click(first.findViewById(R.id.ll_collection))
        until { label.text == "已收藏" }
        click(first.findViewById(R.id.ll_collection))
        until { label.text == "收藏" }
        // A fresh review reloads from the server, so this shows that the uncollect was kept, not
        // only shown.
        assertEquals("收藏", card(startReview(), 0).findViewById<TextView>(R.id.tv_collection).text.toString())
    }

    /** The book's "start review" (开始复习), once its counts have come. */
    private fun startReview(): WrongReviewActivity {
        ClickHelper.isFastClick() // its clock starts at its first use, which drops a click at once
        val book = openBook()
        await { texts(book.findViewById(R.id.m_recycler_view)).takeIf { it.isNotEmpty() } }
        click(book.findViewById(R.id.rl_start))
        val review = next() as WrongReviewActivity
        // Returns only once the review's row list has content, so callers can read it at once.
        await { texts(review.findViewById(R.id.recycler_view)).takeIf { it.isNotEmpty() } }
        return review
    }

    /**
     * Collects every NumberPicker depth-first; the tests take the first as the hour and the second
     * as the minute.
     */
    private fun pickers(v: View): List<NumberPicker> = when (v) {
        is NumberPicker -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { pickers(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Finds the page fragment by FragmentPagerAdapter's tag for this position and waits until its
     * view exists.
     */
    private fun card(review: WrongReviewActivity, position: Int): View =
        await { review.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")?.view }
}
