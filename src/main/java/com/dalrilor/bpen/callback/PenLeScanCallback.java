package com.dalrilor.bpen.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dalrilor.bpen.common.StringUtils2;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.Pen;

/**
 * LE scan callback that reports discovered pens to a {@link BlueDelegate}.
 *
 * When a target address is set, a device with that address is always reported
 * and the {@code matched} flag is raised; other devices are reported only if
 * they have a name.
 */
public class PenLeScanCallback implements BluetoothAdapter.LeScanCallback {
    BlueDelegate delegate;
    boolean matched = false;
    String targetAddress;

    public PenLeScanCallback(Context context, BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public String getTargetAddress() {
        return this.targetAddress;
    }

    public void setDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
        this.matched = false;
    }

    public boolean isMatched() {
        return this.matched;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        device.getName();
        device.getAddress();

        if (!StringUtils2.isEmpty(targetAddress) && targetAddress.toUpperCase().equals(device.getAddress().toUpperCase())) {
            this.matched = true;
            Pen pen = new Pen(device, rssi);
            this.delegate.didDiscoverWithPen(pen, rssi);
            return;
        }

        if (device.getName() == null) {
            return;
        } else {
            Pen pen = new Pen(device, rssi);
            this.delegate.didDiscoverWithPen(pen, rssi);
        }
    }
}
