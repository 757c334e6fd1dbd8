/*
 * Returns a Koin ViewModelOwner that uses the same activity for its ViewModelStore and its
 * saved-state registry.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner3(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
