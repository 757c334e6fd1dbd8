package com.nordeza.common.support

import android.app.Activity
import java.util.Stack
import kotlin.system.exitProcess

/**
 * The open activities, oldest first. BaseApp adds each activity when it is created and removes it
 * when it is destroyed.
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishAllActivity() {
        for (activity in activityStack.toList()) {
            if (!activity.isFinishing) activity.finish()
        }
        activityStack.clear()
    }

    /** Finishes every activity but the given one. */
    fun finishOtherActivity(keep: Activity) {
        for (activity in activityStack.toList()) {
            if (activity !== keep && !activity.isFinishing) {
                activity.finish()
                activityStack.remove(activity)
            }
        }
    }

    fun exitApp() {
        finishAllActivity()
        exitProcess(0)
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
