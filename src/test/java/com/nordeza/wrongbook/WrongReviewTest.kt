package com.nordeza.wrongbook

import android.app.AlarmManager
import android.content.Context
import android.view.View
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

/** The review of the questions due, from the book's "start review": collect, the big picture, got it or not; the reminder. */
@RunWith(RobolectricTestRunner::class)
class WrongReviewTest {
    @After
    fun close() = closeBooks()

    @Test
    fun reviewTheDueQuestionsAndSetTheReminder() {
        touristLogin()
        saveQuestion("2", "7001")
        saveQuestion("3")
        val review = startReview()
        assertEquals(listOf("数", "英"), texts(review.findViewById(R.id.recycler_view)))
        val first = card(review, 0)
        click(first.findViewById(R.id.ll_collection))
        until { first.findViewById<TextView>(R.id.tv_collection).text == "已收藏" }
        click(first.findViewById(R.id.iv_content))
        val big = next() as SeeBigImageActivity
        assertEquals("https://img.nordeza.example/wrongtopic/ques7001.png", big.intent.getStringExtra("url"))
        await { big.mBinding!!.iv.drawable }
        click(review.findViewById(R.id.tv_yes))
        until { review.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 }
        click(review.findViewById(R.id.tv_no))
        val summary = review.findViewById<TextView>(R.id.yesorno)
        until { summary.isShown }
        assertEquals("掌握1题，未掌握1题", summary.text.toString())
        // The reminder: on, a daily alarm at the set time; off, none.
        val book = openBook()
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        click(book.findViewById(R.id.ll_remind))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals("com.nordeza.wrongbook.alarm", shadowOf(alarm.operation).savedIntent.action)
        click(book.findViewById(R.id.ll_remind))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun gotItTakesAQuestionOutOfTheDueList() {
        touristLogin()
        saveQuestion("1")
        saveQuestion("2")
        val review = startReview()
        click(review.findViewById(R.id.tv_yes))
        until { review.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 }
        assertEquals(listOf("数"), texts(startReview().findViewById(R.id.recycler_view)))
    }

    @Test
    fun uncollectUndoesCollect() {
        touristLogin()
        saveQuestion("1")
        val first = card(startReview(), 0)
        val label = first.findViewById<TextView>(R.id.tv_collection)
        click(first.findViewById(R.id.ll_collection))
        until { label.text == "已收藏" }
        click(first.findViewById(R.id.ll_collection))
        until { label.text == "收藏" }
        assertEquals("收藏", card(startReview(), 0).findViewById<TextView>(R.id.tv_collection).text.toString())
    }

    /** The book's "start review" (开始复习), once its counts have come. */
    private fun startReview(): WrongReviewActivity {
        ClickHelper.isFastClick() // its clock starts at its first use, which drops a click at once
        val book = openBook()
        await { texts(book.findViewById(R.id.m_recycler_view)).takeIf { it.isNotEmpty() } }
        click(book.findViewById(R.id.rl_start))
        val review = next() as WrongReviewActivity
        await { texts(review.findViewById(R.id.recycler_view)).takeIf { it.isNotEmpty() } }
        return review
    }

    private fun card(review: WrongReviewActivity, position: Int): View =
        await { review.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")?.view }
}
