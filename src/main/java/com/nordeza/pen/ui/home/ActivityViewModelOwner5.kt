/*
 * Builds a Koin ViewModelOwner on demand, with the one activity serving as both store owner and
 * state-registry owner.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner5(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
