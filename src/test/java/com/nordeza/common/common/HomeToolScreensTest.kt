/*
 * Opens HomeActivity as a tourist and follows three of its tools to the screens they lead to: the
 * new-user help video, the knowledge graph with its study records and learning board, and the
 * settings popup's background music. Server replies arrive later than the activity's setup, so the
 * tests wait on a condition with until or await before reading views. RecyclerViews are measured
 * and laid out by hand so their rows exist to be found and clicked. ShadowMediaPlayer is told the
 * length and events of each media source, because Robolectric's player decodes nothing.
 */
package com.nordeza.common.common

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.nordeza.common.R
import com.nordeza.common.support.Constants
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.widget.ComJzvdStd
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.play
import com.nordeza.testing.Screens.popup
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import com.nordeza.video.ui.VideoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource

/** Home's "新手必看", "AI知识图谱" and 设置, the single video screen, and the learning board of the courses studied. */
@RunWith(RobolectricTestRunner::class)
class HomeToolScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun newUserPlaysTheHelpVideoTheServerNames() {
        // the phone's decoder: a minute's video, its first frame drawn at once
        ShadowMediaPlayer.setMediaInfoProvider {
            // Every source reports a length of 60,000 ms with no preparation delay, and
            // rendering-start info is scheduled 1 ms in, so the player sees its first frame right
            // after it starts.
            ShadowMediaPlayer.MediaInfo(60_000, 0).apply { scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0) }
        }
        val home = home()
        tap(home, "新手必看")
        val newUser = next() as NewUserActivity
        val player = newUser.findViewById<ComJzvdStd>(R.id.jzvd_view)
        // The help screen's player gets its URL from a server reply, so the test waits until that
        // URL is set before playing.
        until { player.jzDataSource?.currentUrl == "https://video.nordeza.example/newuser.mp4" }
        play(player)

        // The single-video screen is built directly with a course id, a section id and a name, and
        // must resolve the same video URL for that section.
        val one = Robolectric.buildActivity(OneVideoActivity::class.java, Intent(app, OneVideoActivity::class.java)
            .putExtra("courseId", "506").putExtra("sectionId", "1").putExtra("name", "连接智能笔")).setup().get()
        val onePlayer = one.findViewById<Jzvd>(R.id.jzvdStd)
        until { onePlayer.jzDataSource?.currentUrl == "https://video.nordeza.example/newuser.mp4" }
        play(onePlayer)
    }

    @Test
    fun theKnowledgeGraphLeadsToTheStudyRecordsAndTheBoardListsTheCourseStudied() {
        val home = home()
        tap(home, "AI知识图谱")
        val graph = next() as TupuActivity
        click(graph.findViewById(R.id.sync_course))
        val records = shadowOf(app).nextStartedActivity
        assertEquals("com.nordeza.pen.ui.study.StudyActivity", records.component!!.className)
        // The record screen is opened at position 1; 0 is only the default that would be read back
        // if the extra were missing.
        assertEquals(1, records.getIntExtra("mPosition", 0))

        // A course opened on the video screen is recorded by the server; the learning board lists it.
        val video = Robolectric.buildActivity(VideoActivity::class.java, Intent(app, VideoActivity::class.java).putExtra("courseId", "77"))
            .setup().get()
        // Waits until the CommonViewModel scoped to the video screen holds a successful set-record
        // reply, so the course has been recorded before the board loads.
        await { androidx.lifecycle.ViewModelProvider(video)[CommonViewModel::class.java].setRecordLiveData.value?.takeIf { it.isSuccess } }
        val board = Robolectric.buildActivity(LearningActivity::class.java).setup().get()
        // Each pass advances the shadow clock by 100 ms so that delayed work on the board can run,
        // until the board's texts include the expected entry.
        await { ShadowSystemClock.advanceBy(Duration.ofMillis(100)); texts(board.window.decorView).takeIf { "看图说话" in it } }
        val list = board.findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the list at 1000×2000 makes it create its row views, so a row
        // can be found by id and clicked.
        list.measure(1000, 2000); list.layout(0, 0, 1000, 2000)
        click(list.findViewById(R.id.swipe_content))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, opened.component!!.className)
        assertEquals("77", opened.getStringExtra("courseId"))
        click(board.findViewById(R.id.right_btn))
        // The right button opens the web board, whose url extra is API_WEB with studyboard
        // appended.
        assertEquals(Constants.API_WEB + "studyboard", shadowOf(app).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun theSettingsMusicChosenLoopsAndTurnedOffStops() {
        val players = mutableListOf<MediaPlayer>()
        // Collects every MediaPlayer created, so the one playing the chosen track can be picked
        // out by its data source.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val first = DataSource.toDataSource(app.resources.openRawResourceFd(R.raw.gk_bgm_1))
        // Gives the first built-in track a 60-second length so the shadow player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(first, ShadowMediaPlayer.MediaInfo(60_000, 0))
        val home = home()
        click(home.findViewById(com.nordeza.pen.R.id.btn_setting))
        val settings = popup().contentView
        click(find(settings, "音乐一")!!)
        // single fails if no player, or more than one player, opened that track.
        val music = players.single { shadowOf(it).dataSource == first }
        assertTrue(shadowOf(music).isReallyPlaying && music.isLooping)
        click(find(settings, "关闭")!!)
        // Turning the music off clears Constants.bgmPlay, stops the player and stores 0 under
        // SP_SOUND_BGM; the -1 passed here is only the default for an unset key.
        assertFalse(Constants.bgmPlay || shadowOf(music).isReallyPlaying)
        assertEquals(0, SpUtils.getInt("SP_SOUND_BGM", -1))
    }

    private fun home(): HomeActivity {
        touristLogin()
        ClickHelper.isFastClick()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Taps Home's tool of this name. */
    private fun tap(home: Activity, name: String) {
        // Waits for the tool's name to appear and lays the list out. It then finds the label with
        // that text and clicks the row that holds it.
        val tools = home.findViewById<RecyclerView>(com.nordeza.pen.R.id.recycler_view)
        await { texts(tools).takeIf { name in it } }
        tools.measure(2000, 2000); tools.layout(0, 0, 2000, 2000)
        var v: View = find(tools, name)!!
        // Climbs parents until the view is a direct child of the RecyclerView, which is the item
        // view for that tool.
        while (v.parent !== tools) v = v.parent as View
        click(v)
    }

    /**
     * Depth-first search that tries children in index order and returns the first TextView whose
     * text equals the given text exactly, or null if there is none.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
