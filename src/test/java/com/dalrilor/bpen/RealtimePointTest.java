/*
 * Drives RealTimePointProcessor with whole packets built by PenBytes, then checks the points it
 * reports to the delegate and the ack it sends back. Each test resets ScaledPointDecoder first,
 * because stroke state left in it would decide whether the first point is flagged as a stroke
 * start. The second test feeds two packets of one stroke to show that the stroke and a large page
 * id carry across the packet boundary.
 */
package com.dalrilor.bpen;

import static com.dalrilor.bpen.PenBytes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalrilor.bpen.callback.AckSender;
import com.dalrilor.bpen.decode.ScaledPointDecoder;
import com.dalrilor.bpen.model.PointData;
import com.telravo.blemanager.RealTimePointProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Real-time pen packet (command 0x01) through RealTimePointProcessor and ScaledPointDecoder. */
@RunWith(RobolectricTestRunner.class)
public class RealtimePointTest {

    @Test
    public void packetDecodesToPageAndStroke() throws Exception {
        ScaledPointDecoder.reset();
        List<Object[]> calls = new ArrayList<>();
        List<byte[]> acks = new ArrayList<>();
        RealTimePointProcessor processor = new RealTimePointProcessor(RuntimeEnvironment.getApplication(), new AckSender() {
            @Override
            public void send(Object data) {
                acks.add((byte[]) data);
            }
        }, delegate(calls));

        byte[] pageRecord = page(5, 95100);
        // The two header bytes come before the page record and three points that share seq 1. The
        // trailing pen-up record becomes the E point at 0,0, not a point at its own coordinates.
        processor.handlePacket(concat(new byte[]{0x00, 0x01}, pageRecord,
                point(0x80, 1000, 2000, 1), point(0x80, 1010, 2005, 1), point(0x80, 1020, 2010, 1), penUp()));

        List<Object[]> notified = calls(calls, "notifyRealTimePointData");
        assertEquals(1, notified.size());
        @SuppressWarnings("unchecked") List<PointData> points = (List<PointData>) notified.get(0)[0];
        assertEquals(Arrays.asList("S- 95100 1000,2000", "-- 95100 1010,2005", "-- 95100 1020,2010", "-E 95100 0,0"),
                describe(points));
        // The paper type comes from the page record's first byte, which is 5 here.
        assertEquals(5, points.get(0).getPaper_type());
        // line width from the pressure code: (0x80 - 32) / 96
        assertEquals(1.0f, points.get(0).getlinewidth(), 1e-6);
        // the page record is acknowledged: packet byte 0, 0x0e, the record
        assertArrayEquals(concat(new byte[]{0x00, 0x0e}, pageRecord), acks.get(0));
    }

    @Test
    public void aPageIdWithItsTopBitSetKeepsTheStrokeAcrossPackets() throws Exception {
        ScaledPointDecoder.reset();
        List<Object[]> calls = new ArrayList<>();
        // The ack sender drops everything, since only the delegate calls are checked in this test.
        RealTimePointProcessor processor = new RealTimePointProcessor(RuntimeEnvironment.getApplication(), new AckSender() {
            @Override
            public void send(Object data) {
            }
        }, delegate(calls));

        // each packet of one stroke repeats the page record; 0x80000001 has the top bit of the low 32 bits set
        processor.handlePacket(concat(new byte[]{0x00, 0x01}, page(5, 0x80000001L),
                point(0x80, 1000, 2000, 1), point(0x80, 1010, 2005, 1)));
        processor.handlePacket(concat(new byte[]{0x00, 0x01}, page(5, 0x80000001L),
                point(0x80, 1020, 2010, 1), penUp()));

        List<Object[]> notified = calls(calls, "notifyRealTimePointData");
        // get(1) is the second packet's notification, which relies on one notification per packet.
        @SuppressWarnings("unchecked") List<PointData> second = (List<PointData>) notified.get(1)[0];
        // The first point of the second packet has no S flag, so the repeated page record
        // continued the stroke rather than starting a new one. The page prints as 2147483649, not
        // a negative int, so all four id bytes are read unsigned.
        assertEquals(Arrays.asList("-- 2147483649 1020,2010", "-E 2147483649 0,0"), describe(second));
    }
}
