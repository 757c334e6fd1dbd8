// Stand-in for io.runtime.mcumgr (mcumgr-ble, not served by the registry): only the members the app calls.
package io.runtime.mcumgr.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/** The SMP-over-BLE link to one device. */
public class McuMgrBleTransport {
    private final Context context;
    private final BluetoothDevice device;

    public McuMgrBleTransport(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }
}
