// Stand-in for com.xs.utils.LocalLog (SingSound evaluation SDK, vendor-only): logcat.
package com.xs.utils;

import android.util.Log;

public final class LocalLog {


    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
