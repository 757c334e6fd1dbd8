/*
 * Holds one binding to BluetoothLEService for the whole process. bindBBBService binds through the
 * Application, and the connection callback stores the service. The callback also registers
 * BBBPenHelper.blueDelegate on the service each time it connects.
 */
package com.nordeza.common.bbb

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.dalrilor.bpen.binder.BiBiBinder
import com.dalrilor.bpen.service.BluetoothLEService
import com.nordeza.common.base.BaseApp

/**
 * Binds the pen SDK's BluetoothLEService and hands it BBBPenHelper's delegate, so the pen's events
 * (scan, connect, points, battery, offline data) reach the app; starts the stroke upload once.
 */
object BBBServiceManager {
    var service: BluetoothLEService? = null
    private var boundTo: Context? = null
    private var uploadStarted = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of any other type leaves service null and sets no delegate.
            service = (binder as? BiBiBinder)?.service?.also { it.setblueDelegate(BBBPenHelper.blueDelegate) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clearing boundTo lets the next bindBBBService call bind again.
            service = null
            boundTo = null
        }
    }

    fun bindBBBService() {
        val app = BaseApp.application
        // Already bound to this Application, so a second call does nothing.
        if (boundTo === app) return
        if (app.bindService(Intent(app, BluetoothLEService::class.java), connection, Context.BIND_AUTO_CREATE)) {
            boundTo = app
            // The upload thread starts only on the first successful bind, never on later rebinds.
            if (!uploadStarted) {
                uploadStarted = true
                BBBPenHelper.startUploadThread()
            }
        }
    }
}
