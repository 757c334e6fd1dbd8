/*
 * Checks two paths of the pen link. In the first, PenData.split turns a header, a pen-down and two
 * move records into PEN_DOWN, PEN_MOVE and PEN_UP dots. In the second, PenCommandNotify cancels
 * the offline-list timeout that PenCommAgent posted. Both share one agent and one main-looper
 * Handler, so a runnable the agent posts can be seen and removed from the notify side. The first
 * argument of every callback is stored in calls.
 */
package com.midera.tqlpencomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.pen.PenCommandNotify;
import com.midera.tqlpencomm.pen.PenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PenCommAgentTest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PenCommAgent agent = new PenCommAgent(null, handler);
    /**
     * JUnit makes a new instance for each test, so this list and the agent start empty in each
     * one.
     */
    private final List<Object> calls = new ArrayList<>();

    /** Records the first argument of every callback. */
    private TQLPenSignal signal() {
        return (TQLPenSignal) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TQLPenSignal.class},
                (p, m, args) -> calls.add(args == null ? m.getName() : args[0]));
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    @Test
    public void splitDecodesHeaderDownMoveUpIntoDots() {
        PenData data = new PenData(agent);
        data.setPensignal(signal());
        // 0xa0 header: owner 5, book 3, page 7, x 100 + 64/128, y 200
        data.split(bytes(0xfe, 0x01, 0xa0, 0x14, 0x6e, 100, 0x80, 0x00, 0x03, 0x20), true);
        // A header on its own reports nothing; the dots that follow take page, book and owner from
        // it.
        assertTrue(calls.isEmpty());
        // pen down: angle 0, force 300, counter 1
        data.split(bytes(0xfe, 0x02, 0x00, 0x01, 0x2c, 0x01, 0, 0, 0, 0), true);
        // move by +10/+5, then the same point with force 0
        data.split(bytes(0xfc, 8, 0xa4, 0x28, 0x04, 0x14, 0x00, 0x01, 0x2c, 2), true);
        // This record repeats the move's coordinates with force zero, and it is reported as PEN_UP
        // at the move's position.
        data.split(bytes(0xfc, 8, 0xa4, 0x28, 0x04, 0x14, 0x00, 0x00, 0x00, 3), true);

        assertEquals(3, calls.size());
        Dot down = (Dot) calls.get(0), move = (Dot) calls.get(1), up = (Dot) calls.get(2);
        assertEquals(Dot.DotType.PEN_DOWN, down.type);
        assertEquals(Dot.DotType.PEN_MOVE, move.type);
        assertEquals(Dot.DotType.PEN_UP, up.type);
        assertEquals(7, down.PageID);
        assertEquals(3, down.BookID);
        assertEquals(5, down.OwnerID);
        assertEquals(300, down.force);
        // the T101 pen-tip offset at angle 0 (17 degrees) moves the point by (-2.11, +0.64)
        assertEquals(100.5 - 2.11, Dot.toAbsolute(down.x, down.fx), 0.011);
        assertEquals(200 + 0.64, Dot.toAbsolute(down.y, down.fy), 0.011);
        assertEquals(110 - 2.11, Dot.toAbsolute(move.x, move.fx), 0.011);
        assertEquals(205 + 0.64, Dot.toAbsolute(move.y, move.fy), 0.011);
        assertEquals(0, up.force);
        assertEquals(move.x, up.x);
    }

    @Test
    public void offlineInfoReplyCancelsItsTimeout() {
        PenCommandNotify notify = new PenCommandNotify(agent, handler);
        notify.setPenSignal(signal());
        // The runnable is read before the request so that the check names the exact instance the
        // agent posts.
        Runnable timeOut = agent.getTimeOut().mReqPenOffLineDataListTimeOutRunnable;
        agent.getPenOfflineDataList();
        assertTrue(handler.hasCallbacks(timeOut));
        // 123 bytes stored, reported in whole tens
        notify.penNotifyCommand(bytes(0xc1, 4, 123, 0, 0, 0));
        // The removal is visible because notify was built with the same handler the agent posted
        // to.
        assertFalse(handler.hasCallbacks(timeOut));
        assertEquals(120, calls.get(0));
    }
}
