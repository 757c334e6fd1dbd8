/*
 * Static entry points that turn app requests into broadcasts: each builds an Intent for an action
 * from BlueToothAction.getAction and, for pen commands, puts the bytes in the "data" extra. Some
 * senders first check that the default adapter exists and is enabled and silently drop the request
 * otherwise; the boolean ones report only whether a broadcast went out. Connection state comes
 * from static members of BluetoothLEService, and a static timestamp set by disconnect blocks
 * connect for two seconds. Firmware checks build a JSON request from that state and answer through
 * CheckVersionCallback, while offline storage is left to the DataStore singleton.
 */
package com.dalrilor.bpen.command;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.dalrilor.bpen.storage.DataStore;
import com.dalrilor.bpen.firmware.FirmwareApi;
import com.dalrilor.bpen.firmware.FirmwareCheckListener;
import com.dalrilor.bpen.callback.CheckVersionCallback;
import com.dalrilor.bpen.callback.StoreDataCallback;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.common.DeviceNameFilter;
import com.dalrilor.bpen.common.StringUtils2;
import com.dalrilor.bpen.model.Biji;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.service.BluetoothLEService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔指令工具类。
 *
 * 通过广播向蓝牙服务发送扫描 / 连接 / 断连 / 设备控制 / 数据同步指令，
 * 并提供离线存储、固件版本检查及页面尺寸查询。
 */
public class BiBiCommand {



    /**
     * 开始把原始数据写入离线储存文件，用于笔迹解码。
     * 先向笔发送解码指令，再打开储存文件。
     */
    public static int BeginSaveRawDataToFile(Context context, String filePath, String path ) {
        // The command is broadcast before the file opens and only when the adapter is enabled, but
        // openFile runs either way and its int result is returned unchanged.
        senddecodeingrate(context, (byte) 1);
        return DataStore.getInstance().openFile( context,filePath,path);
    }

