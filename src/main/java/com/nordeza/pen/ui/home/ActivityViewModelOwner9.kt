/*
 * Produces a Koin ViewModelOwner in which the one activity supplies both the ViewModelStore and
 * the SavedStateRegistry.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner9(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
