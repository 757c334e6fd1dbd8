package com.nordeza.bijiben

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.bijiben.ui.MicroLessonListActivity
import com.nordeza.bijiben.ui.RecordActivity
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.testing.Screens.await
import com.nordeza.testing.Screens.click
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A micro lesson: record the writing screen (with a background picked), pause, stop, save it by name; the list shows it. */
@RunWith(RobolectricTestRunner::class)
class MicroLessonRecordTest {
    @Test
    fun recordsSavesAndListsALesson() {
        val app = RuntimeEnvironment.getApplication()
        ClickHelper.isFastClick() // the click throttle starts counting when first used, as on a device long before this screen
        val record = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        settle()
        click(record.findViewById(R.id.image_sr_img))
        val pick = shadowOf(record).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/bg.png")))
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.image_sr_cha).visibility)

        click(record.findViewById(R.id.image_start))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val capture = await { shadowOf(record).nextStartedActivityForResult }
        shadowOf(record).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        settle()
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.image_stop).visibility)
        click(record.findViewById(R.id.image_switch))
        click(record.findViewById(R.id.image_stop))
        click(record.findViewById(R.id.textSaveAndUpload))
        val save = await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }.contentView
        save.findViewById<EditText>(R.id.editName).setText("第一课")
        click(save.findViewById(R.id.text_success))
        assertTrue(record.isFinishing)
        assertTrue(File(PathUtils.getExternalStoragePath(), "nanchen/第一课.mp4").length() > 0)

        val list = Robolectric.buildActivity(MicroLessonListActivity::class.java).setup().get()
        settle()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_record)
        assertEquals("第一课.mp4", texts(rows).first())
        click(rows.getChildAt(0).findViewById(R.id.relativeItem))
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.cardView).visibility)
    }
}
