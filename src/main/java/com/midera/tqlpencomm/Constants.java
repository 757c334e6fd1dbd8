/*
 * Collects fixed values shared by the pen communication code: integer pen-type identifiers with
 * matching model-name strings, per-model angle offsets and pen length distances, coordinate scale
 * factors, Bluetooth GATT UUIDs, and one-byte command and notification codes. All members are
 * static, so no instance is needed. The byte codes come in groups per setting, often a read
 * command, its reply, a write command and a write status on consecutive values, such as 0xa0 to
 * 0xa3 for the name.
 */
package com.midera.tqlpencomm;

import java.util.UUID;

public class Constants {

    /*
    VendorID
     */
    public static final int VENDOR_ID = 0xC45;

    /*
    ProductID
     */
    public static final int PRODUCT_ID = 0x7099;

    /*
    pen type definition
     */
    public static final int PEN_T101A = 3;
    /**
     * The identifiers take the values 0 to 11 plus 0x10 (16), with no two equal; declaration order
     * does not follow the values, since the type declared first is 3.
     */
    public static final int PEN_T101 = 0;
    public static final int PEN_T111 = 1;
    public static final int PEN_T112 = 2;
    public static final int PEN_YX201 = 0x10;
    public static final int PEN_TQ01 = 4;
    public static final int PEN_PE14_M01 = 5;
    public static final int PEN_WB_101 = 6;
    public static final int PEN_PT14_WF101 = 7;
    public static final int PEN_130_T41A = 8;
    public static final int PEN_130_T31A = 9;
    public static final int PEN_130_T41 = 10;
    public static final int PEN_130_T31 = 11;


    /**
     * Each name string matches a type identifier by its constant suffix, e.g. NAME_T111 with
     * PEN_T111 (1); nothing here maps one to the other, so adding a model means adding both
     * constants and whatever lookup pairs them.
     */
    public static final String NAME_T101 = "TQL-101";
    public static final String NAME_T101A = "TQL-101A";
    public static final String NAME_T111 = "TQL-111";
    public static final String NAME_T112 = "TQL-112";
    public static final String NAME_YX201 = "YX-201";
    public static final String NAME_TQ01 = "TQL-Q01";
    public static final String NAME_PE14_M01 = "PE14-M01";
    public static final String NAME_WB_101 = "WB-101";
    public static final String NAME_PT14_WF101 = "PT14-WF101";


    public static final String NAME_130_T41A = "130-T41A";
    public static final String NAME_130_T31A = "130-T31A";
    public static final String NAME_130_T41 = "130-T41";
    public static final String NAME_130_T31 = "130-T31";



    /*
    Angle Offset
     */
    public static final int ANGLEOFFSET_101 = 17;
    /**
     * The offsets for 101 and 101A are 17 and all others are 180. Only some types have an offset
     * constant, none with a 130-series suffix, so the code that picks an offset decides which one
     * each type shares.
     */
    public static final int ANGLEOFFSET_101A = 17;
    public static final int ANGLEOFFSET_111 = 180;
    public static final int ANGLEOFFSET_112 = 180;
    public static final int ANGLEOFFSET_201 = 180;
    public static final int ANGLEOFFSET_M4 = 180;
    public static final int ANGLEOFFSET_PT14_T101 = 180;


    /*
    Pressure Distance
     */
    public static final double PENLEN_DISTANCE_101 = 3.3641;
    /**
     * Distances pair with the offsets by suffix and repeat in the same groups: 101 and 101A share
     * 3.3641, 111 and 112 share 2.9431, 201 and M4 share 2.5, and PT14_T101 alone has 2.8.
     */
    public static final double PENLEN_DISTANCE_101A = 3.3641;
    public static final double PENLEN_DISTANCE_111 = 2.9431;
    public static final double PENLEN_DISTANCE_112 = 2.9431;
    public static final double PENLEN_DISTANCE_201 = 2.5;
    public static final double PENLEN_DISTANCE_M4 = 2.5;
    public static final double PENLEN_DISTANCE_PT14_T101 = 2.8;

    /*
    X,Y distance per unit
     */
    public static final double XDIST_PERUNIT = 1.524;
    /**
     * X and Y use the same factor, so multiplying a coordinate pair by them keeps its ratio; 100
     * units gives 152.4 on either axis.
     */
    public static final double YDIST_PERUNIT = 1.524;

