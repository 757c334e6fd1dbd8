/*
 * Checks how ShufaApp routes pen points and how strokes get scored, using Robolectric and the
 * server that StandInServer.shared() runs. The first test sends a point for several book numbers
 * and reads which activity the application started. The second posts points from several pages and
 * collects the isNewPage flag of each PointBean that reaches the default EventBus. The third
 * uploads two strokes with ReqStrokeUpload and reads their scores back with ReqStrokeScore1.
 * ShufaApp keeps state between calls (nowPageId, and whatever reset() clears), so each test resets
 * it before sending points.
 */
package com.nordeza.aishufa

import android.app.Activity
import com.dalrilor.bpen.model.PointData
import com.nordeza.aishufa.draw.ui.ReviewV3Activity
import com.nordeza.aishufa.request.ReqStrokeScore1
import com.nordeza.aishufa.request.ReqStrokeUpload
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.v2.activity.OneWordActivity
import com.nordeza.common.support.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StandInServer

/** ShufaApp's routing of the pen's points, and the score of a written character. */
@RunWith(RobolectricTestRunner::class)
class ShufaRulesTest {
    /**
     * The application Robolectric made for this test; its shadow records every activity started
     * from it, which the routing test reads back.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A point at (10, 10) where only the page and the flag passed as start vary; all other
     * constructor arguments are the same for every point built here.
     */
    private fun point(page: Long, start: Boolean = true) = PointData(1, page, 10f, 10f, 1f, start, 0.0, false, 1f, false)

    /** Books 1, 2 and 16 open the review screen; every other calligraphy book the one-word screen. */
    @Test
    fun booksOneTwoAndSixteenOpenTheReviewScreenOthersTheOneWordScreen() {
        Robolectric.buildActivity(Activity::class.java).setup()
        for ((book, screen) in listOf(1 to ReviewV3Activity::class, 2 to ReviewV3Activity::class, 16 to ReviewV3Activity::class,
            3 to OneWordActivity::class, 5 to OneWordActivity::class)) {
            // Each book starts from a reset ShufaApp with Api.isOne false, so the screen chosen
            // for one book cannot depend on the point sent for the book before it.
            ShufaApp.reset()
            Api.isOne = false
            ShufaApp.notifyRealTimePointData(point(30001), book)
            // nextStartedActivity removes the intent it returns, so each iteration reads the
            // activity started by its own point and not one left over from an earlier book.
            assertEquals("book $book", screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    /** With the review screen up, each point goes on flagged as a new page only when its page differs from the last. */
    @Test
    fun aPageChangeIsFlaggedOncePerNewPage() {
        // The review screen is built and resumed first, because points are expected to go on as
        // PointBean events only while it is up.
        Robolectric.buildActivity(ReviewV3Activity::class.java).setup()
        ShufaApp.reset()
        val flags = mutableListOf<Boolean>()
        // An anonymous subscriber that appends each event's isNewPage, so flags keeps the order in
        // which the events were posted.
        val listener = object {
            @Subscribe
            fun on(e: Event.PointBean) { flags.add(e.isNewPage) }
        }
        EventBus.getDefault().register(listener)
        // Starting from -1 makes the first point count as a page change: pages 5, 5, 7, 7, 5 give
        // true (5 differs from -1), false, true, false, true, because the flag compares each page
        // only with the one before it.
        ShufaApp.nowPageId = -1
        for (page in longArrayOf(5, 5, 7, 7, 5)) ShufaApp.notifyRealTimePointData(point(page, false), 1)
        // Unregistered before the assertion, so a failure cannot leave the listener collecting the
        // points of later tests.
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf(true, false, true, false, true), flags)
    }

    /** Every stroke sent is scored against the model's stroke of that order; a stroke written off the model scores lowest. */
    @Test
    fun aScoreComesBackForEachStrokeSent() {
        StandInServer.shared()
        // The page's second cell holds "二": two strokes across it, at x 55..95, y 20..60.
        val id = "-1_300011_30001102_" + System.currentTimeMillis()
        // Three points along y 32, which lies inside the model's band of 20 to 60 and follows one
        // of the two horizontal strokes.
        val onModel = listOf("59.00,32.00,30", "75.00,32.00,30", "85.00,32.00,30")
        // A diagonal from (60, 25) to (90, 55) that cuts across the band instead of running along
        // it.
        val offModel = listOf("60.00,25.00,30", "90.00,55.00,30")
        ReqStrokeUpload(ReqStrokeUpload.Params(-1, listOf(ReqStrokeUpload.HwrlistBean(id, onModel), ReqStrokeUpload.HwrlistBean(id, offModel)))).requestAsync()
        val score = ReqStrokeScore1(ReqStrokeScore1.Params(1, -1, id)).requestAsync()
        assertEquals("success", score.return_code)
        assertEquals(2, score.coordinate_list.size)
        // min_fraction_number points to the second stroke sent, the off-model diagonal, as the one
        // that scored lowest.
        assertEquals(2, score.min_fraction_number)
    }
}
