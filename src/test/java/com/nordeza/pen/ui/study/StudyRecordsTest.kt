/*
 * Tests Home's study records screen, reached through records(), which clicks the book button and
 * takes the StudyActivity that opens. A watched course is made by opening and settling
 * VideoActivity. A dictation is made by sending the GraphQL mutation straight through TingxieApi
 * with the tourist's token. Rows are found by their text through row(). The before step marks the
 * guide as seen and primes ClickHelper, so the first click isn't dropped as a fast click.
 */
package com.nordeza.pen.ui.study

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import com.nordeza.pen.R
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.tingxie.repo.TingxieApi
import com.nordeza.video.ui.VideoActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.nordeza.common.R as CommonR

/** Home's study records: the courses watched, deleting one and opening another, the leaderboard, the dictations handed in. */
@RunWith(RobolectricTestRunner::class)
class StudyRecordsTest {
    @Before
    fun noGuide() {
        SpUtils.put("KEY_HOME_GUIDE", true)
        ClickHelper.isFastClick()   // its clock starts when it loads: the first click after that counts
    }

    @Test
    fun aWatchedCourseIsListedAndOpensAndOnceDeletedIsGoneFromTheNextPage() {
        touristLogin()
        val watched = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", "77")
        // Opening course 77 and letting it settle is what puts it in the watched list; the screen
        // is then finished.
        Robolectric.buildActivity(VideoActivity::class.java, watched).setup().get().also { settle() }.finish()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Drops the starts recorded so far, so the following next() calls see only the screens
        // this test opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        var list = records(home)
        await { texts(list).takeIf { "看图说话" in it } }   // course 77 of data/courses.json
        // The row's content area, not its swipe menu, opens the course.
        click(row(list, "看图说话").findViewById(CommonR.id.swipe_content))
        assertEquals("77", next().intent.getStringExtra("courseId"))
        val study = list.context as StudyActivity
        click(study.findViewById(R.id.right_btn))
        // The leaderboard button opens the web page at API_WEB plus "studyboard".
        assertEquals(Constants.API_WEB + "studyboard", next().intent.getStringExtra("url"))

        // Deletes through the swipe menu's delete button.
        click(row(list, "看图说话").findViewById(CommonR.id.btnDelete))
        study.finish()
        // Reopens the screen to show that the deletion held, not just the old list's change.
        list = records(home)
        val empty = (list.context as StudyActivity).findViewById<View>(R.id.empty_view)
        // The empty view showing means the reload has finished before the list is checked.
        await { empty.takeIf { it.visibility == View.VISIBLE } }
        assertFalse("看图说话" in texts(list))
    }

    @Test
    fun aDictationHandedInShowsOnTheDictationTab() {
        val token = touristLogin()
        // ${'$'} writes a literal dollar inside the raw string, so the GraphQL variable names
        // reach the server as written.
        val body = GsonUtils.fromJson("""{"query":"mutation createDictateRecord2(${'$'}sectionID:Int!, ${'$'}sectionName:String!){createDictateRecord2(sectionID:${'$'}sectionID,sectionName:${'$'}sectionName)}",
            "variables":{"sectionID":5,"sectionName":"第五课 听写","time":65,"language_type":"CHN_ENG","dType":1,"recordItems":[]}}""", Any::class.java)
        // Submitted straight to the API with the tourist's token rather than through the dictation
        // screen.
        runBlocking { RetrofitManager.initRetrofit(Constants.APP_API).getService(TingxieApi::class.java).requestSubmit(token, "", body) }
        val study = records(Robolectric.buildActivity(HomeActivity::class.java).setup().get()).context as StudyActivity
        // The title switches the screen to its dictation tab.
        click(study.findViewById(R.id.text_title))   // 听写记录
        val list = study.findViewById<RecyclerView>(R.id.recyclerTxList)
        await { texts(list).takeIf { it.any { "第五课 听写" in it } } }
    }

    /** Home's "学习记录": the study records screen's list of watched courses. */
    private fun records(home: HomeActivity): RecyclerView {
        click(home.findViewById(R.id.btn_book))
        return (next() as StudyActivity).findViewById(R.id.recycler_view)
    }

    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
}