    /**
     * 向笔发送解码指令
     * 方法是异步的
     *
     */
    public static void senddecodeingrate(Context context,byte metrics) {
        // The payload is three bytes with metrics last; with no adapter or with Bluetooth off
        // nothing is sent and the caller is not told.
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();

        if (ble != null && ble.isEnabled()) {
            Intent intent = new Intent(
                    BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
            intent.putExtra("data", new byte[]{0x00, 0x12, metrics});
            context.sendBroadcast(intent);
        }
    }


    /**
     * 关闭离线储存文件
     */
    public static String CloseSaveRawDataToFile( ) {
        // The returned String comes straight from DataStore.closeFile.
        return DataStore.getInstance().closeFile( );
    }


    /**
     * 读取指定路径下的离线储存文件
     * filePath 离线储存文件的路径
     */
    public static int ReadRawDataFromFile(Context context ,String filePath, StoreDataCallback callback) {
        // Parsing and delivery to the callback are left to the DataStore singleton; the int it
        // returns is passed through unchanged.
        return DataStore.getInstance().readStoreFile(context ,filePath, callback);
    }



    /**
     * 开始同步批量数据
     *
     */
    public static void BatchDataOpen(Context context) {
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        addressIntent.putExtra("data", new byte[]{});
        context.sendBroadcast(addressIntent);
    }

    public static void startSynchronizationBatchDatas(Context context) {
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        addressIntent.putExtra("data", new byte[]{});
        context.sendBroadcast(addressIntent);
    }

    /**
     * 清除设备中的批量数据
     *
     */
    public static void CleanBatchData(Context context) {
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        addressIntent.putExtra("data", new byte[]{});
        context.sendBroadcast(addressIntent);
    }

    public static void BatchDataClose(Context context) {
        Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        addressIntent.putExtra("data", new byte[]{});
        context.sendBroadcast(addressIntent);
    }

    /**
     * 删除设备内数据
     *
     */
    public static void DeleteData(Context context) {
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        // This four-byte command is fixed and has no adapter check, so it is broadcast even with
        // Bluetooth off.
        addressIntent.putExtra("data", new byte[]{0x00, (byte) 0x19, (byte) 8, 0x00});
        context.sendBroadcast(addressIntent);
    }

    public static void deleteSynchronizedDataInPen(Context context) {
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        addressIntent.putExtra("data", new byte[]{});
        context.sendBroadcast(addressIntent);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 查询当前连接的设备
     *
     */
    public static Pen getConnectedPen() {
        // Each call builds a fresh Pen with RSSI 0 rather than a measured value; it returns null
        // when BluetoothLEService reports no connected device.
        BluetoothDevice blue = BluetoothLEService.getConnectedDevice();
        if (blue==null) {
            return null;
        }
        return new Pen(blue, 0);
    }
    public static String getConnectedDevice() {
        // Returns the address string from BluetoothLEService directly, without building a Pen.
        return BluetoothLEService.getConnectedAddress();
    }




    /**
     * 向笔发送拍摄控制指令。
     */
    public static void cameraControl(Context context, int value) {
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        // value is cast to a byte, so only its low 8 bits are sent: 7 sends 0x07 and 263 also
        // sends 0x07. No adapter check is made.
        addressIntent.putExtra("data", new byte[]{0x00, (byte) 0x19, 0x07, (byte) value});
        context.sendBroadcast(addressIntent);
    }

    /**
     * 设置笔灯光
     */
    public static void notifyFlashLight(Context context) {

        BluetoothAdapter ble = BluetoothAdapter.getDefaultAdapter();

        if (ble != null && ble.isEnabled()) {
            final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
            addressIntent.putExtra("data", new byte[]{});
            context.sendBroadcast(addressIntent);
        }
    }

    /**
     * 请求笔更新剩余数据量
     * 方法是异步的
     */
    public static void askPenToUpdateReminingDataBytes(Context context) {
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();
        if (ble != null && ble.isEnabled()) {
            final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
            addressIntent.putExtra("data", new byte[]{});
            context.sendBroadcast(addressIntent);
        }
    }

    /*
     * apk向笔设置休眠时间
     */
    public static void setsleeptime(Context context, int time) {
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();

        if (ble != null && ble.isEnabled()) {
            final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
            // time is truncated to one byte, so 300 is sent as 44 (300 - 256) and every value
            // above 255 wraps.
            addressIntent.putExtra("data", new byte[]{0x00, 0x15, (byte) time});
            context.sendBroadcast(addressIntent);
        }
    }
    /**
     * 开关：筛除笔迹尾部的点
     *
     */
    public static void shouldFilterPointsNearStrokeEnd(Boolean shouldFilterPointsNearStrokeEnd) {
        // Only sets BluetoothLEService.filterLevel to 4 or 0; no command is sent to the pen.
        // Passing null throws NullPointerException when the Boolean is unboxed.
        BluetoothLEService.filterLevel = shouldFilterPointsNearStrokeEnd ? 4 : 0;
    }

    /**
     * 判断当前是否有连接上的笔
     *
     */
    public static boolean isConnect(Context context) {
        // Asks the system BluetoothManager for devices connected under the GATT server profile and
        // returns true at the first one with a non-null name that passes DeviceNameFilter.matches.
        // A null manager, a null list or no match gives false, and BluetoothLEService is not
        // consulted.
        BluetoothManager blueManager = (BluetoothManager) context.getSystemService("bluetooth");
        if (blueManager != null) {
            List<BluetoothDevice> blueList = new ArrayList<BluetoothDevice>();

            blueList = blueManager.getDevicesMatchingConnectionStates(BluetoothGatt.GATT_SERVER, new int[] { BluetoothGatt.STATE_CONNECTED });

            if (blueList != null) {
                for (int i = 0; i < blueList.size(); i++) {
                    // 判定自己的智能笔设备
                    BluetoothDevice device = blueList.get(i);
                    if (device.getName() != null && DeviceNameFilter.matches(device.getName())) {
                        return true;
                    }

                }
            }
        }
        return false;
    }
    //设置最大实时数据包个数
    public static void setRealtimeMaxOutPoint(Context context,int maxnum) {

        // maxnum is truncated to one byte like the other numeric commands, and this sender does
        // not check the adapter.
        byte[] cmd = new byte[]{0x00, 0x19, 0x0F, (byte) maxnum};
        final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));

        addressIntent.putExtra("data", cmd);
        context.sendBroadcast(addressIntent);
    }

