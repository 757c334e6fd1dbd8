package com.nordeza.aishufa.download.callback;

import java.io.File;

/**
 * 下载及删除回调
 */

public interface DownloadCallback extends FileCallback{

    /**
     * 当下载开始时回调
     *
     * @param currentLength  当前下载长度，单位字节
     * @param totalLength    文件总长度，单位字节
     * @param percentage     下载进度
     */
    void onStart(long currentLength, long totalLength, float percentage);

    /**
     * 当下载等待时回调
     */
    void onWait();

    /**
     * 当下载进度改变时回调
     *
     * @param currentLength  当前下载长度，单位字节
     * @param totalLength    文件总长度，单位字节
     * @param percentage     下载进度
     */
    void onProgress(long currentLength, long totalLength, float percentage);

    /**
     * 当下载完成时回调
     *
     * @param file 目标文件
     */
    void onFinish(File file);

    /**
     * 当下载出错时回调
     *
     * @param errorMsg 错误信息
     */
    void onError(String errorMsg);

    /**
     * 当下载暂停时回调
     */
    void onPause();

    /**
     * 当下载取消时回调
     */
    void onCancel();

}
