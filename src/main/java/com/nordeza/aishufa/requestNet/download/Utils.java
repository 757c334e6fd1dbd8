/*
 * Formats byte counts as short text for the download screens.
 */
package com.nordeza.aishufa.requestNet.download;

import java.util.Locale;

/**
 * Helpers of the download screens.
 */
public class Utils {

    /**
     * A byte count for people: 512 → "512B", 1536 → "1.50KB", 5242880 → "5.00MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB: 3221225472 gives
        // 3.00GB, and beyond TB the number simply grows.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
