/*
 * Runs once per process before any activity. onCreate publishes the instance through the
 * companion, then sets up the libraries in a fixed order. It also installs a lifecycle callback
 * that keeps AppManager's stack and Constants.topResumedActivity current. Other code, such as
 * DbManager and BBBServiceManager, reads BaseApp.application, so nothing may reach it before
 * onCreate has set it. Subclasses supply their Koin modules through koinModules().
 */
package com.nordeza.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.toast.ToastUtils
import com.nordeza.common.support.AppManager
import com.nordeza.common.support.Constants
import com.nordeza.common.support.GkApiUtil
import com.nordeza.common.support.UmengHelper
import com.nordeza.common.utils.AppHelper
import com.nordeza.common.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import java.lang.ref.WeakReference

/**
 * The Application. Before any screen it sets up: the application instance and settings store,
 * the API environment, the saved sound switches, toasts, Koin, ARouter's routes, EventBus, the
 * activity stack, and Umeng once the user has agreed to the privacy terms.
 */
open class BaseApp : Application() {

    companion object {
        /**
         * lateinit: reading it before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var application: Application

        /**
         * The property's own getter already takes the JVM name getApplication, which Java calls as
         * BaseApp.Companion.getApplication(). Renaming this function to app keeps the two
         * signatures from clashing.
         */
        @JvmName("app")
        fun getApplication(): Application = application
    }

    /** The Koin modules of the app's screens; the app module's Application names them. */
    protected open fun koinModules(): List<Module> = emptyList()

    override fun onCreate() {
        super.onCreate()
        // Set before everything else in onCreate, so any code from here on that reads the
        // companion finds the instance.
        application = this
        AppHelper.init(this)
        GkApiUtil.initApi()
        loadSoundSettings()
        ToastUtils.init(this)
        // A process starts Koin once; stopping first only matters when one JVM creates the
        // Application again (tests).
        stopKoin()
        startKoin {
            androidContext(this@BaseApp)
            modules(koinModules())
        }
        ARouter.init(this)
        AppRoutes.register(this)
        // Creates the default bus now, so later getDefault() calls return this same instance.
        EventBus.getDefault()
        // activityTracker is a property initialized during construction, so it already exists here
        // although it is declared further down.
        registerActivityLifecycleCallbacks(activityTracker)
        // The privacy terms were accepted on an earlier start (SplashActivity).
        if (SpUtils.contains("is_one_install")) {
            UmengHelper.init(this)
        }
    }

    private fun loadSoundSettings() {
        // The current value in Constants is the default, so a switch that was never saved keeps
        // its built-in value.
        Constants.click = SpUtils.getBoolean("SP_SOUND_CLICK", Constants.click)
        Constants.eye = SpUtils.getBoolean("SP_EYE_PROTECT", Constants.eye)
        Constants.tts = SpUtils.getBoolean("SP_TOAST_TTS", Constants.tts)
        Constants.bgm = SpUtils.getInt("SP_SOUND_BGM", Constants.bgm)
    }

    private val activityTracker = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppManager.getInstance().addActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            Constants.topResumedActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            AppManager.getInstance().removeActivity(activity)
            // Cleared only if it still points here. When A starts B, B resumes before A is
            // destroyed, so A's destruction must not erase B.
            if (Constants.topResumedActivity?.get() === activity) Constants.topResumedActivity = null
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