    ////////////////////////////// 固件升级 //////////////////////////////////////////////////////////////////////////////////////////////////
    public static void upgradePenFirmwareWithProgress(Context context) {
        BluetoothAdapter ble = BluetoothAdapter.getDefaultAdapter();
        if (ble != null && ble.isEnabled()) {
            final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
            addressIntent.putExtra("data", new byte[]{});
            context.sendBroadcast(addressIntent);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 检查当前连接：0 未连接，1/2 按笔名称区分。
     *
     */
    static long timedisconnect;
    /**
     * Returns 0 when no pen is connected; otherwise it returns 2 when the name test below passes
     * and 1 when it does not. checkFirmwareVersion uses the value to choose how the MAC is
     * reported.
     */
    private static int checkConnect(){
        int connect = 0;

        Pen pen = getConnectedPen();
        if (pen==null) {
            return 0;
        }
        if (pen.getName().contains("") ||pen.getName().contains("")) {
            connect = 2;
        } else {
            connect = 1;
        }
        return connect;
    }
    /**
     * 获取固件版本信息，请求参数为版本号、mac地址及设备型号
     */
    public static void checkFirmwareVersion(final CheckVersionCallback callback) {
        // With no pen, onError is called at once on the caller's thread and no request is made;
        // later results arrive on the network thread instead.
        int connect = checkConnect();
        // Request values are read from BluetoothLEService statics at call time, and the version
        // gets a literal "1" appended.
        String senddata = BluetoothLEService.firmwareVersion + "1";
        String sendmac = BluetoothLEService.connectedAddress;
        String senddataline = BluetoothLEService.connectedName;

        if (connect == 0) {
            callback.onError(0, "没有连接设备");
            return;
        }
        switch (connect) {
            case 1:
                // MAC 地址不需要处理
                break;
            case 2:
                // MAC 地址最后一个字节减 1
                String[] macs = BluetoothLEService.connectedAddress.split(":");
                // Index 5 is the last byte of the six-byte address. For AA:BB:CC:DD:EE:0A, 0x0A
                // minus 1 gives 09, so AA:BB:CC:DD:EE:09 is sent. A last byte of 00 wraps to FF
                // because of the & 0xff mask.
                byte addressb = StringUtils2.hexToBytes(BluetoothLEService.connectedAddress.replaceAll(":", ""))[5];
                String address = Integer.toHexString((int) (addressb - 0x01) & 0xff);
                // toHexString drops leading zeros, so 9 comes out as "9" and is padded to "09".
                if (address.length() == 1) {
                    address = "0" + address;
                }
                // Only the rebuilt last group is upper-cased; the first five groups keep the case
                // they had in connectedAddress.
                sendmac = macs[0] + ":" + macs[1] + ":" + macs[2] + ":" + macs[3] + ":" + macs[4] + ":" + address.toUpperCase();

                break;
        }
        final JsonObject jsondata = new JsonObject();
        jsondata.addProperty("curFirmwareVersion", senddata);
        jsondata.addProperty("mac", sendmac);
        jsondata.addProperty("", senddataline);
        try {
            // An exception while building or queuing the request is only printed, and the callback
            // then receives nothing.
            FirmwareApi.checkFirmware(jsondata, new FirmwareCheckListener() {
                @Override
                public void onSuccess(JsonObject resultJson) {
                    // Success needs code "200", and the response field holds JSON as a string that
                    // is parsed a second time. Any exception here, such as a response that is not
                    // an object, is caught in FirmwareApi's onResponse, which calls onFailure, so
                    // the callback gets onError with code 0.
                    String code = StringUtils2.jsonToString(resultJson.get("code"));
                    if (code.equals("200")) {
                        String response = StringUtils2.jsonToString(resultJson.get("response"));
                        JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
                        String newFirmware = StringUtils2.jsonToString(responseJson.get("newstFirmware"));
                        String fileurl = StringUtils2.jsonToString(responseJson.get("fileurl"));
                        // The first argument is always 1 on this path, and newFirmware and fileurl
                        // are passed as the server sent them; no version comparison is done here.
                        callback.callback(1, newFirmware, fileurl);
                    } else {
                        // 错误码 返回
                        callback.onError(0, "");
                    }
                }

                @Override
                public void onFailure(JsonObject error) {
                    // Network failures and unparsable replies both end here, and no detail is
                    // passed on.
                    callback.onError(0, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////





    ////////////////////////////// 扫描 / 连接 / 断连 /////////////////////////////////////////////////////////////

    /**
     * 开始扫描ble设备
     *
     */
    public static boolean startScanWithQueue(Context context) {
        // true means only that the scan broadcast was sent, not that a scan started.
        BluetoothAdapter ble = BluetoothAdapter.getDefaultAdapter();
        if (ble != null && ble.isEnabled()) {
            final Intent scanIntent = new Intent(
                    BlueToothAction.getAction("SDK_ACTION_SCAN"));
            context.sendBroadcast(scanIntent);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 停止扫描周围的ble设备,与startScanWithQueue相对
     *
     * @param context
     * @return
     */
    public static boolean stopscan(Context context) {
        // false means the adapter was missing or off and no broadcast went out.
        BluetoothAdapter ble = BluetoothAdapter.getDefaultAdapter();
        if (ble != null && ble.isEnabled()) {
            final Intent scanIntent = new Intent(
                    BlueToothAction.getAction("SDK_ACTION_STOP_SCAN"));
            context.sendBroadcast(scanIntent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 向笔发送同步模式切换指令
     */
    public static void switchSynchronizationMode(Context context, final int mode) {
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();

        if (ble != null && ble.isEnabled()) {
            final Intent addressIntent = new Intent(
                    BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
            // mode is truncated to one byte, so values above 255 wrap.
            addressIntent.putExtra("data", new byte[]{0x00, 0x0d, (byte) mode});
            context.sendBroadcast(addressIntent);
        }

    }

    /**
     * 根据设备地址连接ble
     *
     */
    public static boolean connect(Context context, final String device_address,boolean shouldDelete) {
        // timedisconnect starts at 0, so the first connect passes. After a disconnect at t =
        // 10,000 ms, a call at 11,500 ms sees 1,500 < 2,000 and returns false without sending.
        // true means the request was broadcast, not that the link is up.
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();
        //断开后 2 秒内不允许重新连接
        if (ble != null && ble.isEnabled() && (System.currentTimeMillis() - timedisconnect) >= 2000) {
            final Intent addressIntent = new Intent(
                    BlueToothAction.getAction("SDK_CTION_CONNECT"));
            addressIntent.putExtra("address", device_address);
            addressIntent.putExtra("shouldDelete", shouldDelete);
            context.sendBroadcast(addressIntent);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Same two-second guard as the other overloads; this one sends connectType instead of
     * shouldDelete.
     */
    public static boolean connect(Context context, final String device_address,int _type) {
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();
        //断开后 2 秒内不允许重新连接


        if (ble != null && ble.isEnabled() && (System.currentTimeMillis() - timedisconnect) >= 2000) {
            final Intent addressIntent = new Intent(
                    BlueToothAction.getAction("SDK_CTION_CONNECT"));
            addressIntent.putExtra("address", device_address);
            addressIntent.putExtra("connectType", _type);
            context.sendBroadcast(addressIntent);
            return true;
        } else {
            return false;
        }
    }





    /**
     * 根据设备地址连接ble
     *
     */
    public static boolean connect(Context context, final String device_address) {
        // This overload sends only the address, with neither shouldDelete nor connectType.
        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();
        //断开后 2 秒内不允许重新连接


        if (ble != null && ble.isEnabled() && (System.currentTimeMillis() - timedisconnect) >= 2000) {
            final Intent addressIntent = new Intent(
                    BlueToothAction.getAction("SDK_CTION_CONNECT"));
            addressIntent.putExtra("address", device_address);
            context.sendBroadcast(addressIntent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 断开当前ble连接
     *
     */
    public static void disconnect(Context context) {

        BluetoothAdapter ble   = BluetoothAdapter.getDefaultAdapter();
        if (ble != null && ble.isEnabled()) {
            // The timestamp is set only when the adapter is enabled, so a disconnect with
            // Bluetooth off does not start the two-second block. It is set whether or not a pen
            // was connected.
            timedisconnect = System.currentTimeMillis();
            // 断开蓝牙广播
            final Intent addressIntent = new Intent(BlueToothAction.getAction("SDK_ACTION_DISCONNECTED"));
            context.sendBroadcast(addressIntent);
        }
    }


    ///////页面大小
    public float getPageWidth(final int PageIndex) {
        // Unlike the rest of the class these are instance methods, so callers need a BiBiCommand
        // object. Width is element 0 and height element 1 of the array that Biji.getPage returns
        // for the index.
        return Biji.getPage(PageIndex)[0];
    }

    public float getPageHeight(final int PageIndex) {
        return Biji.getPage(PageIndex)[1];
    }

}
