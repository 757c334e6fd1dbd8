/*
 * Formats a byte array as uppercase two-digit hex, with a separator between bytes; a null or empty
 * array gives "", and the private constructor blocks instances.
 */
package com.telink.ota.util;

import java.util.Formatter;

public final class Arrays {

    private Arrays() {
    }

    public static String toHexString(byte[] data, String separator) {

        if (data == null || data.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Formatter f = new Formatter(sb);
        f.format("%02X", data[0]);

        for (int i = 1; i < data.length; i++) {
            // A null or whitespace-only separator is skipped, so {0x0A, 0xFF} gives "0AFF", and
            // with ":" it gives "0A:FF".
            if (!Strings.isBlank(separator)) {
                sb.append(separator);
            }
            f.format("%02X", data[i]);
        }
        f.flush();
        f.close();
        return sb.toString();
    }
}
