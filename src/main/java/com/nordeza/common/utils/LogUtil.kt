/*
 * Each level's one-argument form forwards to the two-argument form with the default tag, which is
 * also used when the given tag is null. The message is written through toString.
 */
package com.nordeza.common.utils

import android.util.Log

/**
 * Logcat with a default tag; messages may be any value (null prints "null").
 */
object LogUtil {
    private const val TAG = "GkLog"

    @JvmStatic
    fun d(msg: Any?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        Log.d(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: Any?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) {
        Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun w(msg: Any?) = w(TAG, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?) {
        Log.w(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: Any?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        Log.e(tag ?: TAG, msg.toString())
    }
}
