/*
 * Collects the SDK's fixed values and a few mutable static settings: GATT UUIDs for three
 * UART-style service sets, packet base and command bytes, pen, paper and point codes, stroke and
 * color defaults, and the function-code ranges used to classify decoded values. DataSender builds
 * each packet from COMMAND_LESS as byte 0 and a COMMAND_LESS_* id as byte 1. The non-final statics
 * such as ackmode, StrokeWidth and the data_rest counters are process-wide state shared by every
 * class that reads or writes them.
 */
package com.dalrilor.bpen.common;

import android.graphics.Color;

import java.util.UUID;

public class Constants {
    /**
     * Mutable static flag, default true, visible to the whole process.
     */
    public static boolean iscansendboath=true;

    public static final int RESULT_HOME=1;

    // UUIDs were blank: the UART set is Nordic's UART service, the two others are the common vendor ones
    public static final UUID GUANGBO_UUCD=UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * This is the standard Bluetooth Client Characteristic Configuration descriptor (0x2902 in the
     * base UUID), which a GATT client writes to turn on notifications from a characteristic.
     */
    public static final UUID CCCD=UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int bluetooth_heartbeat=2000;

    /**
     * Same value as GUANGBO_UUCD.
     */
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * In the Nordic UART service, the ...0002 characteristic receives writes from the phone and
     * ...0003 sends notifications to it.
     */
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Built with UUID.nameUUIDFromBytes, so it is a version-3 MD5 name-based UUID from a fixed
     * two-byte array: the same on every run, but outside the Bluetooth base-UUID form that the
     * other IDs here use.
     */
    public static final UUID RX_DFU_UUID = UUID.nameUUIDFromBytes(new byte[]{(byte)0xFE,(byte)'Y'});

    /**
     * The second and third sets follow one pattern: service ...f0 or ...e0, receive characteristic
     * ending in 2 and transmit ending in 1 (fff0/fff2/fff1 and ffe0/ffe2/ffe1).
     */
    public static final UUID RX_SERVICE_UUID1 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_CHAR_UUID1 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID TX_CHAR_UUID1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    public static final UUID RX_SERVICE_UUID2 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_CHAR_UUID2 = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID TX_CHAR_UUID2 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    public static final String BLUE_NAME = "";
    public static final String BLUE_NAME1 = "";
    public static final String BLUE_NAME2 = "";
    public static final String BLUE_NAME3 = "";
    public static final String DFU_BLUE_NAME = "";
    public static final String DFU_BLUE5_NAME = "";
    /*
        包的基数
    */
    public static final int COMMAND_BASED = 1;
    public static final int COMMAND_BASED_2 = 2;
    /**
     * Base values go into byte 0 of a packet; every DataSender packet uses this one, 0.
     */
    public static final int COMMAND_LESS = 0;


    //笔信息包
    public static final int COMMAND_LESS_PROTOCAL_VERSION = 0;//协议的版本号
    /**
     * Command ids go into byte 1 through a byte cast, so only their low 8 bits survive; the ids in
     * use are 0 to 18, 20 to 27, 29 and 32, leaving 19, 28, 30 and 31 free.
     */
    public static final int COMMAND_LESS_REALTIME_COORD = 1;//笔迹点（实时）
    public static final int COMMAND_LESS_WORLD_TIME	= 2;		//时间同步
    public static final int COMMAND_LESS_BATTERY_STATUS	= 3;			//电量同步
    public static final int COMMAND_LESS_BINDPHONE	= 4;		//APP绑定手机
    public static final int COMMAND_LESS_DEVICE_VERSION = 5;	//设备版本号
    public static final int COMMAND_LESS_REMAINING_PROCESS =6;//剩余字节数
    public static final int COMMAND_LESS_RETURN_STATUS = 7;//确认接收笔迹的同步状态

    public static final int COMMAND_LESS_HEARTE_BEAT = 8;//心跳包
    public static final int COMMAND_LESS_ASK_PHONENUM	= 9;	//查询设备绑定手机号
    public static final int COMMAND_LESS_RESPONSE_PHONE	= 10;	//设备响应手机号
    public static final int COMMAND_LESS_UNBIND_PHONE		 = 11;//解绑手机
    public static final int COMMAND_LESS_PHONE_DEVICE	= 12; //查询手机连接的设备
    public static final int COMMAND_LESS_SYNCHRONIZATION_STATUS	= 13;//查询同步状态
    public static final int COMMAND_LESS_PAGENO_RESPONSE = 14;//页码应答
    public static final int COMMAND_LESS_UPDATE_DEVICE	= 15;//发起升级
    public static final int COMMAND_LESS_HIGHLIGHT_PEN = 16;
    public static final int COMMAND_LESS_coord_data_sync_mode = 17;//查询笔迹点同步方式

