package com.nordeza.pen

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.ServiceConnection
import androidx.core.content.FileProvider
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as the tests and the README's start run it (Robolectric takes `Test` + the manifest's application class), with the
 * phone's part that Robolectric leaves to its user: Bluetooth on, and each of the app's own services created once and its
 * binder handed to whoever binds it, as the system does, whatever pen is switched on before or after.
 */
class TestPenApp : PenApp() {
    private val running = HashMap<String, Service>()

    override fun onCreate() {
        // A new app is a new process: its event bus holds none of the screens that an earlier test left subscribed.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Its FileProvider reads its roots anew: they lie in this test's own folders, not those of the test that used it first.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        super.onCreate()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val component = service.component?.takeIf { it.packageName == packageName }
        if (component != null && component.className !in running) {
            @Suppress("UNCHECKED_CAST")
            val created = Robolectric.buildService(Class.forName(component.className) as Class<Service>, service).create().get()
            running[component.className] = created
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, component, created.onBind(service))
        }
        return super.bindService(service, conn, flags)
    }
}
