/*
 * Checks that PenPacketAssembler acks each sub-packet, joins a frame split across two sub-packets,
 * and hands the whole frame to the delegate as one batch of points. Acks and delegate calls are
 * recorded in plain lists. The two halves are fed in order, and then the second half is fed again.
 */
package com.dalrilor.bpen;

import static com.dalrilor.bpen.PenBytes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalrilor.bpen.callback.AckSender;
import com.dalrilor.bpen.decode.PointDataParser;
import com.dalrilor.bpen.model.PointData;
import com.telravo.blemanager.PenPacketAssembler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A pen-data frame (0x01) sent in two sub-packets is acked, reassembled and dispatched as strokes. */
@RunWith(RobolectricTestRunner.class)
public class PageAssemblyTest {

    @Test
    public void subPacketsBecomeStrokesWithPenUps() throws Exception {
        // Parser state is reset first, so strokes or sequence bits left by an earlier test cannot
        // change which points get the S and E flags.
        PointDataParser.resetState();
        List<Object[]> calls = new ArrayList<>();
        List<byte[]> acks = new ArrayList<>();
        // Each ack is cast to byte[], so the assembler must pass byte arrays to AckSender.send.
        PenPacketAssembler assembler = new PenPacketAssembler(RuntimeEnvironment.getApplication(), new AckSender() {
            @Override
            public void send(Object data) {
                acks.add((byte[]) data);
            }
        }, delegate(calls));

        byte[] frame = concat(page(3, 95100), point(0x60, 100, 200, 0), point(0x60, 110, 210, 0),
                point(0x60, 500, 600, 1), point(0x60, 510, 610, 1));
        // The frame is 25 bytes: a 5-byte page record and four 5-byte points. Cutting at 16 leaves
        // the first byte of the fourth record in the first half, so that point decodes right only
        // if the halves are joined before parsing. The two headers differ only in their third
        // byte, 0 then 1, which matches bit 0 then bit 1 of the acked mask.
        byte[] second = concat(new byte[]{0x01, 7, 1, 2}, Arrays.copyOfRange(frame, 16, frame.length));
        assembler.receiveData(concat(new byte[]{0x01, 7, 0, 2}, Arrays.copyOfRange(frame, 0, 16)));
        assembler.receiveData(second);

        // each ack carries the mask of packets received so far
        assertArrayEquals(new byte[]{0x01, 7, 0x01, 0, 0, 0}, acks.get(0));
        assertArrayEquals(new byte[]{0x01, 7, 0x03, 0, 0, 0}, acks.get(1));
        List<Object[]> batches = calls(calls, "notifyBatchPointData");
        assertEquals(1, batches.size());
        // The seq bits change from 0 to 1 at the third point, so a pen-up at 0,0 closes the first
        // stroke before the second starts, and the end of the frame closes the second the same
        // way.
        @SuppressWarnings("unchecked") List<PointData> points = (List<PointData>) batches.get(0)[0];
        assertEquals(Arrays.asList("S- 95100 100,200", "-- 95100 110,210", "-E 95100 0,0",
                "S- 95100 500,600", "-- 95100 510,610", "-E 95100 0,0"), describe(points));

        // a resent last packet completes the same frame again but is not dispatched twice
        assembler.receiveData(second);
        // The count is taken again over all recorded calls, which shows the frame completed a
        // second time added no batch.
        assertEquals(1, calls(calls, "notifyBatchPointData").size());
    }
}
