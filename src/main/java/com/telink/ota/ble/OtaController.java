/*
 * Declares only the callback contract for an OTA run.
 */
package com.telink.ota.ble;

/**
 * Drives a Telink OTA over a GattConnection and reports to a GattOtaCallback.
 */
public class OtaController {

    /**
     * Both events carry the connection and the controller, so one listener can serve more than one
     * update.
     */
    public interface GattOtaCallback {
        /** Progress in percent. */
        void onOtaProgressUpdate(int progress, GattConnection connection, OtaController controller);

        /** Status code (0 done) with a description. */
        void onOtaStatusChanged(int status, String info, GattConnection connection, OtaController controller);
    }
}
