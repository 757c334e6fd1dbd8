/*
 * Drives a firmware update for a connected pen: it asks a server for the newest firmware,
 * downloads it, then pushes it to the device over Bluetooth through either the Nordic DFU service
 * or the mcumgr upgrade manager. The three-argument otaWithPen starts the chain
 * checkFirmwareVersion, FirmwareCheckCallback, DownloadCallback2, startinitDfu(address), startOta.
 * The four-argument form skips the check and download and starts from a file already on disk. The
 * shared fields mac, macold, savepath, filename and isUpdateing carry state between these steps,
 * and all results reach the host through the one OtaUpdateCallback given to the constructor.
 */
package com.telravo.blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;

import com.dalrilor.bpen.callback.CheckVersionCallback;
import com.dalrilor.bpen.callback.OtaUpdateCallback;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.DebugLog;
import com.dalrilor.bpen.common.StringUtils2;
import com.dalrilor.bpen.firmware.FirmwareApi;
import com.dalrilor.bpen.firmware.FirmwareCheckListener;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.service.BluetoothLEService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telink.ota.ble.GattConnection;
import com.telink.ota.ble.OtaController;
import com.telink.ota.ble.UuidInfo;
import com.telink.ota.foundation.OtaProtocol;
import com.telink.ota.foundation.OtaSetting;
import com.telink.ota.util.OtaLogger;

import io.runtime.mcumgr.ble.McuMgrBleTransport;
import io.runtime.mcumgr.dfu.FirmwareUpgradeCallback;
import io.runtime.mcumgr.dfu.FirmwareUpgradeController;
import io.runtime.mcumgr.dfu.FirmwareUpgradeManager;
import io.runtime.mcumgr.exception.McuMgrException;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.dfu.internal.scanner.BootloaderScannerFactory;

public class OtaUpdateManager {
    String TAG = "OtaUpdateManager";
    /**
     * Receives every report from this class and its helper tasks; locally detected errors use
     * negative codes, while failed server checks use 0.
     */
    OtaUpdateCallback otaUpdateCallback;
    GattConnection mGattConnection;//连接服务
    Context mContext;
    BluetoothManager mBluetoothManager;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mBluetoothGatt;
    /**
     * Address the DFU target is looked up and searched for under; startinitDfu sets it to the
     * pen's address with the last byte raised by one.
     */
    String mac;
    /**
     * The pen's unmodified address, kept so that startOta first looks the device up as it was
     * connected.
     */
    String macold;
    /**
     * Cache directory; it is joined with filename as savepath + "/" + filename to locate the
     * firmware file in every DFU path.
     */
    String savepath = "";
    String filename = "";
    /**
     * Pen name passed to DfuServiceInitiator; only the scan paths fill it, so otherwise it stays
     * empty.
     */
    String devicename = "";
    String downloadurl = "";

    /**
     * Blocks a second update while one is running; otaWithPen sets it, and each failure path
     * clears it, as does the point where DFU setup has been started.
     */
    boolean isUpdateing = false;

    /**
     * Service class handed to DfuServiceInitiator.start, supplied by the host app.
     */
    Class<? extends DfuBaseService> dfuservice;
    Handler mHandler;

