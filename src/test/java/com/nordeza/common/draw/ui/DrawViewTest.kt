/*
 * Draws points onto a DrawView's bitmap with native graphics and reads pixels back. Consecutive
 * points in one color are joined as a line, a fully transparent point moves the pen without ink,
 * and clearAll returns the page to white.
 */
package com.nordeza.common.draw.ui

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawViewTest {
    @Test
    fun pointsOfALineAreJoinedAndATransparentMoveLeavesNoInk() {
        val view = DrawView(RuntimeEnvironment.getApplication())
        // Before Init gives the view a size there is no bitmap, so view2Bitmap returns null.
        assertNull(view.view2Bitmap())
        view.Init(100, 60)
        view.drawBmpPoint(10f, 10f, 4, "#000000", 0)
        view.drawBmpPoint(90f, 10f, 4, "#000000", 1)
        // a jump: the pen moves to (10,50) without ink, then writes red from there
        view.drawBmpPoint(10f, 50f, 4, "#00000000", 2)
        view.drawBmpPoint(30f, 50f, 4, "#FF0000", 3)
        val page = view.view2Bitmap()!!
        // (50,10) lies on the black segment from (10,10) to (90,10), and (50,30) lies between the
        // two lines, so it stays white. (20,50) lies on the red segment from (10,50) to (30,50).
        assertEquals(Color.BLACK, page.getPixel(50, 10))
        assertEquals(Color.WHITE, page.getPixel(50, 30))
        assertEquals(Color.RED, page.getPixel(20, 50))

        view.clearAll()
        assertEquals(Color.WHITE, view.view2Bitmap()!!.getPixel(50, 10))
    }
}
