/*
 * Carries one download progress value from DownloadCallback2 to the host's
 * downloadProgresscallback, so that it can be posted to the manager's handler.
 */
package com.telravo.blemanager;

class DownloadProgressTask implements Runnable {
    final DownloadCallback2 parent;
    final int progress;

    DownloadProgressTask(DownloadCallback2 parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }


    @Override
    public void run() {
        parent.callback.owner.otaUpdateCallback.downloadProgresscallback(progress);
    }
}
