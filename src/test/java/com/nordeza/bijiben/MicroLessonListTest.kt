package com.nordeza.bijiben

import android.view.View
import com.nordeza.bijiben.ui.MicroLessonListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** "My micro-lessons" lists the saved screen recordings: only the .mp4 files of the nanchen folder. */
@RunWith(RobolectricTestRunner::class)
class MicroLessonListTest {
    @Test
    fun listsTheSavedRecordings() {
        val dir = File(PathUtils.getExternalStoragePath(), "nanchen").apply { mkdirs() }
        File(dir, "录屏1.mp4").writeText("x")
        File(dir, "notes.txt").writeText("x")
        val screen = Robolectric.buildActivity(MicroLessonListActivity::class.java).setup().get()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_record)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.linearEmpty).visibility)
    }
}
