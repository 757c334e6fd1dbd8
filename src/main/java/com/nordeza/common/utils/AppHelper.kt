/*
 * Holds one Context in a process-wide singleton; init must run before mContext is read, or
 * lateinit throws.
 */
package com.nordeza.common.utils

import android.annotation.SuppressLint
import android.content.Context

object AppHelper {
    @SuppressLint("StaticFieldLeak")
    lateinit var mContext: Context

    fun init(context: Context) {
        mContext = context
    }
}
