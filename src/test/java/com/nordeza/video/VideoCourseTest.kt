package com.nordeza.video

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.video.ui.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

/** A course opened without a section lists its lessons and sections and asks for the first section's video. */
@RunWith(RobolectricTestRunner::class)
class VideoCourseTest {
    @Test
    fun theCourseTableIsShownAndTheFirstSectionPlays() {
        val server = StandInServer.shared()
        val asked = mutableListOf<String>()
        // The stand-in has no course calls yet: these answer like the server (CourseDetailsBean, CourseVideoBean).
        server.route("recordCourse/one/77") {
            mapOf("code" to 200, "data" to mapOf("course" to mapOf("id" to 77, "title_pic" to "", "description" to "d"),
                "lesson" to listOf(mapOf("id" to 1, "name" to "第一课", "child" to listOf(
                    mapOf("section_id" to "701", "section_name" to "一"), mapOf("section_id" to "702", "section_name" to "二"))))))
        }
        server.route("course/getResource") { r ->
            asked += r.param("sectionId")
            mapOf("code" to 200, "data" to mapOf("code" to "200", "resource" to mapOf("resourceType" to 1,
                "qiniuVideo" to listOf(mapOf("src" to "https://video.nordeza.example/701.mp4")))))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", "77")
        val page = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        val table = page.findViewById<RecyclerView>(R.id.recyclerCourseList)
        await { asked.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("701"), asked)
        assertEquals(3, table.adapter!!.itemCount)
        assertEquals("701", page.sectionId)
    }

    private fun <T : Any> await(what: () -> T?): T {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("nothing came")
    }
}
