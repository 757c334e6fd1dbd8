/*
 * Starts and stops Bluetooth LE scans for pens. startScan builds six ScanFilters, three by RX
 * service UUID and three by DFU device name, and Android reports any device that matches at least
 * one filter of the list. Results go to the given PenScanCallback. stopScan2 must get the same
 * PenScanCallback instance, because Android matches the scan to stop by its callback.
 */
package com.telravo.blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import com.dalrilor.bpen.callback.PenLeScanCallback;
import com.dalrilor.bpen.callback.PenScanCallback;
import com.dalrilor.bpen.common.Constants;

import java.util.ArrayList;
import java.util.List;

public class BleScanner {

    /**
     * 开始扫描：按三个 RX 服务 UUID 以及 DFU 设备名过滤，结果交给 penScanCallback
     */
    public static void startScan(BluetoothAdapter bluetoothAdapter, PenLeScanCallback mLeScanCallback, PenScanCallback penScanCallback) {
        // Android returns null here while Bluetooth is off, and startScan does not check for it,
        // so the adapter must be enabled before calling.
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        List<ScanFilter> penFilters_service = new ArrayList<>();

        // Each Constants UUID is turned into a string and parsed back into a ParcelUuid, which the
        // filter builder needs.
        ScanFilter filter_notUUID = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(Constants.RX_SERVICE_UUID.toString())).build();
        penFilters_service.add(filter_notUUID);

        ScanFilter filter_uuid0 = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(Constants.RX_SERVICE_UUID1.toString())).build();
        penFilters_service.add(filter_uuid0);

        ScanFilter filter_uuid1 = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(Constants.RX_SERVICE_UUID2.toString())).build();
        penFilters_service.add(filter_uuid1);

        //添加 DFU 设备名过滤
        ScanFilter filter_B2DFU = new ScanFilter.Builder().setDeviceName("B2DFU").build();
        penFilters_service.add(filter_B2DFU);
        ScanFilter filter_B5DFU = new ScanFilter.Builder().setDeviceName("B5DFU").build();
        penFilters_service.add(filter_B5DFU);
        ScanFilter filter_DfuTarg = new ScanFilter.Builder().setDeviceName("DfuTarg").build();
        penFilters_service.add(filter_DfuTarg);

        // Default ScanSettings are used, so scan mode and report delay are left to the platform.
        bluetoothLeScanner.startScan(penFilters_service, new ScanSettings.Builder().build(), penScanCallback);
    }

    /**
     * 停止扫描，使用与开始扫描时相同的 penScanCallback
     */
    public static void stopScan2(BluetoothAdapter bluetoothAdapter, PenLeScanCallback mLeScanCallback, PenScanCallback penScanCallback) {
        // Stopping is a no-op when the adapter is null or has no LE scanner.
        if ((bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null)) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(penScanCallback);
        }
    }

}
