/*
 * Follows one micro lesson from pen to playback. Two pen writes open the notebook page and then,
 * through the link printed on it, RecordActivity. Each result that activity asks for is answered
 * with shadowOf(record).receiveResult: a picked background, then the screen-capture grant. The
 * test then toggles sound against the AudioManager's microphone mute, stops, names and saves the
 * recording, and checks the saved file. Finally the page's more menu opens the lesson list and
 * plays the first entry. BBBPenHelper's static state is reset at the start and its strokes are
 * cleared at the end, because both persist between tests.
 */
package com.nordeza.bijiben

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.pen.ui.home.HomeActivity
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.connectFromHome
import com.nordeza.testing.Screens.next
import com.nordeza.testing.Screens.popup
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.texts
import com.nordeza.testing.Screens.touristLogin
import com.nordeza.testing.Screens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import stub.pen.StandInPen
import com.nordeza.common.R as CR

/**
 * A micro lesson, from a notebook page the pen wrote on: its printed record link opens the recorder; record the writing screen
 * (with a background picked), pause, stop, save it by name; the top bar's 小微课 lists it and plays it.
 */
@RunWith(RobolectricTestRunner::class)
class MicroLessonRecordTest {
    @Test
    fun recordsSavesAndListsALesson() {
        val app = RuntimeEnvironment.getApplication()
        // Granted up front so connecting, picking a background and recording raise no permission
        // requests.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val pen = StandInPen.switchOn("B2-A1C3", "D8:0B:CB:00:10:05")
        touristLogin("lesson")
        // BBBPenHelper is static, so the book type, module, loading flag and caches left by an
        // earlier test are reset before Home starts.
        BBBPenHelper.apply { clear(); bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear(); bbbPageSizeBeanList.clear() }
        ClickHelper.isFastClick() // the click throttle starts counting when first used, as on a device long before this screen
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits for the page size list that Home loads to have more than one entry before
        // connecting the pen.
        until { BBBPenHelper.bbbPageSizeBeanList.size > 1 }
        connectFromHome(home, pen)
        pen.write(1, 10005, intArrayOf(1000, 2000, 1010, 2005, 1020, 2010))   // a notebook page opens
        val page = next()
        pen.write(1, 10005, intArrayOf(9449, 13559, 9451, 13561))           // its printed record link
        val record = next()
        assertEquals("RecordActivity", record.javaClass.simpleName)
        click(record.findViewById(R.id.image_sr_img))
        // The background icon starts an ACTION_PICK for a result. The test answers it with a file
        // URI, after which the remove mark shows.
        val pick = shadowOf(record).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/bg.png")))
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.image_sr_cha).visibility)

        click(record.findViewById(R.id.image_start))
        // Advances the main looper four seconds, so what the start button schedules has run before
        // the capture request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val capture = await { shadowOf(record).nextStartedActivityForResult }
        // An empty OK result is taken as the capture grant. Recording then starts, and the stop
        // button shows.
        shadowOf(record).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        settle()
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.image_stop).visibility)
        // the sound turned off mutes the microphone; turned on again, it hears
        val mic = app.getSystemService(AudioManager::class.java)
        // Each tap of the sound icon flips the microphone mute in AudioManager: the first mutes
        // it, the second unmutes it.
        click(record.findViewById(R.id.image_sr_sound))
        assertTrue(mic.isMicrophoneMute)
        click(record.findViewById(R.id.image_sr_sound))
        assertFalse(mic.isMicrophoneMute)
        click(record.findViewById(R.id.image_switch))
        click(record.findViewById(R.id.image_stop))
        click(record.findViewById(R.id.textSaveAndUpload))
        // Saving opens a naming popup. await returns it only once it is showing.
        val save = await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }.contentView
        save.findViewById<EditText>(R.id.editName).setText("第一课")
        click(save.findViewById(R.id.text_success))
        assertTrue(record.isFinishing)
        // The recording is written under the external storage path as nanchen/<name>.mp4 and must
        // not be empty.
        assertTrue(File(PathUtils.getExternalStoragePath(), "nanchen/第一课.mp4").length() > 0)

        click(page.findViewById(CR.id.linear_more))
        click(popup().contentView.findViewById(CR.id.textWeike))
        val list = next()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_record)
        // The list shows the saved file name with its .mp4 extension, as its first row.
        assertEquals("第一课.mp4", texts(rows).first())
        click(rows.getChildAt(0).findViewById(R.id.relativeItem))
        // Tapping the row shows the player card.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.cardView).visibility)
        BBBPenHelper.allDrawData.clear()   // the writing page's strokes, which a later test's page would find
    }
}
