/*
 * On each call, wraps the activity in a Koin ViewModelOwner, using it as both ViewModelStore and
 * saved-state owner.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner7(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
