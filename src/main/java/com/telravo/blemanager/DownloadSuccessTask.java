/*
 * Tells the host's OtaUpdateCallback that the firmware download finished, when posted through the
 * manager's runOrQueueCallback.
 */
package com.telravo.blemanager;

class DownloadSuccessTask implements Runnable {
    final DownloadCallback2 parent;

    DownloadSuccessTask(DownloadCallback2 parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.callback.owner.otaUpdateCallback.downloadSucesscallback();
    }
}
