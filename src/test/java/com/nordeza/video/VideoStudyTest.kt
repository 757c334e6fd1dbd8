/*
 * Drives the VideoJzvdStd player of VideoActivity under Robolectric's ShadowMediaPlayer, logged in
 * as tourist. The first test plays course 77 for sixteen simulated seconds and stops the screen.
 * It then reads the study seconds through the player's lazily built IntegralFactory and checks
 * that playing again starts within a second of the stop. The second test taps the third row of
 * course 801 and checks that a restart asks again for that lesson. The third opens courses 999 and
 * 501 and checks the screen stays open with 0 and 3 rows.
 */
package com.nordeza.video

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.videopoint.GKJzvdStd
import com.nordeza.common.videopoint.IntegralFactory
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.play
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import com.nordeza.video.ui.VideoActivity
import com.nordeza.video.viewmodel.VideoViewModel
import com.nordeza.video.weight.VideoJzvdStd
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource

/** A lesson played on the media player: the server keeps the study, and coming back resumes where the user stopped. */
@RunWith(RobolectricTestRunner::class)
class VideoStudyTest {
    @Test
    fun aPlayedLessonIsKeptAndResumesWhereTheUserStopped() {
        touristLogin()
        // Robolectric's media player only prepares an address it has media info for. This info is
        // 600000 ms long with no preparing delay, and MEDIA_INFO_VIDEO_RENDERING_START is sent
        // once playback reaches offset 1.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.nordeza.example/701.mp4"), ShadowMediaPlayer.MediaInfo(600_000, 0).apply {
            scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", "77")
        val screen = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        val player = screen.get().findViewById<VideoJzvdStd>(R.id.jzvdStd)
        play(player)
        // GKJzvdStd counts the seconds played on a timer: 15 of them make a study record worth sending.
        repeat(16) { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); Thread.sleep(1000); settle() }
        val stoppedAt = player.currentPositionWhenPlaying
        // The position is at least 15000 ms, so the stop comes after the fifteen seconds a record
        // needs.
        assertTrue(stoppedAt >= 15_000)
        screen.pause().stop()
        // The pause sent the seconds played, and the server keeps them for this lesson's study.
        val points = (GKJzvdStd::class.java.getDeclaredField("integralFactory\$delegate").apply { isAccessible = true }
            .get(player) as Lazy<*>).value as IntegralFactory
        // integralFactory is a Kotlin by-lazy property, so its backing field is the Lazy named
        // with $delegate. Reading it by reflection gets the very IntegralFactory the player
        // reports through. The await holds until the server's study record has come back, and it
        // must count at least 15 seconds.
        assertTrue(await { points.studyRecordLiveData.value?.data }.study_duration.toInt() >= 15)
        // Restart then resume brings the stopped activity back with the same player view, so its
        // position can be compared with the first stop.
        screen.restart().resume()
        play(player)
        // The new position must be 0 to 1000 ms past the stop: it neither starts over nor skips
        // beyond the time played.
        assertTrue(player.currentPositionWhenPlaying - stoppedAt in 0..1000)
    }

    /** A second lesson tapped plays; the screen left and come back to asks for that lesson again, not the first. */
    @Test
    fun aTappedLessonIsTheOneResumed() {
        touristLogin()
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", "801")
        val screen = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        val player = screen.get().findViewById<VideoJzvdStd>(R.id.jzvdStd)
        val table = screen.get().findViewById<RecyclerView>(R.id.recyclerCourseList)
        // The table is measured and laid out inside the wait, so its rows exist as children to
        // tap. The wait ends once there are 3 rows and the first lesson, 811, is loaded.
        until { table.measure(0, 0); table.layout(0, 0, 1000, 1000); table.childCount == 3 && player.jzDataSource?.currentUrl.toString().endsWith("811.mp4") }
        // Child 2 is the third row; its item_ll is the part that takes the click.
        table.getChildAt(2).findViewById<View>(R.id.item_ll).performClick()
        until { player.jzDataSource.currentUrl.toString().endsWith("812.mp4") }
        val vm = screen.get().getViewModel<VideoViewModel>()
        // Kept so that the value reloaded after the restart can be told apart by identity.
        val played = vm.courseVideoLiveData.value
        screen.pause().stop().restart().resume()
        // !== waits for a new LiveData value, not merely an equal one, so the restart must really
        // have asked again.
        await { vm.courseVideoLiveData.value.takeIf { it !== played } }
        settle()
        assertEquals("https://video.nordeza.example/812.mp4", player.jzDataSource.currentUrl.toString())
    }

    /** A course the server doesn't hold, or one it sends without a description: nothing is listed or the lessons are, and the screen stays. */
    @Test
    fun aCourseTheServerDoesNotHoldOrDescribeLeavesTheScreenOpen() {
        touristLogin()
        // Each pair is a course id and the rows expected: 999 lists nothing, 501 its three
        // lessons.
        for ((course, lessons) in listOf("999" to 0, "501" to 3)) {
            val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("courseId", course)
            val page = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            val table = page.findViewById<RecyclerView>(R.id.recyclerCourseList)
            // An empty table gives no change to wait for, so forty settle rounds give the request
            // time to come back before the count is checked.
            if (lessons > 0) await { table.adapter!!.itemCount.takeIf { it == lessons } } else repeat(40) { settle() }
            assertEquals(lessons, table.adapter!!.itemCount)
            assertFalse(page.isFinishing)
        }
    }
}
