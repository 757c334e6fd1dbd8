/*
 * Bound service whose binder exposes the service instance itself, so clients in the same process
 * can call it directly after binding.
 */
package com.nordeza.common.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class PenService : Service() {

    var imBinder: ImBinder = ImBinder()

    override fun onBind(intent: Intent?): IBinder {
        return imBinder
    }

    override fun onCreate() {
        super.onCreate()
    }

    inner class ImBinder : Binder() {
        val service: PenService
            get() = this@PenService
    }
}