    /*
    Gatt Service, Characteristic and descriptor UUID
     */
    public static final String STR_DESCRIPTOR_CCCD = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * In the Bluetooth base UUID, 0x2902 is the standard Client Characteristic Configuration
     * Descriptor, which a client writes to turn on notifications. Each UUID here is parsed from
     * its own literal, not from its String twin, so both copies must be edited together, and a
     * malformed literal makes UUID.fromString throw while the class initializes.
     */
    public static final UUID DESCRIPTOR_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //for stroke
    public static final String STR_STROKE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * Each of the three services has one write and one notify characteristic, all 16-bit values in
     * the base UUID. Stroke and command use service plus 2 for write and plus 1 for notify, but
     * offline reverses this (0xf201 write, 0xf202 notify), so the pairs cannot be derived by a
     * rule.
     */
    public static final UUID STROKE_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    public static final String STR_STROKE_WRITE_CHAR_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final UUID STROKE_WRITE_CHAR_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public static final String STR_STROKE_NOTIFY_CHAR_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final UUID STROKE_NOTIFY_CHAR_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");


    // for command(setting)
    public static final String STR_COMMAND_SERVICE_UUID = "0000f100-0000-1000-8000-00805f9b34fb";
    public static final UUID COMMAND_SERVICE_UUID = UUID.fromString("0000f100-0000-1000-8000-00805f9b34fb");

    public static final String STR_COMMAND_WRITE_CHAR_UUID = "0000f102-0000-1000-8000-00805f9b34fb";
    public static final UUID COMMAND_WRITE_CHAR_UUID = UUID.fromString("0000f102-0000-1000-8000-00805f9b34fb");

    public static final String STR_COMMAND_NOTIFY_CHAR_UUID = "0000f101-0000-1000-8000-00805f9b34fb";
    public static final UUID COMMAND_NOTIFY_CHAR_UUID = UUID.fromString("0000f101-0000-1000-8000-00805f9b34fb");

    // for offline
    public static final String STR_OFFLINE_SERVICE_UUID = "0000f200-0000-1000-8000-00805f9b34fb";
    public static final UUID OFFLINE_SERVICE_UUID = UUID.fromString("0000f200-0000-1000-8000-00805f9b34fb");

    public static final String STR_OFFLINE_WRITE_CHAR_UUID = "0000f201-0000-1000-8000-00805f9b34fb";
    public static final UUID OFFLINE_WRITE_CHAR_UUID = UUID.fromString("0000f201-0000-1000-8000-00805f9b34fb");

    public static final String STR_OFFLINE_NOTIFY_CHAR_UUID = "0000f202-0000-1000-8000-00805f9b34fb";
    public static final UUID OFFLINE_NOTIFY_CHAR_UUID = UUID.fromString("0000f202-0000-1000-8000-00805f9b34fb");

    /*
    mcu cmd
     */
    public static final byte CMD_MCUFIRMWARE = (byte) 0xda;
    /**
     * Hex literals above 0x7f are int values outside byte range, so the (byte) cast is required
     * and stores the signed value: 0xdb becomes -37. A byte taken from a packet compares equal
     * directly, but one first masked with & 0xff (219) does not.
     */
    public static final byte NOTIFY_MCUFIRMWARE = (byte) 0xdb;

    /**
     * Declared as read, write, reply, write status, but the values run read 0xdc, reply 0xdd,
     * write 0xde, write status 0xdf, so write sits two above read.
     */
    public static final byte CMD_CUSTOMER_ID = (byte) 0xdc;
    public static final byte CMD_WRITE_CUSTOMERID = (byte) 0xde;
    public static final byte NOTIFY_CUSTOMER_ID = (byte) 0xdd;
    public static final byte NOTIFY_WRITE_CUSTOMERID = (byte) 0xdf;

    public static final byte CMD_WRITE_TIME = (byte) 0xac;
    public static final byte CMD_READ_TIME = (byte) 0xaa;
    public static final byte NOTIFY_TIME = (byte) 0xab;
    public static final byte NOTIFY_TIME_STATUS = (byte) 0xad;

