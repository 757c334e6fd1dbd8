package com.nordeza.video

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.texts
import com.nordeza.video.ui.MindMapActivity
import com.nordeza.video.ui.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StandInServer

/** A mind map's hot spot names courses as "a|b": both are listed, and a tap opens that course's videos. */
@RunWith(RobolectricTestRunner::class)
class MindMapCoursesTest {
    @Test
    fun theTwoCoursesAreListedAndOneOpensItsVideos() {
        StandInServer.shared()
        val intent = Intent(RuntimeEnvironment.getApplication(), MindMapActivity::class.java).putExtra("courselist", "501|77")
        val page = Robolectric.buildActivity(MindMapActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerChange)!!
        await { list.adapter?.itemCount?.takeIf { it > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("人教版", "看图说话"), texts(list))
        click(list.getChildAt(1))
        val video = next() as VideoActivity
        assertEquals("77", video.courseId)
    }
}
