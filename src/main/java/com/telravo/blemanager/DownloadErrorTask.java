/*
 * Reports a failed firmware download to the host's OtaUpdateCallback as error code -1, run through
 * runOrQueueCallback.
 */
package com.telravo.blemanager;

class DownloadErrorTask implements Runnable {
    final DownloadCallback2 parent;

    DownloadErrorTask(DownloadCallback2 parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.callback.owner.otaUpdateCallback.onError(-1, "固件下载出错");
    }
}
