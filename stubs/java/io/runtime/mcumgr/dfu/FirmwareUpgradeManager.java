// Stand-in for io.runtime.mcumgr (mcumgr-ble, not served by the registry): only the members the app calls.
// There is no device behind the transport here: start() walks the upgrade states, reporting the
// image upload in windows of (window capacity x memory alignment x 64) bytes.
package io.runtime.mcumgr.dfu;

import io.runtime.mcumgr.ble.McuMgrBleTransport;
import io.runtime.mcumgr.exception.McuMgrException;

public class FirmwareUpgradeManager implements FirmwareUpgradeController {

    public enum State { NONE, VALIDATE, UPLOAD, TEST, RESET, CONFIRM, SUCCESS }

    public enum Mode { TEST_ONLY, CONFIRM_ONLY, TEST_AND_CONFIRM }

    private final McuMgrBleTransport transport;
    private final FirmwareUpgradeCallback callback;
    private State state = State.NONE;
    private Mode mode = Mode.TEST_AND_CONFIRM;
    private int estimatedSwapTime;
    private int windowCapacity = 1;
    private int memoryAlignment = 1;

    public FirmwareUpgradeManager(McuMgrBleTransport transport, FirmwareUpgradeCallback callback) {
        this.transport = transport;
        this.callback = callback;
    }

    public McuMgrBleTransport getTransporter() {
        return transport;
    }

    public void setEstimatedSwapTime(int millis) {
        estimatedSwapTime = millis;
    }

    public void setWindowUploadCapacity(int capacity) {
        windowCapacity = capacity;
    }

    public void setMemoryAlignment(int alignment) {
        memoryAlignment = alignment;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public boolean isInProgress() {
        return state != State.NONE && state != State.SUCCESS;
    }

    public void start(byte[] image) throws McuMgrException {
        if (image.length == 0) {
            throw new McuMgrException("Empty image");
        }
        callback.onUpgradeStarted(this);
        move(State.VALIDATE);
        move(State.UPLOAD);
        int window = Math.max(1, windowCapacity * memoryAlignment * 64);
        for (int sent = Math.min(window, image.length); ; sent = Math.min(sent + window, image.length)) {
            callback.onUploadProgressChanged(sent, image.length, System.currentTimeMillis());
            if (sent == image.length) break;
        }
        if (mode != Mode.CONFIRM_ONLY) move(State.TEST);
        if (mode != Mode.TEST_ONLY) move(State.CONFIRM);
        move(State.RESET);
        move(State.SUCCESS);
        callback.onUpgradeCompleted();
    }

    private void move(State next) {
        State prev = state;
        state = next;
        callback.onStateChanged(prev, next);
    }
}
