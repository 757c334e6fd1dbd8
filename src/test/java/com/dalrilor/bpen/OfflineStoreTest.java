/*
 * Round-trips pen packets through DataStore. Each test opens a file in the cache directory, writes
 * one record with a MAC string and the value 2, and closes the file to get its path. It then reads
 * the file back through a StoreDataCallback that collects only what the batch callback delivers.
 * Each expected string from describe holds a two-character marker, the page number and the
 * coordinates, so stroke boundaries are checked along with positions.
 */
package com.dalrilor.bpen;

import static com.dalrilor.bpen.PenBytes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalrilor.bpen.callback.StoreDataCallback;
import com.dalrilor.bpen.decode.PointDataParser;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.model.PointData;
import com.dalrilor.bpen.storage.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An offline batch packet (0x02) saved by DataStore and read back into points. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {

    @Test
    public void storedBatchReadsBackAsStroke() {
        // Clears the state PointDecoder keeps between calls, so a stroke left open elsewhere
        // cannot leak into this test.
        PointDecoder.reset();
        Context context = RuntimeEnvironment.getApplication();
        DataStore store = DataStore.getInstance();
        // openFile reports success as 1; the folder passed in is the pen directory under the
        // cache.
        assertEquals(1, store.openFile(context, new File(context.getCacheDir(), "pen").getPath(), "batch.dat"));
        store.writeRecord(concat(new byte[]{0x02, 0x00}, page(2, 95060), point(0x70, 300, 400, 2),
                point(0x70, 305, 405, 2), point(0x70, 310, 410, 2), penUp()), "AA:BB:CC:DD:EE:0F", 2);
        // closeFile returns the path that readStoreFile reads afterwards.
        String path = store.closeFile();

        List<byte[]> macs = new ArrayList<>();
        List<PointData> points = new ArrayList<>();
        int result = store.readStoreFile(context, path, new StoreDataCallback() {
            @Override
            public void RealtimeCalback(byte[] mac, List<PointData> datas) {
            }

            @Override
            public void BatchTimeCalback(byte[] mac, List<PointData> batch) {
                // The MAC arrives as six raw bytes, parsed from the colon-separated string given
                // to writeRecord.
                macs.add(mac);
                points.addAll(batch);
            }
        });

        assertEquals(1, result);
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, 0x0F}, macs.get(0));
        // a batch stroke opens with a pen-up marker and ends with the pen-up record
        assertEquals(Arrays.asList("-E 95060 0,0", "S- 95060 300,400", "-- 95060 305,405", "-- 95060 310,410",
                "-E 95060 0,0"), describe(points));
        // Index 1 is the first drawn point, after the leading pen-up, and it carries paper type 2.
        assertEquals(2, points.get(1).getPaper_type());
    }

    @Test
    public void aSectionSentAsOnePacketReadsBack() {
        PointDataParser.resetState();
        Context context = RuntimeEnvironment.getApplication();
        DataStore store = DataStore.getInstance();
        assertEquals(1, store.openFile(context, new File(context.getCacheDir(), "pen").getPath(), "section.dat"));
        // a pen-data section (0x01) of one sub-packet: index 0 of 1
        store.writeRecord(concat(new byte[]{0x01, 9, 0, 1}, page(3, 95100), point(0x60, 100, 200, 0),
                point(0x60, 110, 210, 0)), "AA:BB:CC:DD:EE:0F", 2);
        String path = store.closeFile();

        List<PointData> points = new ArrayList<>();
        store.readStoreFile(context, path, new StoreDataCallback() {
            @Override
            public void RealtimeCalback(byte[] mac, List<PointData> datas) {
            }

            @Override
            public void BatchTimeCalback(byte[] mac, List<PointData> batch) {
                points.addAll(batch);
            }
        });

        // No penUp() was written, yet the read-back still ends with a pen-up at 0,0. Unlike the
        // batch test, no leading pen-up appears.
        assertEquals(Arrays.asList("S- 95100 100,200", "-- 95100 110,210", "-E 95100 0,0"), describe(points));
    }
}
