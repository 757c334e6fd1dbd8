// Stand-in for io.runtime.mcumgr (mcumgr-ble, not served by the registry): only the members the app calls.
package io.runtime.mcumgr.exception;

public class McuMgrException extends Exception {
    public McuMgrException(String message) {
        super(message);
    }
}
