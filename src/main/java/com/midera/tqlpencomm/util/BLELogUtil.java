/*
 * Passes messages straight to android.util.Log at debug or error level, with no switch to silence
 * them.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

/**
 * Log output of the pen package.
 */
public class BLELogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