    public static final byte CMD_WRITE_AUTOONMODE = (byte) 0xba;
    public static final byte CMD_READ_AUTOONMODE = (byte) 0xb8;
    public static final byte NOTIFY_AUTOONMODE = (byte) 0xb9;
    public static final byte NOTIFY_AUTOONMODE_STATUS = (byte) 0xbb;

    public static final byte CMD_WRITE_AUTOOFFTIME = (byte) 0xb2;
    public static final byte CMD_READ_AUTOOFFTIME = (byte) 0xb0;
    public static final byte NOTIFY_AUTOOFFTIME = (byte) 0xb1;
    public static final byte NOTIFY_AUTOOFFTIME_STATUS = (byte) 0xb3;


    public static final byte CMD_READ_USEDMEM = (byte) 0xb6;
    public static final byte NOTIFY_USEDMEM = (byte) 0xb7;

    public static final byte CMD_WRITE_FACTORYRESET = (byte) 0xb4;
    public static final byte NOTIFY_FACTORYRESET_STATUS = (byte) 0xb5;

    public static final byte CMD_READ_PRESSURE = (byte) 0xd8;
    public static final byte NOTIFY_PRESSURE_VALUE = (byte) 0xd9;


    public static final byte CMD_WRITE_NAME = (byte) 0xa2;
    public static final byte CMD_READ_NAME = (byte) 0xa0;
    public static final byte NOTIFY_NAME = (byte) 0xa1;
    public static final byte NOTIFY_NAME_STATUS = (byte) 0xa3;

    public static final byte CMD_READ_MAC = (byte) 0xa4;
    public static final byte NOTIFY_MAC = (byte) 0xa5;

    public static final byte CMD_READ_FIRMWARE = (byte) 0xa6;
    public static final byte NOTIFY_FIRMWARE = (byte) 0xa7;

    public static final byte CMD_READ_BATTERY = (byte) 0xa8;
    public static final byte NOTIFY_BATTERY = (byte) 0xa9;

    /**
     * The offline codes are signed decimals instead of cast hex; -59 is the same byte as (byte)
     * 0xc5. Together they fill 0xc0 (-64) to 0xcd (-51) with no gaps, though they are not declared
     * in numeric order.
     */
    public static final byte NOTIFY_OFFLINE_END_STATUS = -59;

    public static final byte NOTIFY_OFFLINE_INFO = -63;


    public static final byte CMD_OFFLINE_INFO = -64;

    public static final byte CMD_WRITE_OFFLINE_UPLOAD = -62;
    /**
     * One command, -53 (0xcb), serves both pause and continue, with separate replies -52 (0xcc)
     * for pause and -51 (0xcd) for continue, so which one took effect shows in the reply code.
     */
    public static final byte CMD_WRITE_OFFLINE_PAUSE_OR_CONTINUE = -53;
    public static final byte NOTIFY_OFFLINE_PAUSE_STATUS = -52;
    public static final byte NOTIFY_OFFLINE_CONTINUE_STATUS = -51;
    public static final byte CMD_WRITE_OFFLINE_RAW_DATA_UPLOAD = -54;
    public static final byte NOTIFY_OFFLINE_UPLOAD_STATUS = -61;
    public static final byte NOTIFY_OFFLINE_STOP_STATUS = -60;
    public static final byte NOTIFY_OFFLINE_DELET_STATUS = -55;
    public static final byte CMD_OFFLINE_DELET = -56;
    public static final byte CMD_OFFLINE_COMFIRM = -58;
    public static final byte NOTIFY_OFFLINE_CONFIRM_STATUS = -57;


    /**
     * LED and sensitivity also use signed decimals: sensitivity takes 0xd0 to 0xd3 (-48 to -45)
     * and LED 0xd4 to 0xd7 (-44 to -41), each as read, reply, write, status.
     */
    public static final byte CMD_READ_LED = -44;
    public static final byte CMD_WRITE_LED = -42;
    public static final byte NOTIFY_LED = -43;
    public static final byte NOTIFY_LED_STATUS = -41;

    public static final byte CMD_READ_SENSITIVITY = -48;
    public static final byte CMD_WRITE_SENSITIVITY = -46;
    public static final byte NOTIFY_SENSITIVITY = -47;
    public static final byte NOTIFY_SENSITIVITY_STATUS = -45;

