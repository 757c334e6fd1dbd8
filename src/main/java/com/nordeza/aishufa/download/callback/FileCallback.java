package com.nordeza.aishufa.download.callback;

/**
 * 下载及删除文件回调
 */

public interface FileCallback {
}
