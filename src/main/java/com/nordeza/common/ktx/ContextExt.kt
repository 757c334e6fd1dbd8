/*
 * Adds a Context check for an active network connection and a String helper that swaps unusable
 * text for a supplied default.
 */
package com.nordeza.common.ktx

import android.content.Context
import android.net.ConnectivityManager

fun Context.isConnectedNetwork(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
}

inline fun <reified T> String.getEmptyOrDefault(default: () -> T) = when {
    this.isEmpty() -> default()
    // The literal text "null" is treated like an empty string, so default() runs for either.
    this == "null" -> default()
    else -> this as T
}
