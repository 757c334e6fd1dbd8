/*
 * Reports error code -10 to the host when the version check returns no firmware for the pen;
 * FirmwareCheckCallback queues it through runOrQueueCallback.
 */
package com.telravo.blemanager;

class FirmwareNotFoundTask implements Runnable {
    private final FirmwareCheckCallback callback;

    public FirmwareNotFoundTask(FirmwareCheckCallback _callback) {
        callback = _callback;
    }

    @Override
    public void run() {
        callback.owner.otaUpdateCallback.onError(-10, "未找到该设备对应固件");
    }
}
