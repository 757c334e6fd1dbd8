// Stand-in for io.runtime.mcumgr (mcumgr-ble, not served by the registry): only the members the app calls.
package io.runtime.mcumgr.dfu;

/** Handle on a running upgrade. */
public interface FirmwareUpgradeController {
    boolean isInProgress();
}
