/*
 * Feeds two-point strokes to BBBPenHelper's pen delegate and checks where each stroke is routed:
 * the module it switches to, the EventBus events it posts, and the popup or screen it opens. The
 * book is found by matching a point's first field and page id against the ranges in
 * bbbPageSizeBeanList. Constants.booksAccess can stop a book and supply a hint instead.
 * BBBPenHelper is one shared object, so each test resets its book type, module, loading flag and
 * cached points before starting. The second test also restores the page list it replaced.
 */
package com.nordeza.common.bbb

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.dalrilor.bpen.model.PointData
import com.nordeza.common.R
import com.nordeza.common.bbb.bean.BBBPageSizeBean
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.entity.BooksAccess
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A stroke start decides the book from its page, checks access, and routes by book type. */
@RunWith(RobolectricTestRunner::class)
class PenRoutingTest {
    /**
     * Each subscriber appends one short line per event, so a test can assert which events came and
     * in what order.
     */
    val events = mutableListOf<String>()

    @Subscribe fun on(e: Event.UseShufaBean) { events += "shufa ${e.bookType} ${e.bean.page_id}" }
    @Subscribe fun on(e: Event.BookVip) { events += "vip ${e.bean?.message}" }
    @Subscribe fun on(e: Event.UseMindMapOrRulerBean) { events += "mindmap ${e.bookType}" }
    @Subscribe fun on(e: Event.SwitchBookBean) { events += "switch ${e.bookType}" }

    /**
     * Builds a two-point stroke on one page, the second point one unit right and down from the
     * first, and hands both to the delegate in a single call.
     */
    private fun stroke(size: Int, page: Long, x: Float) = BBBPenHelper.blueDelegate.notifyRealTimePointData(listOf(
        PointData(size, page, x, 10f, 1f, true, 0.0, false, false),
        PointData(size, page, x + 1, 11f, 1f, false, 0.0, true, false)), 0)

    /**
     * Runs even when a test fails, because the bus and booksAccess are process-wide; a subscriber
     * left registered would go on collecting events posted by later tests.
     */
    @After fun tearDown() { EventBus.getDefault().unregister(this); Constants.booksAccess.clear() }

    @Test
    fun strokesGoWhereTheirBookSends() {
        Robolectric.buildActivity(Activity::class.java).setup()
        EventBus.getDefault().register(this)
        // Starting state is no book, no module, not loading and no cached points, whatever an
        // earlier test left behind.
        BBBPenHelper.apply { bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear() }
        BBBPenHelper.bbbPageSizeBeanList.apply {
            clear()
            // A point matches a row when its first field equals the row's third value and its page
            // lies in the row's range. For example, size 5 on page 150 falls in 101–200 under 5,
            // giving book type 5, and size 2 on page 7 falls in 1–100 under 2, giving book type 1.
            add(BBBPageSizeBean("1", "100", "2", 1))     // calligraphy
            add(BBBPageSizeBean("1", "100", "5", 4))     // notebook
            add(BBBPageSizeBean("101", "200", "5", 5))   // dictation
            add(BBBPageSizeBean("201", "300", "5", 11))  // mind map
        }
        // Book type 5 is marked as having no access, and the vip event carries this hint's
        // message.
        Constants.booksAccess.add(BooksAccess(5, "听写本", 0, null,
            com.nordeza.common.entity.NoAccessHint(null, "请开通会员", null)))

        stroke(5, 150, 1f)   // no access to the dictation book
        // Only the vip event is posted and the module stays NULL, so a stroke on a book without
        // access is not routed anywhere.
        assertEquals(listOf("vip 请开通会员"), events)
        assertEquals(ModuleType.NULL, BBBPenHelper.moduleType)

        stroke(2, 7, 3f)     // calligraphy: both points go to the calligraphy page
        assertEquals(ModuleType.SHUFA, BBBPenHelper.moduleType)
        assertEquals(listOf("shufa 1 7", "shufa 1 7"), events.drop(1))

        stroke(5, 20, 5f)    // a notebook page while calligraphy is on: asks first, keeps the points
        assertEquals(ModuleType.NEEDCHECK, BBBPenHelper.moduleType)
        // Both points of the stroke wait in cacheData while the popup asks, and the module stays
        // NEEDCHECK until the popup is answered.
        assertEquals(2, BBBPenHelper.cacheData.size)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // Tapping the popup's connect text accepts the switch. The module becomes BIJIBEN, the
        // book type 4 and the current page 20, and a switch event is posted.
        popup.contentView.findViewById<TextView>(R.id.text_connect).performClick()
        shadowOf(Looper.getMainLooper()).idle()   // the popup's dismissal, which stops its countdown, runs on the looper
        assertEquals(ModuleType.BIJIBEN, BBBPenHelper.moduleType)
        assertEquals(4, BBBPenHelper.bookType)
        assertEquals(20L, BBBPenHelper.nowPageId)
        assertTrue(events.contains("switch 4"))

        stroke(5, 250, 7f)   // mind map
        assertEquals(ModuleType.MINDMAP, BBBPenHelper.moduleType)
        assertEquals("mindmap 11", events.last())
    }

    @Test
    fun theOnlyBookWhosePagesAreKnownIsRecognised() {
        Robolectric.buildActivity(Activity::class.java).setup()
        BBBPenHelper.apply { bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; cacheData.clear() }
        // The shared list is copied before it is replaced, so the last line can put it back.
        val known = BBBPenHelper.bbbPageSizeBeanList.toList()
        BBBPenHelper.bbbPageSizeBeanList.apply { clear(); add(BBBPageSizeBean("1", "100", "5", 4)) }   // notebook

        // With only the notebook known and no module active, a notebook stroke switches straight
        // to BIJIBEN and starts the notebook screen, with no popup asking first.
        stroke(5, 20, 5f)
        assertEquals(ModuleType.BIJIBEN, BBBPenHelper.moduleType)
        assertEquals(4, BBBPenHelper.bookType)
        assertEquals("com.nordeza.bijiben.ui.BijibenActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // what the stroke set and the book list are put back for the tests that follow
        BBBPenHelper.apply { bookType = 0; moduleType = ModuleType.NULL; isLoadingAct = false; bbbPageSizeBeanList.apply { clear(); addAll(known) } }
    }
}
