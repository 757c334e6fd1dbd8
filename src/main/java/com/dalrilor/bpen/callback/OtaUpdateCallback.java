package com.dalrilor.bpen.callback;

/**
 * OTA 固件升级回调接口，包括 DFU 升级回调和固件下载回调。
 */
public interface OtaUpdateCallback {
    // ── DFU 升级生命周期 ──

    /** DFU 连接中。 */
    void onDeviceConnecting();
    /** DFU 已连接。 */
    void onDeviceConnected();
    /** DFU 正在启动固件传输。 */
    void onDfuProcessStarting();
    /** DFU 固件传输已开始。 */
    void onDfuProcessStarted();
    /** DFU 断开中。 */
    void onDeviceDisconnecting();
    /** DFU 已断开。 */
    void onDeviceDisconnected();
    /** 固件校验中。 */
    void onFirmwareValidating();
    /** DFU 升级完成。 */
    void onDfuCompleted();

    // ── DFU 升级进度 ──

    /**
     * DFU 固件传输进度回调。
     * @param progress 进度
     * @param speed 传输速度
     * @param avgSpeed 平均传输速度
     * @param currentPart 当前部分
     * @param partsTotal 部分总数
     */
    void onProgressChanged(int progress, float speed, float avgSpeed, int currentPart, int partsTotal);

    /**
     * DFU 升级错误回调。
     * @param error   错误码
     * @param message 错误描述
     */
    void onError(int error, String message);

    // ── 固件下载 ──

    /**
     * 固件下载进度回调。
     *
     * @param progress 进度值
     */
    void downloadProgresscallback(int progress);

    /**
     * 固件下载成功回调。
     */
    void downloadSucesscallback();

    /**
     * 固件下载失败回调。
     *
     * @param errorcode    错误码
     * @param errormessage 错误描述
     */
    void onDownloadErrorCallback(int errorcode, String errormessage);
}
