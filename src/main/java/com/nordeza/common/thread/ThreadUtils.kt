/*
 * runOnUiThread runs the action inline on the main thread or posts it to a Handler on the main
 * looper. runOnIOThread hands work to a cached pool that reuses idle threads and otherwise adds
 * new ones without limit.
 */
package com.nordeza.common.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on the main thread or on a shared pool of background threads.
 */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

    /** Runs at once when already on the main thread, else posts to it. */
    fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    fun runOnIOThread(action: () -> Unit) {
        ioExecutor.execute(action)
    }
}
