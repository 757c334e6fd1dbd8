/*
 * Gathers the broadcast action names the SDK uses for scanning, binding, connecting, sending and
 * receiving pen data, and builds the final action string through getAction. getAction appends one
 * suffix, made on the first call and kept in temp, so every sender and receiver that goes through
 * it agrees on the same action string while the class stays loaded.
 */
package com.dalrilor.bpen.common;

public class BlueToothAction {
    public static final String _ACTION_SCAN = "SDK_ACTION_SCAN";//扫描广播
    public static final String _ACTION_STOP_SCAN = "SDK_ACTION_STOP_SCAN";//结束扫描的广播
    public static final String _ACTION_ASK_BINDPHONE = "SDK_ACTION_ASK_BINDPHONE";//是否绑定了手机
    public static final String _ACTION_UNBINDPHONE = "SDK_ACTION_UNBINDPHONE";//解绑手机
    public static final String _ACTION_BINDPHONE="SDK_ACTION_BINDPHONE";//绑定手机
    public static final String _ACTION_UPDATEDEVICE = "SDK_ACTION_UPDATEDEVICE";//更新设备
    public static final String _ACTION_SEND_DEVICEID="SDK_ACTION_SEND_DEVICEID";//发送设备id
    public static final String _ACTION_SCAN_TO_CONNECT = "SDK_ACTION_SCAN_TO_CONNECT";//扫描并连接设备
    public static final String _ACTION_FIRMWARE_VERSION="SDK_ACTION_FIRMWARE_VERSION";//固件版本
    public static final String _ACTION_CONNECT="SDK_CTION_CONNECT";//连接设备
    public static final String _ACTION_SEND_DATA = "SDK_ACTION_SEND_DATA"; //发送数据
    public static final String _ACTION_DISCONNECTED="SDK_ACTION_DISCONNECTED";//断开连接
    public static final String _ACTION_GATT_CONNECTED = "SDK_ACTION_GATT_CONNECTED";//连接成功
    public static final String _ACTION_GATT_DISCONNECTED= "SDK_ACTION_GATT_DISCONNECTED";//断开连接成功
    public static final String _ACTION_RECIEVE_DBUFF = "SDK_ACTION_RECIEVE_DBUFF"; //接收数据
    public static final String _ACTION_RESULT_DISCONNECTED="SDK_ACTION_RESULT_DISCONNECTED";//断开连接结果
    public static final String _ACTION_RESULT_SCANDEVICE="SDK_ACTION_RESULT_SCANDEVICE";//扫描设备结果
    public static final String _ACTION_RESULT_CONNECT="SDK_ACTION_RESULT_CONNECT";//连接设备结果
    public static final String _ACTION_RESULT_UNBINDPHONE="SDK_ACTION_RESULT_UNBINDPHONE";//解绑手机结果
    public static final String _ACTION_RESULT_BINDPHONE="SDK_ACTION_RESULT_BINDPHONE";//绑定手机结果
    public static final String _ACTION_RESULT_UPDATEDEVICE="SDK_ACTION_RESULT_UPDATEDEVICE";//更新设备结果
    public static final String _ACTION_RESULT_SCANDEVICE_MYMAC="SDK_ACTION_RESULT_SCANDEVICE_MYMAC";//找到设备
    public static final String _ACTION_RESULT_SCANDEVICE_NOTFOUND="SDK_ACTION_RESULT_SCANDEVICE_NOTFOUND";
    //设备未找到
    public static final String _DEVICE_DOES_NOT_SUPPORT_UART = "SDK_DEVICE_DOES_NOT_SUPPORT_UART";//设备不支持UART
    /**
     * Empty until the first getAction call, then holds the suffix from
     * StringUtils2.generateString(4) for every later call; it is static and not final, so all
     * callers share it.
     */
    static String temp = "";
    /*
        监听接收数据
     */
    public static final String _ACTION_DATA_AVAILABLE =  "SDK_ACTION_DATA_AVAILABLE";//接收数据
    public static final String _TEXT_RECIEDATA = "SDK_TEXT_RECIEDATA";//接收数据

    public static final String _ACTION_DRAW_RECIEVE_DBUFF ="SDK_ACTION_DRAW_RECIEVE_DBUFF";

    public static final String _ACTION_START_HEARTBEAT = "SDK_ACTION_START_HEARTBEAT";

    public static final String _ACTION_SEND_RESPON_STATUS = "SDK_ACTION_SEND_RESPON_STATUS";
    public static final String _ACTION_REFRESH_LOSSDATAPROCESS = "SDK_ACTION_REFRESH_LOSSDATAPROCESS";

    //为广播名追加一次生成后固定的后缀
    public static String getAction(String str1) {
        // Only the first call, or any call while temp is still empty, generates the suffix; later
        // calls reuse it, so getAction(_ACTION_SEND_DATA) returns the same
        // SDK_ACTION_SEND_DATA-plus-suffix string each time.
        if (temp.equals("")){
            temp = StringUtils2.generateString(4);
        }
        // Plain concatenation keeps the base name intact at the front, and a null argument becomes
        // the text "null" before the suffix.
        return str1+temp;
    }



}
