/*
 * Timer task that calls the activity's dismissLoading when it fires.
 */
package com.nordeza.aishufa.v2.activity

import java.util.TimerTask

class DismissLoadingTask(private val activity: StrokeRadicalActivity) : TimerTask() {

    override fun run() {
        activity.dismissLoading()
    }
}
