/*
 * Follows a tag link through SchemeUtil.dealScheme to AggregatePagesActivity, waits for its list
 * to fill from the server, and taps the first course. The test then checks that VideoActivity was
 * started with that course's id in its courseId extra. Both screens are taken in order with
 * next(), after a tourist login.
 */
package com.nordeza.bijiben

import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.support.SchemeUtil
import com.nordeza.testing.Screens
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tag's page (the nordeza://aggregatePage link): the courses the server lists under the tag; a course opens its videos. */
@RunWith(RobolectricTestRunner::class)
class AggregatePagesTest {
    @Test
    fun aTagPageListsItsCoursesAndOpensOne() {
        Screens.touristLogin()
        SchemeUtil.dealScheme("nordeza://aggregatePage?tag=语文微课")
        val page = next()
        assertEquals("AggregatePagesActivity", page.javaClass.simpleName)
        val list = page.findViewById<RecyclerView>(R.id.rv_subject_list)
        // await retries until texts() returns a non-empty list, because the rows arrive from the
        // server after the screen opens. The whole list yields exactly two texts, so it holds a
        // single course: its name and its count of learners.
        assertEquals(listOf("看图说话", "12人学过"), await { texts(list).takeIf { it.isNotEmpty() } })
        click(list.getChildAt(0))
        val video = next()
        assertEquals("VideoActivity", video.javaClass.simpleName)
        // The id reaches the video screen as a String extra, so it is compared with "77" and not
        // with a number.
        assertEquals("77", video.intent.getStringExtra("courseId"))
    }
}
