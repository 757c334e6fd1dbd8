package com.telink.ota.ble;

/**
 * A GATT link to the device being updated, as reported to OtaController.GattOtaCallback.
 */
public class GattConnection {
}
