/*
 * Converts between bytes and the numbers, strings and BCD fields of pen frames, and forwards frame
 * logging. Unsigned reads mask with 0xFF and multi-byte writes go least significant byte first.
 * The packet encode and decode calls hand data back as it came, except that the length-taking
 * decode copies it.
 */
package com.dalrilor.bpen.common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte helpers for the pen protocol. Multi-byte values on the link are little-endian.
 */
public class ByteUtils {

    /**
     * Masking with 0xFF turns a negative byte into its unsigned value, e.g. (byte) 0xF0 gives 240
     * rather than -16; toUnsigned and byteToInt do the same.
     */
    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static long byteToLong(byte b) {
        return b & 0xFFL;
    }

    /** Bytes given most significant first, e.g. (data[4], data[3], data[2], data[1]). */
    public static int toInt(byte b3, byte b2, byte b1, byte b0) {
        return (b3 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b1 & 0xFF) << 8 | (b0 & 0xFF);
    }

    public static int bytesToInt(byte b3, byte b2, byte b1, byte b0) {
        return toInt(b3, b2, b1, b0);
    }

    /** Signed little-endian value of len (1..4) bytes at off. */
    public static int bytesToInt(byte[] data, int off, int len) {
        int v = 0;
        // Reads from the last byte down, so the first byte ends up lowest and the value is
        // little-endian.
        for (int i = len - 1; i >= 0; i--) {
            v = v << 8 | (data[off + i] & 0xFF);
        }
        // Shifting left and then arithmetically right copies the top bit of the last byte into the
        // unused high bits: bytes FE FF give 0xFFFE, then -2.
        return v << (32 - 8 * len) >> (32 - 8 * len);
    }

    public static byte[] longToBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Lowest byte first: 0x0102 gives {0x02, 0x01, 0, 0, 0, 0, 0, 0}.
            b[i] = (byte) (v >> (8 * i));
        }
        return b;
    }

    /** Copies as much of src as fits into dst from off. */
    public static void putBytes(byte[] dst, byte[] src, int off) {
        // Extra source bytes are dropped; an off past the end of dst gives a negative length, and
        // arraycopy throws.
        System.arraycopy(src, 0, dst, off, Math.min(src.length, dst.length - off));
    }

    public static void copyBytes(byte[] dst, byte[] src, int off) {
        // Unlike putBytes, src must fit entirely, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(src, 0, dst, off, src.length);
    }

    /** BCD byte, e.g. 59 gives 0x59. */
    public static byte intToByte(int v) {
        // Only the last two decimal digits survive: 159 also gives 0x59.
        return (byte) ((v / 10 % 10) << 4 | v % 10);
    }

    /** Four-digit BCD in two bytes, high first, e.g. 2026 gives 0x20 0x26. */
    public static byte[] intToBytes(int v) {
        return new byte[]{intToByte(v / 100), intToByte(v % 100)};
    }

    /** Page ids are compared with "> 0" by the dispatchers, so the sign bit is cleared. */
    public static long normalizePageId(long pageId) {
        // Clears only the top bit: -1 becomes Long.MAX_VALUE, and positive ids are unchanged.
        return pageId & Long.MAX_VALUE;
    }

    public static String bytesToString(byte[] data, int off, int len) {
        return new String(data, off, len, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] hexToBytes(String hex) {
        return StringUtils2.hexStringToBytes(hex);
    }

    /** Milliseconds as 6 little-endian bytes (the time block of a stored record). */
    public static byte[] timeToBytes(long millis) {
        // Keeps the low six of the eight bytes, so values at or above 2^48 lose their high part.
        return Arrays.copyOf(longToBytes(millis), 6);
    }

    /** Share of data still unsynchronized, as the pen reports it after the command byte. */
    public static float getPercentage(byte[] packet) {
        // Byte 2 is read as 0 to 255 and returned unscaled; the packet needs at least three bytes.
        return byteToInt(packet[2]);
    }

    /**
     * The link carries frames as they are; the mac-keyed decode/encode pair passes them through
     * (no link cipher is read anywhere in the SDK).
     */
    public static byte[] decodePacket(String mac, byte[] packet) {
        return packet;
    }

    public static byte[] decodePacket(byte[] mac, byte[] data, int len) {
        // Arrays.copyOf returns a new array, padded with zeros when len exceeds data.length.
        return Arrays.copyOf(data, len);
    }

    public static byte[] encodePacket(String mac, byte[] data) {
        return data;
    }

    public static byte[] prepareData(byte[] data) {
        return data;
    }

    public static void printBytes(byte[] data, String prefix) {
        DebugLog.logBytes(data, prefix);
    }
}
