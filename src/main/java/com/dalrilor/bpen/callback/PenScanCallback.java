/*
 * Turns each BLE scan result into a Pen built from the device and the result's RSSI and hands it
 * to the current delegate. Nothing is deduplicated, so a device seen many times is reported many
 * times. The delegate and the target address can both be swapped between results, and each result
 * uses whichever values are set at that moment.
 */
package com.dalrilor.bpen.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.dalrilor.bpen.common.StringUtils2;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.Pen;

import java.util.List;

/**
 * BLE 扫描回调。
 *
 * 将扫描到的设备交给 BlueDelegate.didDiscoverWithPen()：
 * 与目标地址匹配的设备总是上报，其他设备仅在有名称时上报。
 */
public class PenScanCallback extends ScanCallback {
    BlueDelegate delegate;
    /** 可选：目标笔MAC，匹配后不检查设备名 */
    String targetAddress;

    public PenScanCallback(Context context, BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The match ignores case, so a target of aa:bb:cc:dd:ee:ff matches a device reporting
     * AA:BB:CC:DD:EE:FF. A null or empty target turns the bypass off, and only named devices are
     * reported.
     */
    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    /**
     * BLE 扫描结果回调。
     * 每次发现设备时触发。
     */
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        String address = device.getAddress();

        // 如果指定了目标MAC且匹配 → 直接创建 Pen
        if (!StringUtils2.isEmpty(this.targetAddress) && this.targetAddress.toUpperCase().equals(address.toUpperCase())) {
            Pen pen = new Pen(device, result.getRssi());
            this.delegate.didDiscoverWithPen(pen, result.getRssi());
            return;
        }

        // 没有设备名的设备不处理
        if (device.getName() == null) {
            return;
        } else {
            Pen pen = new Pen(device, result.getRssi());
            this.delegate.didDiscoverWithPen(pen, result.getRssi());
        }
    }

    /**
     * Batched results go only to the superclass and never reach the delegate, so the scan settings
     * must deliver single results.
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    /**
     * A scan failure is not passed to the delegate either; callers learn of it only through the
     * superclass.
     */
    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
    }
}
