package com.nordeza.common.utils

import android.content.Context

object SizeUtil {

    /** Width of the app's display area in px. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height of the app's display area in px (without the navigation bar). */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Millimetres to px at [densityDpi] dots per inch (25.4 mm to the inch). */
    @JvmStatic
    fun mmToPx(mm: Float, densityDpi: Int): Float = mm * densityDpi / 25.4f
}
