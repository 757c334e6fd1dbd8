/*
 * Gives global access to the Application and to the activity currently in front. getApplication
 * simply returns BaseApp's application, and sApplication is not used by it. getActivity first asks
 * the holder kept in Constants. Only when that holder is null does it fall back to reflection over
 * the framework's ActivityThread and the activity records it keeps.
 */
package com.nordeza.common.utils

import android.app.Activity
import android.app.Application
import com.nordeza.common.base.BaseApp
import com.nordeza.common.support.Constants
import java.lang.reflect.InvocationTargetException

object AppUtil {

    private var sApplication: Application? = null

    /**
     * 获取Application, 方便整个应用的其他各个地方使用Application相关的属性与函数
     * @return Application
     */
    fun getApplication(): Application {
        return BaseApp.application
    }


    /**
     * 获取当前Activity对象，全局通用
     */
    fun getActivity(): Activity? {
        // A non-null holder decides the result alone: whatever its get() returns, null included,
        // goes straight back without trying the reflective path.
        if (Constants.topResumedActivity != null) {
            return Constants.topResumedActivity!!.get()
        } else {
            try {
                //通过反射ActivityThread获取当前Activity
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
                val activitiesField = activityThreadClass.getDeclaredField("mActivities")
                activitiesField.isAccessible = true
                // Only the map's values, the activity records, are read; the keys are ignored.
                val activities = activitiesField.get(activityThread) as Map<*, *>
                for (activityRecord in activities.values) {
                    val activityRecordClass: Class<*> = activityRecord!!.javaClass
                    val pausedField = activityRecordClass.getDeclaredField("paused")
                    pausedField.isAccessible = true
                    // The first record whose paused flag is false is taken as the current
                    // activity. If several are unpaused, the map's iteration order decides which
                    // one is returned.
                    if (!pausedField.getBoolean(activityRecord)) {
                        val activityField = activityRecordClass.getDeclaredField("activity")
                        activityField.isAccessible = true
                        return activityField[activityRecord] as Activity
                    }
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }
        // Reached when no record is unpaused or when one of the five caught reflection errors
        // occurred (each is only printed). Other exceptions, such as a failed cast, propagate to
        // the caller.
        return null
    }


}
