/*
 * Gives every DownloadCallback method an empty body, so a subclass overrides only the events it
 * needs.
 */
package com.nordeza.aishufa.download.callback;

import java.io.File;

/**
 * 下载及删除回调
 */

public abstract class SimpleDownloadCallback implements DownloadCallback {


    @Override
    public void onStart(long currentLength, long totalLength, float percentage) {
    }

    @Override
    public void onWait() {

    }

    @Override
    public void onProgress(long currentLength, long totalLength, float percentage) {

    }

    @Override
    public void onFinish(File file) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCancel() {

    }

}
