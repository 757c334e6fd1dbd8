/*
 * Writes four files into the nanchen folder, builds MicroLessonListActivity and checks that its
 * rows match a list computed here by the same rule. A name qualifies if the text from its first
 * dot onward equals ".mp4", ignoring case, and the names are taken in the folder's listing order,
 * reversed. Because listFiles() has no fixed order, the test compares against that computed list
 * rather than a literal one.
 */
package com.nordeza.bijiben

import android.view.View
import com.nordeza.bijiben.ui.MicroLessonListActivity
import com.nordeza.testing.Screens.settle
import com.nordeza.testing.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * "My micro-lessons" lists the saved screen recordings: only the .mp4 files of the nanchen folder, in the order the code
 * gives them (the folder's listing, reversed).
 */
@RunWith(RobolectricTestRunner::class)
class MicroLessonListTest {
    @Test
    fun listsTheSavedRecordings() {
        val dir = File(PathUtils.getExternalStoragePath(), "nanchen").apply { mkdirs() }
        File(dir, "录屏1.mp4").writeText("x")
        File(dir, "录屏2.MP4").writeText("x")
        File(dir, "notes.txt").writeText("x")
        // Left out of the list: from its first dot the name reads ".b.mp4", which is not ".mp4".
        File(dir, "a.b.mp4").writeText("x")
        val screen = Robolectric.buildActivity(MicroLessonListActivity::class.java).setup().get()
        settle()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_record)
        val expected = dir.listFiles()!!.map { it.name }.filter { it.substring(it.indexOf('.')).equals(".mp4", true) }.reversed()
        // Sorted, so this check does not depend on the order of the folder's listing.
        assertEquals(listOf("录屏1.mp4", "录屏2.MP4"), expected.sorted())
        // Other texts in the rows are filtered out, so only the file names and their order are
        // compared.
        assertEquals(expected, texts(list).filter { it in expected })
        // With files present, the empty-list view is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.linearEmpty).visibility)
    }
}
