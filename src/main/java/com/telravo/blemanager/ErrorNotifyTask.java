/*
 * Forwards an error code and message from a failed firmware version check to the host's
 * OtaUpdateCallback; FirmwareCheckCallback.onError queues it through runOrQueueCallback, so
 * delivery happens on the manager's handler.
 */
package com.telravo.blemanager;

class ErrorNotifyTask implements Runnable {
    private final FirmwareCheckCallback callback;
    private final int code;
    private final String message;

    public ErrorNotifyTask(FirmwareCheckCallback _callback, int code, String message) {
        this.callback = _callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.owner.otaUpdateCallback.onError(code, message);
    }
}
