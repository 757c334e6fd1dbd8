/*
 * Gives Koin a ViewModelOwner in which the activity serves as both the ViewModelStore owner and
 * the SavedStateRegistry owner.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner1(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
