/*
 * Wraps Android's Log with one shared static tag and an on/off switch; each method returns Log's
 * result when enabled and 0 otherwise, and warn and warning both log at warning level.
 */
package com.telink.ota.util;

import android.util.Log;

public class OtaLogger {

    public static String tag = "Telink-OTA";
    public static boolean enabled = true;

    public static int debug(String msg) {
        if (enabled) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static int warn(String msg) {
        if (enabled) {
            return Log.w(tag, msg);
        }
        return 0;
    }

    public static int info(String msg) {
        if (enabled) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int warning(String msg) {
        if (enabled) {
            return Log.w(tag, msg);
        }
        return 0;
    }
}
