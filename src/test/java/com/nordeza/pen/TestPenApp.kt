/*
 * Resets the process-wide state that an earlier Robolectric test left behind, then acts as the
 * system for the app's own services. onCreate clears the event bus, the FileProvider cache and the
 * pen packet threads before super.onCreate, so the app starts against fresh state. After that it
 * signs the user out, turns Bluetooth on and starts a daemon thread that runs each newly recorded
 * start. bindService creates a service once per class, records it in running and registers its
 * binder, which super.bindService then delivers. The running map is the state the two paths share:
 * the start thread skips any class that bindService has already created.
 */
package com.nordeza.pen

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.ServiceConnection
import androidx.core.content.FileProvider
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import com.blankj.utilcode.util.GsonUtils
import com.dalrilor.bpen.service.BluetoothLEService
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.nordeza.aishufa.word.App
import com.nordeza.common.support.Constants
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.Reference

/**
 * The app as the tests and the README's start run it (Robolectric takes `Test` + the manifest's application class), with the
 * phone's part that Robolectric leaves to its user: Bluetooth on, each of the app's own services created once and its
 * binder handed to whoever binds it, as the system does, whatever pen is switched on before or after, and each started one
 * run; and a Gson for
 * GsonUtils that, like a phone's, doesn't reach a class loader's insides (below).
 */
class TestPenApp : PenApp() {
    /**
     * Services created by bindService, keyed by class name. bindService reads it to create each
     * class at most once, and the start thread reads it to skip a class that is already running.
     */
    private val running = HashMap<String, Service>()
    /**
     * Starts found by the background thread are posted here, so each service is created and
     * started on the main looper that Robolectric drives.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate() {
        // A new app is a new process: its event bus holds none of the screens that an earlier test left subscribed.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Its FileProvider reads its roots anew: they lie in this test's own folders, not those of the test that used it first.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Nor does it run the pen packets that an earlier test's pen service had still queued: its packet thread ends.
        Thread.getAllStackTraces().keys.filterIsInstance<BluetoothLEService.PacketProcessor>().forEach {
            // The processor's packetQueue keeps its elements in a field of its own named queue.
            // Clearing that collection drops the pending packets before the interrupt ends the
            // thread.
            val queue = BluetoothLEService.PacketProcessor::class.java.getDeclaredField("packetQueue").apply { isAccessible = true }.get(it)
            (queue.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(queue) as MutableCollection<*>).clear()
            it.interrupt()
        }
        // This runs only after the resets above, so the app's startup subscribes to a new default
        // bus and reads the FileProvider roots afresh.
        super.onCreate()
        // Nor does it know the user an earlier test signed in: not as a tourist, and no calligraphy account in that module.
        Constants.isTourist = false
        App.setUser(null)
        // Turned on before any screen or service of this test queries the adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Robolectric only records a started service: each start of one of the app's own services runs it, as the system would.
        Thread({
            var run = 0
            // The loop stops once a later test installs another application, so an earlier test's
            // thread never starts this test's services.
            while (RuntimeEnvironment.getApplication() === this) {
                // allStartedServices keeps every start since launch, and only this package's own
                // components are kept.
                val starts = shadowOf(this).allStartedServices.filter { it.component?.packageName == packageName }
                // run counts the starts already handled, so drop(run) yields only new ones. For
                // example, after two starts run is 2; a third start makes the list size 3 and
                // drop(2) gives just that one.
                for (start in starts.drop(run)) main.post {
                    val name = start.component!!.className
                    @Suppress("UNCHECKED_CAST")   // Robolectric records a bound one as started too; that one runs already
                    if (name !in running) Robolectric.buildService(Class.forName(name) as Class<Service>, start).create().startCommand(0, 1)
                }
                // run is set as soon as the starts are posted, not after they execute, so a start
                // is never posted twice.
                run = starts.size
                // Polls every 50 ms.
                Thread.sleep(50)
            }
        }, "system").apply { isDaemon = true }.start()
        // A Bundle's class loader is the phone's boot class loader, a few fields; here it is Robolectric's sandbox loader, and
        // Gson, logging an Intent (FilePickerHelper), walks into the JDK's modules and its Class objects and fails. GsonUtils'
        // own Gson (nulls written, no HTML escaping) leaves out class loaders, parcels and references, as a phone's has little there.
        GsonUtils.setGsonDelegate(GsonBuilder().serializeNulls().disableHtmlEscaping().setExclusionStrategies(object : ExclusionStrategy {
            // Skips any field whose declared type is a ClassLoader or a Reference subtype, or
            // exactly Parcel. The whole value of such a field is left out, not walked.
            override fun shouldSkipField(f: FieldAttributes) = f.declaredClass.let {
                ClassLoader::class.java.isAssignableFrom(it) || it == Parcel::class.java || Reference::class.java.isAssignableFrom(it)
            }

            // No class is skipped as a whole; only the fields above are.
            override fun shouldSkipClass(c: Class<*>) = false
        }).create())
    }

    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        // Implicit intents and other packages' components get a null component and go straight to
        // super.
        val component = service.component?.takeIf { it.packageName == packageName }
        if (component != null && component.className !in running) {
            @Suppress("UNCHECKED_CAST")
            val created = Robolectric.buildService(Class.forName(component.className) as Class<Service>, service).create().get()
            running[component.className] = created
            // Records the binder from onBind for this intent, so super.bindService hands it to
            // conn as the system would.
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, component, created.onBind(service))
        }
        // Returns whatever the shadow's bindService reports.
        return super.bindService(service, conn, flags)
    }
}
