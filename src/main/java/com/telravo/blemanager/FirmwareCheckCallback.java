/*
 * Handles the server's answer to a firmware version check started by OtaUpdateManager.otaWithPen
 * and, when a file URL is offered, downloads it into the cache directory. Every failure path
 * clears the owner's isUpdateing flag before reporting, so a new update can be requested. With a
 * usable URL the flag stays set until DownloadCallback2 finishes or fails.
 */
package com.telravo.blemanager;

import android.content.Context;

import com.dalrilor.bpen.callback.CheckVersionCallback;
import com.dalrilor.bpen.common.DownLoadUtils;
import com.dalrilor.bpen.model.Pen;

import java.io.File;

import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

class FirmwareCheckCallback implements CheckVersionCallback {
    final OtaUpdateManager owner;
    final String savepath;
    final Context context;
    final String address;
    final Pen pen;

    FirmwareCheckCallback(OtaUpdateManager owner, String savepath, Context context,
                          String address, Pen pen) {
        this.owner = owner;
        this.savepath = savepath;
        this.context = context;
        this.address = address;
        this.pen = pen;
    }

    @Override
    public void callback(int success, String versionname, String downloadurl) {
        if (1 == success) {
            if (downloadurl.equals("")) {
                owner.isUpdateing = false;
                owner.otaUpdateCallback.onError(-7, "固件下载连接为空");
            } else {
                // Keeps the URL's extension from its last dot, so a URL ending in fw.zip is saved
                // as OtaFile.zip.
                String fileName = "OtaFile" + downloadurl.substring(downloadurl.lastIndexOf("."));
                if (savepath.equals("")) {
                    if (!new File(savepath).exists()) {
                        owner.isUpdateing = false;
                        owner.otaUpdateCallback.onError(-8, "缓存目录不存在");
                    } else {
                        owner.isUpdateing = false;
                        owner.otaUpdateCallback.onError(-7, "固件下载连接为空");
                    }
                } else {
                    // Registered before the download so that Nordic DFU events reach the host once
                    // DownloadCallback2 starts the update.
                    DfuServiceListenerHelper.registerProgressListener(context, owner.dfuProgressListener);
                    DownLoadUtils.get().download(downloadurl, savepath, fileName, true,
                            new DownloadCallback2(this, fileName));

                }
            }
        } else {
            // Any success value other than 1 means no firmware was found for this pen.
            owner.isUpdateing = false;
            owner.runOrQueueCallback(new FirmwareNotFoundTask(this));
        }
    }

    @Override
    public void onError(int code, String message) {
        owner.isUpdateing = false;
        owner.runOrQueueCallback(new ErrorNotifyTask(this, code, message));
    }
}
