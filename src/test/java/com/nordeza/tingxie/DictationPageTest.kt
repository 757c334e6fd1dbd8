/*
 * Robolectric tests that drive dictation's screens from Home using StandInServer's answers, with a
 * tourist logged in first so that requests carry a token. Each step clicks through Screens.click
 * and then waits with shows or until, because the lists fill from network answers on other
 * threads. Every activity is opened through Opened, and close() pauses, stops and destroys them
 * all after each test. The second test builds TingxieActivity directly with an English subjectId
 * and checks only which fragments its pager holds.
 */
package com.nordeza.tingxie

import android.content.Intent
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.widget.ViewPagerAdapter
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.until
import com.nordeza.tingxie.ui.DictationActivity
import com.nordeza.tingxie.ui.TingxieActivity
import com.nordeza.tingxie.ui.fragment.TingxieHandEngFragment
import com.nordeza.tingxie.ui.fragment.TingxiePenEngFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.nordeza.pen.R as PR

/**
 * Dictation's home as Home's "AI听写" opens it (subjectId 1): the textbook versions of the type (BookVersionPop), the
 * lessons of the chosen one with the user's results, and a lesson's words in TingxieActivity; then the same in English.
 */
@RunWith(RobolectricTestRunner::class)
class DictationPageTest {
    @After
    fun close() = Opened.closeAll()

    @Test
    fun aLessonIsChosenAndItsWordsAreRead() {
        Screens.touristLogin("tx")
        ClickHelper.isFastClick()   // its clock starts when it loads
        val tools = Opened.start(HomeActivity::class.java).findViewById<RecyclerView>(PR.id.recycler_view)
        shows(tools) { "AI听写" in it }
        // The tool row is found by its texts, not by its position, so the click does not depend on
        // where Home places the tool.
        click(tools.children.first { "AI听写" in texts(it) })
        val page = Opened.next() as DictationActivity
        val list = page.findViewById<RecyclerView>(R.id.recycler_course)
        shows(list, "第一课", "开始听写", "第二课", "开始听写")
        assertEquals("人教版", page.findViewById<TextView>(R.id.grade_text).text.toString())

        click(page.findViewById(R.id.grade_layout))   // BookVersionPop: the versions of 生字听写, the second chosen
        val versions = Screens.popup().contentView.findViewById<RecyclerView>(R.id.recycler_view)
        shows(versions, "人教版", "部编版")
        // Row 1 is the second version, 部编版; the lesson list then reloads, and the test waits for
        // its single lesson.
        click(versions.getChildAt(1))
        shows(list, "第三课", "开始听写")
        assertEquals("部编版", page.findViewById<TextView>(R.id.grade_text).text.toString())

        click(list.getChildAt(0))
        val words = Opened.next() as TingxieActivity
        // The lesson row passes its ids as strings in the intent: section 13 is the 第三课 shown for
        // 部编版, and subjectId stays 1, as Home opened the page.
        assertEquals(listOf("13", "1", "第三课"), listOf("sectionId", "subjectId", "sectionName").map { words.intent.getStringExtra(it) })
        until { words.findViewById<TextView>(R.id.tvNumTotal).text == "1 / 1" }
        // The pinyin list is measured and laid out by hand, so its rows exist before texts reads
        // them.
        val prompts = words.findViewById<RecyclerView>(R.id.recyclerPinyin).apply { measure(0, 0); layout(0, 0, 400, 1000) }
        assertEquals(listOf("èr shí"), texts(prompts))

        // The English tab reuses the same page and list, which reload for subjectId 3, as the next
        // intent shows.
        click(page.findViewById(R.id.type_english))
        until { page.findViewById<TextView>(R.id.grade_text).text == "人教版英语" }
        shows(list, "Unit 1", "开始听写", "Unit 2", "开始听写")
        click(list.getChildAt(0))
        val english = Opened.next() as TingxieActivity
        assertEquals("3", english.intent.getStringExtra("subjectId"))
        until { english.findViewById<TextView>(R.id.tvNumTotal).text == "1 / 3" }
    }

    /** English words are written on the English pen and hand pages. */
    @Test
    fun englishUsesTheEnglishPages() {
        Screens.touristLogin("tx")
        val english = Opened.start(TingxieActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            TingxieActivity::class.java).putExtra("sectionId", "21").putExtra("subjectId", "3"))
        val pages = english.findViewById<ViewPager>(R.id.vpContent).adapter as ViewPagerAdapter
        assertTrue(pages.getItem(0) is TingxiePenEngFragment)
        assertTrue(pages.getItem(1) is TingxieHandEngFragment)
    }

    /**
     * Both overloads lay the list out again on every try, since rows that arrive after one layout
     * are not bound until the next; the vararg form wants exactly these texts in this order, and
     * the lambda form takes any test of them.
     */
    private fun shows(list: RecyclerView, vararg rows: String) = shows(list) { it == rows.toList() }

    private fun shows(list: RecyclerView, rows: (List<String>) -> Boolean) = until {
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        rows(texts(list))
    }
}
