/*
 * Shows a CommonPopup on a FragmentActivity and checks its buttons. The tip text is set, OK runs
 * its listener once and closes the popup, and an empty OK label hides the OK button while Cancel
 * keeps its own label.
 */
package com.nordeza.common.popup

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.nordeza.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonPopupTest {
    @Test
    fun okRunsItsListenerAndAnEmptyOkLabelLeavesOnlyCancel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var ok = 0
        val popup = CommonPopup(activity)
        popup.setTip("联系客服")
        popup.setOKValue("去联系")
        popup.setOKClickListener { ok++ }
        popup.showPopupWindow()
        // Idles the main looper so the popup's show, and later its dismissal after the OK click,
        // have run before the views and isShowing are read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = popup.contentView
        assertEquals("联系客服", view.findViewById<TextView>(R.id.id_choose_dialog_tip).text.toString())
        view.findViewById<View>(R.id.id_choose_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ok)
        assertFalse(popup.isShowing)

        // the VIP hint without buttons: only "知道了" is offered
        val hint = CommonPopup(activity)
        // An empty label means no OK button at all: its view becomes GONE rather than a blank
        // button.
        hint.setOKValue("")
        hint.setCancelValue("知道了")
        assertEquals(View.GONE, hint.contentView.findViewById<View>(R.id.id_choose_dialog_ok).visibility)
        assertEquals("知道了", hint.contentView.findViewById<TextView>(R.id.id_choose_dialog_cancel).text.toString())
    }
}
