/*
 * Receives the outcome of the firmware download that FirmwareCheckCallback starts. Progress,
 * success and failure are each wrapped in a small Runnable and passed to the owner's
 * runOrQueueCallback, so the host callback runs on the manager's handler; success also records the
 * file name and starts DFU setup.
 */
package com.telravo.blemanager;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.DownLoadUtils;

class DownloadCallback2 implements DownLoadUtils.DownloadListener {
    final FirmwareCheckCallback callback;
    final String fileName;

    DownloadCallback2(FirmwareCheckCallback callback, String fileName) {
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess() {
        // Must be set before startinitDfu, because every DFU start path builds the firmware path
        // as savepath + "/" + filename.
        callback.owner.filename = fileName;
        if(!callback.pen.isIndfu()) {
            BiBiCommand.upgradePenFirmwareWithProgress(callback.context);
        }

        callback.owner.runOrQueueCallback(new DownloadSuccessTask(this));
        callback.owner.startinitDfu(callback.address);
        callback.owner.isUpdateing = false;
    }

    @Override
    public void onProgress(int progress) {
        callback.owner.runOrQueueCallback(new DownloadProgressTask(this, progress));
    }

    @Override
    public void onFailure2() {
        callback.owner.isUpdateing = false;
        callback.owner.runOrQueueCallback(new DownloadErrorTask(this));
    }

}
