// Stand-in for io.runtime.mcumgr (mcumgr-ble, not served by the registry): only the members the app calls.
package io.runtime.mcumgr.dfu;

import io.runtime.mcumgr.exception.McuMgrException;

public interface FirmwareUpgradeCallback {
    void onUpgradeStarted(FirmwareUpgradeController controller);

    void onStateChanged(FirmwareUpgradeManager.State prevState, FirmwareUpgradeManager.State newState);

    void onUpgradeCompleted();

    void onUpgradeCanceled(FirmwareUpgradeManager.State state);

    void onUpgradeFailed(FirmwareUpgradeManager.State state, McuMgrException error);

    void onUploadProgressChanged(int bytesSent, int imageSize, long timestamp);
}
