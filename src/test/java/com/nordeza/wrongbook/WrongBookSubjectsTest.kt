package com.nordeza.wrongbook

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

/** The wrong-question book lists the subjects the server sends for the user's code, with their counts. */
@RunWith(RobolectricTestRunner::class)
class WrongBookSubjectsTest {
    @Test
    fun theSubjectsAreListed() {
        val server = StandInServer.shared()
        var code: String? = null
        // The stand-in has no wrongTopic calls yet: this one answers like the server (WrongTopicSubjectBean).
        server.route("wrongTopic/subjectList") { r ->
            code = r.param("code")
            mapOf("code" to 200, "msg" to "成功", "data" to mapOf("todayRestudyCount" to 2, "totalCount" to 5,
                "subjects" to listOf(mapOf("id" to "3", "name" to "数学", "num" to "2", "grapsCount" to "3", "reviewNum" to 2),
                    mapOf("id" to "4", "name" to "语文", "num" to "0", "grapsCount" to "3", "reviewNum" to 0))))
        }
        SpUtils.put("code", "u-7")
        val page = Robolectric.buildActivity(WrongBookActivity::class.java).setup().get()
        val subjects = page.findViewById<RecyclerView>(R.id.m_recycler_view)
        await { subjects.adapter?.takeIf { it.itemCount > 1 } }
        assertEquals("u-7", code)
        assertEquals(3, subjects.adapter!!.itemCount) // two subjects and the footer
        assertEquals(5, Constants.wrongNumTotal)
        assertEquals(2, Constants.wrongNum)
    }

    private fun <T : Any> await(what: () -> T?): T {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("nothing came")
    }
}
