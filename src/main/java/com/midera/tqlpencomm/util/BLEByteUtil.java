/*
 * Formats bytes as hex text and MAC strings, and recognises this pen family by searching the hex
 * form of a scan record.
 */
package com.midera.tqlpencomm.util;

/**
 * Byte helpers for pen packets and scan records.
 */
public class BLEByteUtil {

    /** Two uppercase hex digits per byte, no separator: {0x0A, 0xFF} gives "0AFF". */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask makes each byte 0 to 255, so -1 prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The first len bytes as a MAC address in the order given: "AA:BB:CC:DD:EE:FF". */
    public static String MacBytesToHexString(byte[] mac, int len) {
        StringBuilder sb = new StringBuilder();
        // Reads only the first len bytes; len 0 gives "", and a len above mac.length throws.
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", mac[i] & 0xFF));
        }
        return sb.toString();
    }

    /** A pen of this kind carries the manufacturer data "1234" (type 0xFF) in its advertisement. */
    public static boolean isToneSmartPen(byte[] scanRecord) {
        // The whole record is turned into hex and searched, so the bytes may sit at any offset.
        return bytesToHexString(scanRecord).contains("FF31323334");
    }
}