    /**
     * Posts a result task to mHandler so the host callback runs on the handler's thread; without a
     * handler the task runs inline, and any exception it throws is dropped.
     */
    final void runOrQueueCallback(final Runnable callback) {
        if (mHandler == null) {
            try {
                callback.run();
            } catch (Exception ex) {

            }
        } else {
            mHandler.post(callback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            new Runnable() {
                @Override
                public void run() {
                    mac.toLowerCase();
                    if (device.getAddress().toLowerCase().equals(mac.toLowerCase())) {
                        mBluetoothAdapter.stopLeScan(mLescopScanCallback);
                        devicename = device.getName();
                        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                        mBluetoothGatt.connect();
                    }
                }
            };
        }
    };

    private BluetoothAdapter.LeScanCallback mLescopScanCallback
            = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

        }
    };

    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Starts the OTA as soon as the GATT link reports connected; other connection states are
        // ignored.
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                startOta();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * Telink OTA callbacks. Progress i is forwarded as a percent with a total of 100 and -1 for
     * the speed and part fields. Status 0 reports completion, 0x16 is passed on as an error with
     * its text, and other statuses are only logged.
     */
    public final OtaController.GattOtaCallback OTA_CB = new OtaController.GattOtaCallback() {
        @Override
        public void onOtaProgressUpdate(int i, GattConnection gattConnection, OtaController otaController) {
            otaUpdateCallback.onProgressChanged(i, -1, -1, -1, 100);
        }

        @Override
        public void onOtaStatusChanged(int i, String s, GattConnection gattConnection, OtaController otaController) {
            OtaLogger.debug("Peripheral### onOtaStatusChanged  " + i + "  " + s);
            if (i == 0x16) {
                otaUpdateCallback.onError(i, s);
            } else if (i == 0) {
                otaUpdateCallback.onDfuCompleted();
            }
        }
    };

    /**
     * Relays Nordic DFU service events to the host one for one; aborted and enabling-DFU-mode
     * events are dropped.
     */
    final DfuProgressListener dfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnected(String address) {
            otaUpdateCallback.onDeviceConnected();
        }

        @Override
        public void onDeviceConnecting(String address) {
            otaUpdateCallback.onDeviceConnecting();
        }

        @Override
        public void onDeviceDisconnected(String address) {
            otaUpdateCallback.onDeviceDisconnected();
        }

        @Override
        public void onDeviceDisconnecting(String address) {
            otaUpdateCallback.onDeviceDisconnecting();
        }

        @Override
        public void onDfuAborted(String address) {
        }

        @Override
        public void onDfuCompleted(String address) {
            otaUpdateCallback.onDfuCompleted();
            // Unregistered on completion and on error so it does not stay attached after this run;
            // the upload paths register it again for the next run.
            DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener);
        }

        @Override
        public void onDfuProcessStarted(String address) {
            otaUpdateCallback.onDfuProcessStarted();
        }

        @Override
        public void onDfuProcessStarting(String address) {
            otaUpdateCallback.onDfuProcessStarting();
        }

        @Override
        public void onEnablingDfuMode(String address) {
        }

        @Override
        public void onError(String address, int error, int errorType, String message) {
            otaUpdateCallback.onError(error, message);
            DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener);
        }

        @Override
        public void onFirmwareValidating(String address) {
            otaUpdateCallback.onFirmwareValidating();
        }

        @Override
        public void onProgressChanged(String address, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            otaUpdateCallback.onProgressChanged(percent, speed, avgSpeed, currentPart, partsTotal);
        }
    };

    /**
     * Must be constructed on a thread with a Looper, because new Handler() binds to the current
     * thread's Looper, and all queued result tasks run there.
     */
    public OtaUpdateManager(Context context, Class<? extends DfuBaseService> service, OtaUpdateCallback otaUpdateCallback) {
        mContext = context;
        dfuservice = service;
        this.otaUpdateCallback = otaUpdateCallback;
        mHandler = new Handler();
    }

    /**
     * Returns 0 when no pen is connected and 2 when the connected pen's name contains B2DFU or
     * B5DFU. It returns 1 for any other connected pen, including one with a null name.
     */
    private int checkConnect() {
        int status = 0;
        Pen pen = BiBiCommand.getConnectedPen();
        if (pen != null) {
            if (pen.getName() != null && (pen.getName().contains("B2DFU") || pen.getName().contains("B5DFU"))) {
                status = 2;
            } else {
                status = 1;
            }
        }
        return status;
    }

    /**
     * Looks for the pen at mac with a legacy LE scan and also with a companion-device association
     * filtered to that address. When the association finds the pen, a GATT connection is opened
     * and mGattCallback then calls startOta; a failed association reports -6.
     */
    private void scanLeDevice(boolean enable) {
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            otaUpdateCallback.onError(-4, "Unable to initialize BluetoothManager");
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            otaUpdateCallback.onError(-5, "Unable to obtain a BluetoothAdapter");
        }
        mBluetoothAdapter.startLeScan(mLeScanCallback);
        CompanionDeviceManager deviceManager = mContext.getSystemService(CompanionDeviceManager.class);
        BluetoothDeviceFilter deviceFilter = new BluetoothDeviceFilter.Builder().setAddress(mac).build();
        AssociationRequest pairingRequest = new AssociationRequest.Builder()
                .addDeviceFilter(deviceFilter)
                .setSingleDevice(true)
                .build();
        deviceManager.associate(pairingRequest, new CompanionDeviceManager.Callback() {
            @Override
            public void onDeviceFound(IntentSender chooserLauncher) {
                mBluetoothAdapter.stopLeScan(mLescopScanCallback);
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
                devicename = device.getName();
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                mBluetoothGatt.connect();
            }

            @Override
            public void onFailure(CharSequence error) {
                otaUpdateCallback.onError(-6, "未找到设备");
            }
        }, null);
    }

    /**
     * Sends the downloaded image over a BLE transport to the given device, using the mcumgr
     * FirmwareUpgradeManager; startOta picks this path for pens whose name starts with BBBB8.
     */
    private void start5340DFU(Context context, BluetoothDevice device) {
        String file = savepath + "/" + filename;
        McuMgrBleTransport transport = new McuMgrBleTransport(context, device);
        FirmwareUpgradeCallback callback = new FirmwareUpgradeCallback() {
            @Override
            public void onUpgradeStarted(FirmwareUpgradeController controller) {

            }

            @Override
            public void onStateChanged(FirmwareUpgradeManager.State prevState, FirmwareUpgradeManager.State newState) {
                // Completion is reported when the upgrade moves from CONFIRM to RESET, and again
                // in onUpgradeCompleted, so the host can receive onDfuCompleted twice for one run.
                if (prevState == FirmwareUpgradeManager.State.CONFIRM
                        && newState == FirmwareUpgradeManager.State.RESET) {
                    otaUpdateCallback.onDfuCompleted();
                }
            }

            @Override
            public void onUpgradeCompleted() {
                otaUpdateCallback.onDfuCompleted();
            }

            @Override
            public void onUpgradeCanceled(FirmwareUpgradeManager.State state) {
                otaUpdateCallback.onError(-15, "更新取消");
            }

            @Override
            public void onUpgradeFailed(FirmwareUpgradeManager.State state, McuMgrException e) {
                otaUpdateCallback.onError(-1, e.getMessage());
            }

            @Override
            public void onUploadProgressChanged(int bytesSent, int imageSize, long timestamp) {
                // Percent of bytes sent, computed in float: 51200 of 204800 bytes gives 25. The
                // other fields are -1 because no speed or part counts are available here.
                otaUpdateCallback.onProgressChanged((int) ((float) bytesSent * 100 / imageSize), -1, -1, -1, -1);
            }
        };
        FirmwareUpgradeManager nxpwareUpgradeManager = new FirmwareUpgradeManager(transport, callback);
        nxpwareUpgradeManager.getTransporter();
        nxpwareUpgradeManager.setEstimatedSwapTime(100000);
        nxpwareUpgradeManager.setWindowUploadCapacity(4);
        nxpwareUpgradeManager.setMemoryAlignment(4);
        // The upload runs in CONFIRM_ONLY mode with a window capacity of 4 and 4-byte memory
        // alignment.
        nxpwareUpgradeManager.setMode(FirmwareUpgradeManager.Mode.CONFIRM_ONLY);
        // A null result from readBytes is reported as -1, and nothing is sent to the device.
        byte[] data = StringUtils2.readBytes(file);
        if (data != null) {
            try {
                nxpwareUpgradeManager.start(data);
            } catch (McuMgrException e) {
                e.printStackTrace();
                otaUpdateCallback.onError(-1, e.getMessage());
            }
        } else {
            otaUpdateCallback.onError(-1, "Unable to read firmware file");
        }
    }

    /**
     * Starts the Nordic DFU service on the address in mac with the zip at savepath/filename;
     * startOta supplies keepBond, PRN enabling and the PRN packet count.
     */
    private void startDFU(boolean keepBond, boolean enablePRNs, int numberOfPackets) {
        final DfuServiceInitiator starter = new DfuServiceInitiator(mac)
                .setDeviceName(devicename)
                .setKeepBond(keepBond)
                .setPacketsReceiptNotificationsEnabled(enablePRNs)
                .setPacketsReceiptNotificationsValue(numberOfPackets);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { /* set the true in this method in order to start the dfu process in the foreground service.*/
            starter.setForeground(false);
            starter.setDisableNotification(true);
        }

        // For one hard-coded pen address the scanner searches for the original address and no
        // disconnect is sent. For every other pen it searches for the shifted address, and the pen
        // is disconnected first.
        if (macold.equals("D9:86:4A:D2:F7:90")) {
            BootloaderScannerFactory.getScanner().searchFor(macold);
        } else {
            BootloaderScannerFactory.getScanner().searchFor(mac);
            BiBiCommand.disconnect(mContext);
        }
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        starter.setZip(savepath + "/" + filename);
        starter.start(mContext, dfuservice);
        // Arms a second start of the same initiator in case the bootloader shows up under mac a
        // little later.
        initTimer(starter);
    }

    /**
     * Builds a Telink OTA setting for a legacy-protocol transfer of savepath/filename over the
     * Telink OTA service and characteristic. CRC checking and version comparison are off, and both
     * readInterval and pduLength are 16.
     */
    private void startTelinkDFU() {
        OtaSetting otaSetting = new OtaSetting();
        otaSetting.protocol = OtaProtocol.Legacy;
        otaSetting.firmwarePath = savepath + "/" + filename;
        otaSetting.checkFirmwareCrc = false;
        otaSetting.serviceUUID = UuidInfo.OTA_SERVICE_UUID;
        otaSetting.characteristicUUID = UuidInfo.OTA_CHARACTERISTIC_UUID;
        otaSetting.readInterval = 16;
        otaSetting.pduLength = 16;
        otaSetting.versionCompare = false;
        otaSetting.firmwareVersion = null;
        otaSetting.timeout = 900000;
        otaSetting.sendOTAVersion = true;
        otaSetting.sendFwIndex = false;
        otaSetting.fwIndex = 1;
    }

    /**
     * One-shot timer: 5000 ms after startDFU, if the bootloader scanner returns a result for mac,
     * the pen is disconnected and the same initiator is started a second time.
     */
    public void initTimer(DfuServiceInitiator starter) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (BootloaderScannerFactory.getScanner().searchFor(mac) != null) {
                    BiBiCommand.disconnect(mContext);
                    starter.start(mContext, dfuservice);
                }
            }
        }, 5000);
    }


    /**
     * Prepares DFU for the currently connected pen. Status 1 sends the upgrade command and raises
     * the address's last byte by one; status 2, a pen whose name already carries a DFU marker,
     * keeps the address. Both cases then call startOta.
     */
    private void startinitDfu() {
        int status = checkConnect();
        if (status == 0) {
            otaUpdateCallback.onError(-2, "设备未连接");
            return;
        }
        DebugLog.log("OtaUpdateManager", "startinitDfu  status  " + status);
        // mac and macold come from the connected device here, not from a parameter.
        mac = BiBiCommand.getConnectedDevice();
        macold = mac;
        // Only an address of six colon-separated parts is accepted; anything else reports -3.
        String[] adds = mac.split(":");
        if (adds.length == 6) {
            if (status == 1) {
                BiBiCommand.upgradePenFirmwareWithProgress(mContext);
                // same address with the last byte incremented by one
                String addOne = Integer.toHexString(((HextoByteArray(mac.replaceAll(":", "")))[5] + 0x01) & 0xff);
                // Integer.toHexString drops leading zeros, so a one-digit result such as 5 is
                // padded to 05.
                if (addOne.length() == 1) {
                    addOne = "0" + addOne;
                }
                mac = adds[0] + ":" + adds[1] + ":" + adds[2] + ":" + adds[3] + ":" + adds[4] + ":" + addOne.toUpperCase();
            }
            startOta();
        } else {
            otaUpdateCallback.onError(-3, "参数错误");
        }
    }


    /**
     * Entry point used after a download or with a local file. It always sends the upgrade command
     * and shifts the last byte: 0F becomes 10, and FF, read as the signed byte -1, becomes 0 and
     * is padded to 00.
     */
    final void startinitDfu(String address) {
        mac = address;
        macold = mac;
        String[] adds = mac.split(":");
        if (adds.length == 6) {
            BiBiCommand.upgradePenFirmwareWithProgress(mContext);
            // same address with the last byte incremented by one
            String addOne = Integer.toHexString(((HextoByteArray(mac.replaceAll(":", "")))[5] + 0x01) & 0xff);
            if (addOne.length() == 1) {
                addOne = "0" + addOne;
            }
            mac = adds[0] + ":" + adds[1] + ":" + adds[2] + ":" + adds[3] + ":" + adds[4] + ":" + addOne.toUpperCase();
            startOta();
        } else {
            otaUpdateCallback.onError(-3, "参数错误");
        }
    }

    /**
     * Checks the connection first, then asks the firmware server about pen and reports through
     * callback. A normally connected pen must be the same device as pen, with addresses compared
     * case-insensitively; otherwise the code is -12, or -11 if its address is unknown. With
     * nothing connected, only a working Bluetooth adapter is required, and a pen in status 2 skips
     * both checks.
     */
    public void checkFirmwareVersion(Context context, Pen pen, CheckVersionCallback callback) {
        int status = checkConnect();
        if (status == 1) {
            Pen no5Pen = BiBiCommand.getConnectedPen();
            if (no5Pen != null && no5Pen.getAddress() != null) {
                if (!no5Pen.getAddress().toUpperCase().equals(pen.getAddress().toUpperCase())) {
                    callback.onError(-12, "请断开当前连接后在升级");
                    return;
                }
            } else {
                callback.onError(-11, "请断开当前连接后在升级");
                return;
            }
        } else if (status == 0) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
            if (bluetoothManager == null || bluetoothAdapter == null) {
                callback.onError(-5, "Unable to obtain a BluetoothAdapter");
                return;
            }
        }
        if (pen != null && pen.getName() != null) {
            // The current version is read from the static BluetoothLEService.firmwareVersion, not
            // from pen.
            String curFirmwareVersion = BluetoothLEService.firmwareVersion;
            String mac = pen.getAddress();
            String penName = pen.getName();
            JsonObject json = new JsonObject();
            json.addProperty("curFirmwareVersion", curFirmwareVersion);
            json.addProperty("mac", mac);
            json.addProperty("penName", penName);
            try {
                FirmwareApi.checkFirmware(json, new FirmwareCheckListener() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // Only a code of 200 counts as success. The response field is itself a
                        // JSON string that is parsed again to read newstFirmware and fileurl,
                        // which are passed on with success value 1.
                        if (StringUtils2.getString(data.get("code")).equals("200")) {
                            String json = StringUtils2.getString(data.get("response"));
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            String newstFirmware = StringUtils2.getString(object.get("newstFirmware"));
                            String fileurl = StringUtils2.getString(object.get("fileurl"));
                            callback.callback(1, newstFirmware, fileurl);
                        } else {
                            callback.onError(0, "数据异常");
                        }
                    }

                    @Override
                    public void onFailure(JsonObject error) {
                        callback.onError(0, "网络异常");
                    }
                });
            } catch (Exception e) {
                // An exception thrown while sending the request is only logged; callback is not
                // called, so nothing reaches the host.
                e.printStackTrace();
                e.getMessage();
            }
        } else {
            callback.onError(-6, "未找到指定的设备");
        }
    }

    /**
     * Starts the full check, download and DFU chain. The isUpdateing check rejects a second call
     * with -14 until a failure path or DownloadCallback2 clears the flag.
     */
    public void otaWithPen(Context context, Pen pen, String savepath) {
        if (isUpdateing) {
            otaUpdateCallback.onError(-14, "设备正在更新中，请不要重复更新");
            return;
        }
        isUpdateing = true;
        if (pen != null) {
            String address = pen.getAddress();
            // Stored here because the DFU steps read the manager's savepath, not the callback's
            // copy.
            this.savepath = savepath;
            FirmwareCheckCallback callback = new FirmwareCheckCallback(this, savepath, context, address, pen);
            checkFirmwareVersion(context, pen, callback);
        } else {
            isUpdateing = false;
            otaUpdateCallback.onError(-13, "蓝牙设备不能为空");
        }
    }

    /**
     * Runs DFU from a file already in savepath under filename, skipping the version check and the
     * download. The work runs on a new thread so the caller returns at once, and errors are
     * reported from that thread rather than through mHandler.
     */
    public void otaWithPen(Context context, final Pen pen, final String savepath, final String filename) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isUpdateing) {
                    otaUpdateCallback.onError(-14, "设备正在更新中，请不要重复更新");
                    return;
                }
                isUpdateing = true;
                if (pen != null) {
                    String address = pen.getAddress();
                    OtaUpdateManager.this.savepath = savepath;
                    OtaUpdateManager.this.filename = filename;
                    // An empty savepath is rejected with -8 or -7; a non-empty one is used without
                    // checking that the file exists.
                    if (savepath.equals("")) {
                        if (!new File(savepath).exists()) {
                            isUpdateing = false;
                            otaUpdateCallback.onError(-8, "缓存目录不存在");
                        } else {
                            isUpdateing = false;
                            otaUpdateCallback.onError(-7, "固件下载连接为空");
                        }
                    } else {
                        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
                        if (!pen.isIndfu()) {
                            BiBiCommand.upgradePenFirmwareWithProgress(context);
                        }
                        startinitDfu(address);
                        // Cleared as soon as startinitDfu returns, since the transfer itself
                        // continues in the DFU service and its callbacks.
                        isUpdateing = false;
                    }
                } else {
                    isUpdateing = false;
                    otaUpdateCallback.onError(-13, "蓝牙设备不能为空");
                }
            }
        }).start();
    }

    /**
     * Chooses the transfer path. The device is looked up under macold first, and under mac if it
     * has no name there. A name not starting with BBBB8 goes to the Nordic DFU service and any
     * other name to start5340DFU; with no name under either address it returns without reporting.
     */
    public void startOta() {
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            otaUpdateCallback.onError(-4, "Unable to initialize BluetoothManager");
            return;
        }
        DebugLog.log("OtaUpdateManager", "startOta  status  " + (macold));
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macold);
        if (mBluetoothDevice != null && mBluetoothDevice.getName() != null) {
            if (!mBluetoothDevice.getName().startsWith("BBBB8")) {
                // Found under the original address, PRNs are enabled with a count of 0; found
                // under mac, the count is 10.
                startDFU(false, true, 0);
                return;
            }
        } else {
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mac);
            if (mBluetoothDevice == null || mBluetoothDevice.getName() == null)
                return;
            if (!mBluetoothDevice.getName().startsWith("BBBB8")) {
                startDFU(false, true, 10);
                return;
            }
        }
        start5340DFU(mContext, mBluetoothDevice);
    }

    /**
     * Parses two hex digits per byte, high nibble first: 1a2b gives {0x1a, 0x2b}. Case is ignored,
     * and an odd final digit is dropped.
     */
    public static byte[] HextoByteArray(String str) {
        str = str.toLowerCase();
        int l = str.length() / 2;
        byte[] result = new byte[l];
        int j = 0;
        for (int i = 0; i < l; i++) {
            result[i] = (byte) (Character.digit(str.charAt(j++), 16) & 0xff);
            byte low = (byte) (Character.digit(str.charAt(j++), 16) & 0xff);
            result[i] = (byte) ((result[i] << 4) | low);
        }
        return result;
    }
}