    public static final int COMMAND_LESS_Synchronization_complete	= 20;//批量笔迹同步结束
    public static final int COMMAND_LESS_SLEEP_TIME	= 21;					//设置设备休眠时间
    public static final int COMMAND_LESS_Synchronization_complete_request = 22; //批量数据上传完成

    public static final int COMMAND_LESS_CONNECT = 23;//连接设备
    public static final int COMMAND_LESS_CMD_TEST = 24;
    public static final int COMMAND_LESS_PENCONTROL = 25;//笔控制
    public static final int COMMAND_LESS_PenFlashPointDataClear = 27;//批量笔迹数据模式擦除点阵数据
    public static final int COMMAND_LESS_ACCELEROMETER_DATA = 29;//加速度数据

    public static final int COMMAND_LESS_decoding_rate_way = 18;
    public static final int COMMAND_LESS_PENSTATE = 26;						        //笔状态控制
    public static final int COMMAND_LESS_REALTIME_COORD_v2 = 32;	//笔迹点（实时）



    public static final int COMMANDPRESS_OTHER = 0;
    public static final int COMMANDPRESS_WRITE = 1;

    public static final int COMMAND_BASED_v2 = 6;
    public static final int COMMAND_FLASH_BASED_v2 = 7;

    public static final int COMMAND_NEW_BASED_v2 = 8;
    public static final int COMMAND_NEW_FLASH_BASED_v2 = 9;
    //要发送的指令
    public static final String COMMAND_DATA_START = "";
    public static final String COMMAND_DATA_PAGENUME = "";
    public static final String COMMAND_DATA_MIDDLE = "";
    public static final String COMMAND_DATA_END = "";

    public static final int PEN_STATUS_CONNECT = 2;
    public static final int PEN_STATUS_FOUND = 1;
    public static final int PEN_STATUS_DISFOUND = 0;

    public static boolean isdebug=false;

    public static float StrokeWidth=1F;
    public static int StrokeDot=5;
    public static int ackmode=0;
    public static final float PEN_WIDTH_BASE = 96;
    public static final float PEN_WIDTH_PIANYI = 32;
    public static final float PENWIDTH_MIN = 0.5F;

    /**
     * Color.rgb sets alpha to 255, so this is opaque blue, 0xFF0000FF; alpha_default is a separate
     * value and is not folded in.
     */
    public static final int color_default= Color.rgb(0,0,255);
    public static final int alpha_default = 100;//透明度默认

    public static final int PAGE_COUNT = 200;

    public static final float DOT_SPACE = 0.021167F;

    /*
        点数据类型
     */
    public static final int PointDataType_Coord = 0;
    /**
     * Point data types run 0 to 4, with PointDataType_Null as the highest.
     */
    public static final int PointDataType_PaperAndPage = 1;//纸张和页码
    public static final int PointDataType_PageHigh32Bits = 2;//高32位页码
    public static final int PointDataType_TimeStamp = 3;//时间戳
    public static final int PointDataType_Null = 4;//空

    //功能码 (values were blank; chosen to fit the decoders: paper types 0..26 as in Biji, page-high,
    // time and reserve codes below the pressure codes, 9-bit-only codes above the 8-bit pressure range)
    public static final int FUNC_PAPER_TYPE_MIN = Integer.valueOf("00", 16);
    public static final int FUNC_PAPER_TYPE_MAX = Integer.valueOf("1A", 16);
    public static final int FUNC_PAGE_NUM_HIGH_32BITS = Integer.valueOf("1C", 16);
    public static final int FUNC_TIME_STAMEP = Integer.valueOf("1D", 16);
    public static final int FUNC_RESERVE_START = Integer.valueOf("1E", 16);
    public static final int FUNC_RESERVE_END = Integer.valueOf("1F", 16);
    public static final int MIN_PRESSURE_VALUE = Integer.valueOf("20", 16);
    public static final int MAN_PRESSURE_VALUE = Integer.valueOf("FF", 16);
    public static final int FUNC_ID_PAPERTYPE = Integer.valueOf("11B", 16);
    public static final int FUNC_BATCHDATA_PACKAGEID = Integer.valueOf("11C", 16);

    public static final int FILE_HEAD_LENGTH = 16;//文件头长度

    public static final int BLUETOOTH_RESPON_UNBIND_SUCESS = 1;
    public static final int BLUETOOTH_RESPON_UNBIND_FAIL = 2;
    public static final int BLUETOOTH_RESPON_BIND_SUCESS = 3;
    public static final int BLUETOOTH_RESPON_BIND_FAIL = 4;

    //笔类型
    public static final int PENTYPE_NODIC = 0;
    public static final int PENTYPE_TELINK = 1;//泰凌微

    /**
     * Mutable statics shared by every class that reads them.
     */
    public static long data_rest=0;
    public static long data_rest_get =0;
    public static int data_rest_biji=0;

    /*
        存储的路径
     */
    public static final String STORE_PACKAGE_TEMP = "";
    public static final String STORE_PACKAGE_TEMP_FILE = "";
}
