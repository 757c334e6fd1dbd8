/*
 * Writes SDK log lines through android.util.Log, but only while Constants.isdebug is true.
 */
package com.dalrilor.bpen.common;

import android.util.Log;

/**
 * SDK logging; silent unless Constants.isdebug is set.
 */
public class DebugLog {
    static final String TAG = "BPen";

    public static void debug(String tag, String msg) {
        if (Constants.isdebug) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (Constants.isdebug) Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (Constants.isdebug) Log.v(tag, msg);
    }

    public static void log(String tag, String msg) {
        // log writes at warning level, unlike the other three.
        if (Constants.isdebug) Log.w(tag, msg);
    }

    public static void logPacket(byte[] packet) {
        logBytes(packet, "packet ");
    }

    public static void logBytes(byte[] data, String prefix) {
        if (Constants.isdebug) {
            StringBuilder sb = new StringBuilder(prefix);
            // Each byte becomes two uppercase hex digits and a space: {0x0A, 0xFF} gives "0A FF ".
            for (byte b : data) sb.append(String.format("%02X ", b));
            // Always under TAG, whatever tag the other calls use.
            Log.d(TAG, sb.toString());
        }
    }
}