    public static final byte CMD_READ_BEEP = (byte) 0xbc;
    public static final byte CMD_WRITE_BEEP = (byte) 0xbe;
    public static final byte NOTIFY_BEEP = (byte) 0xbd;
    public static final byte NOTIFY_BEEP_STATUS = (byte) 0xbf;

    public static final byte CMD_WRITE_USB = (byte) 0x49;
    public static final byte NOTIFY_CMD_WRITE_USB = (byte) 0x4a;
    public static final byte CMD_WRITE_PEN_SAVE_OFFLINE_DATA = 0x47;
    public static final byte NOTIFY_WRITE_PEN_SAVE_OFFLINE_DATA_STATUS = 0x48;

    public static final byte CMD_WRITE_OIDFORMAT = (byte) 0xe2;
    public static final byte CMD_READ_OIDFORMAT = (byte) 0xe0;
    public static final byte NOTIFY_READ_OIDFORMAT = (byte) 0xe1;
    public static final byte NOTIFY_WRITE_OIDFORMAT = (byte) 0xe3;

    public static final byte CMD_WRITE_PEN_HEARTBEAT = (byte) 0x92;
    public static final byte CMD_READ_MCU_UINQUE_CODE = (byte) 0x90;
    public static final byte NOTIFY_READ_MCU_UNIQUE_CODE = (byte) 0x91;

    public static final byte SET_PEN_MCU_SETTING = (byte) 0x95;
    public static final byte NOTIFY_SET_PEN_MCU_SETTING = (byte) 0x96;

    public static final byte NOTIFY_SET_PEN_ERASE_MODE = (byte) 0x94;
    public static final byte PEN_SET_APP_ERASE_MODE = (byte) 0x93;


    public static final byte READ_PEN_TYPE = (byte) 0xe4;
    public static final byte NOTIFY_PEN_TYPE = (byte) 0xe5;

    public static final byte READ_PEN_DOTTYPE = (byte) 0xe6;
    public static final byte NOTIFY_PEN_DOTTYPE = (byte) 0xe7;

    /**
     * For the data type the write pair 0xe8/0xe9 sits below the read pair 0xea/0xeb, the reverse
     * of the read-below-write order of the other four-code groups.
     */
    public static final byte READ_PEN_DATATYPE = (byte) 0xea;
    public static final byte NOTIFY_READ_PEN_DATATYPE = (byte) 0xeb;
    public static final byte WRITE_PEN_DATATYPE = (byte) 0xe8;
    public static final byte NOTIFY_WRITE_PEN_DATATYPE = (byte) 0xe9;

    public static final byte READ_PEN_OID = (byte) 0xf8;
    public static final byte NOTIFY_READ_PEN_OID = (byte) 0xf9;
    public static final byte WRITE_PEN_MAC = (byte) 0xf6;
    public static final byte NOTIFY_WRITE_PEN_MAC = (byte) 0xf7;
    public static final byte WRITE_OTA_PARA = (byte) 0xf4;
    public static final byte NOTIFY_WRITE_OTA_PARA = (byte) 0xf5;

    public static final byte WRITE_PENPOINT_PARA = (byte) 0xf2;
    public static final byte NOTIFY_WRITE_PENPOINT_PARA = (byte) 0xf3;

    /**
     * Here the reply 0xf0 is one below its command 0xf1, while the neighbouring pairs put the
     * reply one above, so a command-plus-one rule would give the wrong code.
     */
    public static final byte WRITE_CHANGE_APPLED = (byte) 0xf1;
    public static final byte NOTIFY_WRITE_CHANGE_APPLED = (byte) 0xf0;

    public static final byte READ_PENENABLE_LED = (byte) 0xec;
    public static final byte NOTIFY_PENENABLE_LED = (byte) 0xed;
    public static final byte WRITE_PENENABLE_LED = (byte) 0xee;
    public static final byte NOTIFY_WRITE_PENENABLE_LED = (byte) 0xef;

    /**
     * Declared protected rather than public, so only classes in this package and subclasses of
     * Constants can read these two codes.
     */
    protected static final byte WRITE_PENENABLE_BLE_DEBUG = (byte) 0xfa;
    protected static final byte NOTIFY_WRITE_PENENABLE_BLE_DEBUG = (byte) 0xfb;


}
