/*
 * Receives the outcome of a firmware version check: either a result with version name and download
 * address, or an error code and message.
 */
package com.dalrilor.bpen.callback;

/**
 * 固件版本检查回调。
 */
public interface CheckVersionCallback {
    /**
     * @param success     1 表示服务器返回了固件信息
     * @param versionname 最新固件版本
     * @param downloadurl 固件下载地址
     */
    void callback(int success, String versionname, String downloadurl);

    void onError(int code, String message);
}
