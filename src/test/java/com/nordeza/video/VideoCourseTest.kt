/*
 * Opens VideoActivity for course 77 under Robolectric. It waits, through await, for the lesson
 * table to fill and for a video address to reach the static BBBPenHelper.videoUrl. The first test
 * gives no section and expects section 701 to play. The second passes sectionId 702 and expects
 * that section's address, with the adapter's pos marking its row.
 */
package com.nordeza.video

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.video.adapter.LessonAdapter
import com.nordeza.video.ui.VideoActivity
import com.nordeza.testing.Screens.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StandInServer

/** A course opened without a section lists its lessons and sections and asks for the first section's video. */
@RunWith(RobolectricTestRunner::class)
class VideoCourseTest {
    @Test
    fun theCourseTableIsShownAndTheFirstSectionPlays() {
        BBBPenHelper.videoUrl = null   // a static an earlier test may have set
        StandInServer.shared()   // course 77 of data/courses.json: one lesson, two sections
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", "77")
        val page = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        val table = page.findViewById<RecyclerView>(R.id.recyclerCourseList)
        // The takeIf gives null until the count is 3, so the wait only ends on three rows: the one
        // lesson and two sections.
        await { table.adapter?.itemCount?.takeIf { it == 3 } }
        await { BBBPenHelper.videoUrl.takeIf { it == "https://video.nordeza.example/701.mp4" } }
        assertEquals("701", page.sectionId)
    }

    /** Opened on a section, as a notebook page's video link opens it: that section plays, marked in the table. */
    @Test
    fun theGivenSectionPlays() {
        // Cleared again, so the wait below can only be met by this run's own request.
        BBBPenHelper.videoUrl = null
        StandInServer.shared()
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", "77")
            .putExtra("sectionId", "702")
        val page = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        await { BBBPenHelper.videoUrl.takeIf { it == "https://video.nordeza.example/702.mp4" } }
        val table = page.findViewById<RecyclerView>(R.id.recyclerCourseList)
        await { table.adapter?.itemCount?.takeIf { it == 3 } }
        // Position 2 is the third of the three rows, the one the adapter marks for section 702.
        assertEquals(2, (table.adapter as LessonAdapter).pos)
    }
}
