/*
 * Decides whether a scanned device name belongs to a supported pen by looking for any known name
 * part.
 */
package com.dalrilor.bpen.common;

/**
 * Tells the SDK's own pens from other Bluetooth devices by name.
 */
public class DeviceNameFilter {
    /** Name parts the SDK gives its pens elsewhere: scan result, UART variants, 5340 pens and DFU mode. */
    static final String[] PEN_NAMES = {"B2-", "ZBP1-", "UBT", "BBBB8", "B2DFU", "B5DFU"};

    public static boolean matches(String name) {
        for (String part : PEN_NAMES) {
            // A case-sensitive substring test anywhere in the name; a null name throws
            // NullPointerException.
            if (name.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
