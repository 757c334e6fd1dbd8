/*
 * Supplies Koin's ViewModelOwner built from the same activity as both the store owner and the
 * saved-state registry owner.
 */
package com.nordeza.bijiben.ui

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

class BijibenActivitySpecialInlinedViewModelDefault1(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
