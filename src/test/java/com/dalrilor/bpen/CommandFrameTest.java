/*
 * Checks the byte frames that the pen library broadcasts for Bluetooth sending, read from
 * Robolectric's record of sent broadcasts. It covers a BCD time-sync frame, two BiBiCommand
 * settings frames and a connect command. It also checks the address reported by a device whose
 * name marks DFU mode.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.common.DataSender;
import com.dalrilor.bpen.model.Pen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Command frames that BiBiCommand and DataSender hand to the Bluetooth service. */
@RunWith(RobolectricTestRunner.class)
public class CommandFrameTest {
    final Application app = RuntimeEnvironment.getApplication();

    byte[] lastSent() {
        // Takes the newest broadcast, checks that it is the send-data action and returns its
        // "data" extra. If nothing was sent, get(-1) throws.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA), last.getAction());
        return last.getByteArrayExtra("data");
    }

    static byte bcd(int v) {
        // Packs a value from 0 to 99 as BCD, with the tens in the high nibble: 23 gives 0x23 and 7
        // gives 0x07.
        return (byte) (v / 10 << 4 | v % 10);
    }

    @Test
    public void timeSyncFrameCarriesBcdClock() {
        Calendar c = Calendar.getInstance();
        DataSender.sendTimeSync(app);
        byte[] frame = lastSent();
        assertEquals(10, frame.length);
        // The frame holds the header 00 02, then the century, the two-digit year, Calendar's
        // 0-based month as is (March gives 0x02), the day of month, and the weekday minus one
        // (Friday, 6, gives 0x05). The last three bytes are not checked.
        assertArrayEquals(new byte[]{0x00, 0x02, bcd(c.get(Calendar.YEAR) / 100), bcd(c.get(Calendar.YEAR) % 100),
                bcd(c.get(Calendar.MONTH)), bcd(c.get(Calendar.DATE)), bcd(c.get(Calendar.DAY_OF_WEEK) - 1)},
                Arrays.copyOf(frame, 7));
        // BBBB8 pens (connect type 1) take a 1-based month
        DataSender.sendTime(app, 1);
        // Byte 4 is the month; with connect type 1 it is one higher, so March gives 0x03.
        assertEquals(bcd(c.get(Calendar.MONTH) + 1), lastSent()[4]);
    }

    @Test
    public void penCommandsAreFramedAsBaseCommandPayload() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BiBiCommand.switchSynchronizationMode(app, 1);
        // Each command is 0x00, a command byte and a one-byte argument. The value 30 goes out as
        // plain 0x1E, not as BCD 0x30.
        assertArrayEquals(new byte[]{0x00, 0x0d, 1}, lastSent());
        BiBiCommand.setsleeptime(app, 30);
        assertArrayEquals(new byte[]{0x00, 0x15, 30}, lastSent());
        // buildConnectCommand returns the frame instead of broadcasting it; 23 is 0x17.
        assertArrayEquals(new byte[]{0x00, 23}, DataSender.buildConnectCommand(0));
    }

    @Test
    public void penInDfuModeReportsItsNormalAddress() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:00");
        shadowOf(device).setName("B2DFU");
        Pen pen = new Pen(device, -40);
        assertTrue(pen.isIndfu());
        // The name B2DFU counts as DFU mode. The reported address differs from the device's
        // address only in the last byte, where 00 becomes FF.
        assertEquals("AA:BB:CC:DD:EE:FF", pen.getAddress());
    }
}
