/*
 * Holds the SDK's shared int codes in one interface so any class can read them as constants:
 * charge states, acknowledgment and sync modes, firmware-version check results, negative error
 * codes, batch-upload mode, OTA states, paper types, point types and five levels from 0 to 4. Each
 * group is numbered on its own, so the same number appears in several groups and only the group in
 * use gives a value its meaning.
 */
package com.dalrilor.bpen.common;

//定义常量类型
public interface BBBType {
    /*
        充电状态
     */
    //已经充电完全
    int CHARGESTATUS_FULLPOWER = 2;
    //正在充电
    int CHARGESTATUS_INCHARGING = 1;
    //未充电
    int CHARGESTATUS_NOTCHARGED = 0;

    //自动应答
    int ACKMODE_AUTO = 0;
    //自行应答
    int ACKMODE_ACKYOURSELF = 1;
    //本地存储
    int ACKMODE_STORELOCAL = 2;

    //同步模式:实时
    int SYNCHMODE_REALTIME = 0;
    //同步模式:批量
    int SYNCHMODE_BATCH = 1;

    //检测固件版本是否匹配
    //不匹配
    int CHECKVERION_FAIL = 0;
    //匹配
    int CHECKVERION_SUCESS = 1;
    //蓝牙设备未连接
    int CHECKVERION_FAIL_DEVICENOTCONNECT = 0;

    //检测报错的类型
    //取消
    int ERROR_TYPE_CANCLE = -15;
    //下载失败
    int ERROR_TYPE_DOWNLOAD_FAILED = -1;
    // 蓝牙设备未连接
    int ERROR_TYPE_DEVICE_NOTCONNECT = -2;
    // mac地址不合法
    int ERROR_TYPE_MAC_ILLEGAL = -3;
    // 无法初始化蓝牙管理器
    int ERROR_TYPE_UNABLE_TO_INITIALIZE_BLUETOOTHMANAGER = -4;
    // 获取本地蓝牙适配器未成功
    int ERROR_TYPE_UNABLE_TO_OBTAIN_A_BLUETOOTHADAPTER = -5;
    //设备没有找到
    int ERROR_TYPE_DEVICE_NOT_FOUND = -6;
    //固件下载地址为空
    int ERROR_TYPE_DOWNURL_ISEMPTY = -7;
    //固件存储路径不存在
    int ERROR_TYPE_SAVEPATH_NOTEXIT = -8;
    //没有文件访问权限
    int ERROR_TYPE_FILE_PERMISSION = -9;
    //固件文件不存在
    int ERROR_TYPE_OTAFILE_NOTFOUND = -10;
    //连接的设备不存在
    int ERROR_TYPE_CONNECTDEVICE_NOTFOUND = -11;
    /**
     * The error codes use every value from -1 down to -15 with none skipped, so another code would
     * need -16 to stay distinct within this group.
     */
    int ERROR_TYPE_MAC_NOTSIMPLE = -12;
    //设备为空
    int ERROR_TYPE_DEVICE_ISNULL = -13;
    //正在更新中
    int ERROR_TYPE_ISUPDATEING = -14;


    /*
        批量数据上传模式（批量笔迹同步接收数据方式）
     */
    //关闭批量数据
    int CONNECT_TYPE_BATCHDATACLOSE = 1;
    //默认
    int CONNECT_TYPE_DEFAULT = 0;

    /*
        OTA状态
     */
    //下载中
    int ERROR_OTA_DOWNLOADING = 1;
    //已下载
    int ERROR_OTA_DOWNLOADED = 2;
    //失败
    int OTA_FAILED = -1;
    //设备未连接
    int OTA_DEVICE_NOT_CONNECT = -2;
    /**
     * OTA states use 1 and 2 for progress, -1 and -2 for failure and 4 for ready, leaving 3
     * unused; -1 and -2 match ERROR_TYPE_DOWNLOAD_FAILED and ERROR_TYPE_DEVICE_NOTCONNECT.
     */
    int OTA_READY = 4;


    /*
        纸张类型
     */
    int PAPERTYPE_Paper_A4P = 0;
    /**
     * Paper types are numbered 0 to 25 in steps of one, all inside the 0x00 to 0x1A range that
     * Constants gives for paper-type function codes.
     */
    int PAPERTYPE_Paper_A4L = 1;
    int PAPERTYPE_Paper_A5P = 2;
    int PAPERTYPE_Paper_A5L = 3;
    int PAPERTYPE_Paper_A3L = 4;
    int PAPERTYPE_Paper_A3P = 5;
    int PAPERTYPE_Paper_A2 = 6;
    int PAPERTYPE_Paper_B5P = 7;
    int PAPERTYPE_Paper_B5L = 8;
    int PAPERTYPE_Paper_B4P = 9;
    int PAPERTYPE_Paper_B4L = 10;
    int PAPERTYPE_Paper_Big4K = 11;
    int PAPERTYPE_Paper_Big8K = 12;
    int PAPERTYPE_Paper_Normal8K = 13;
    int PAPERTYPE_Paper_Big16KP = 14;
    int PAPERTYPE_Paper_Big16KL = 15;
    int PAPERTYPE_Paper_Normal16KP = 16;
    int PAPERTYPE_Paper_Normal16KL = 17;
    int PAPERTYPE_Paper_SNormal16K = 18;
    int PAPERTYPE_Paper_Normal32KP = 19;
    int PAPERTYPE_Paper_Normal32KL = 20;
    int PAPERTYPE_Paper_Special32KP = 21;
    int PAPERTYPE_Paper_Special32KL = 22;
    int PAPERTYPE_Paper_Lettler = 23;
    int PAPERTYPE_Paper_Legal = 24;
    int PAPERTYPE_Paper_Sticker = 25;

    /*
        点类型
     */
    int POINT_TYPE_END = 0;
    /**
     * Point types take 0, 1, 2 and 4; 3 is not assigned here.
     */
    int POINT_TYPE_PAGE_32 = 1;
    int POINT_TYPE_PAGE_64 = 2;
    int POINT_TYPE = 4;

    int TICKINGPEN_LEVEL0 = 0;
    int TICKINGPEN_LEVEL1 = 1;
    int TICKINGPEN_LEVEL2 = 2;
    int TICKINGPEN_LEVEL3 = 3;
    int TICKINGPEN_LEVEL4 = 4;
}
