/*
 * Fixed UUIDs for finding the OTA service on the device and the characteristic within that
 * service.
 */
package com.telink.ota.ble;

import java.util.UUID;

/**
 * GATT UUIDs of the Telink OTA service.
 */
public class UuidInfo {
    public static final UUID OTA_SERVICE_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID OTA_CHARACTERISTIC_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
}
