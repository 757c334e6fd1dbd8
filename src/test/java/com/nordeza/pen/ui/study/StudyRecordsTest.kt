package com.nordeza.pen.ui.study

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.clickhelper.ClickHelper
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
import com.nordeza.video.ui.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.nordeza.common.R as CommonR

/** Home's study records: the courses watched, deleting one and opening another, the leaderboard. */
@RunWith(RobolectricTestRunner::class)
class StudyRecordsTest {
    @Test
    fun theWatchedCoursesAreListedADeletedOneIsGoneFromTheNextPageAndAnotherOpens() {
        touristLogin()
        SpUtils.put("KEY_HOME_GUIDE", true)
        ClickHelper.isFastClick()   // its clock starts when it loads: the first click after that counts
        for (course in listOf("77", "501")) {   // data/courses.json: 看图说话, 人教版
            val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", course)
            Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get().also { settle() }.finish()
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        var list = records(home)
        await { texts(list).takeIf { it.containsAll(listOf("看图说话", "人教版")) } }
        click(row(list, "人教版").findViewById(CommonR.id.btnDelete))
        (list.context as StudyActivity).finish()
        list = records(home)
        val shown = await { texts(list).takeIf { "看图说话" in it } }
        assertFalse(shown.toString(), "人教版" in shown)
        val study = list.context as StudyActivity

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        click(row(list, "看图说话").findViewById<View>(CommonR.id.swipe_content))
        assertEquals("77", next().intent.getStringExtra("courseId"))
        click(study.findViewById(R.id.right_btn))
        assertEquals(Constants.API_WEB + "studyboard", next().intent.getStringExtra("url"))
    }

    /** Home's "学习记录": the study records screen's list of watched courses. */
    private fun records(home: HomeActivity): RecyclerView {
        click(home.findViewById(R.id.btn_book))
        return (next() as StudyActivity).findViewById(R.id.recycler_view)
    }

    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
}
