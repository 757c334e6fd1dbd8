/*
 * Declares only a private log tag, with no types or functions.
 */
package com.nordeza.common.network.net

private const val TAG = "IStateObserver"
