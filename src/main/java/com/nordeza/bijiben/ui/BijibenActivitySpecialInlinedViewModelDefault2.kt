/*
 * Resolves a BijibenViewModel through Koin's getViewModel when invoked, forwarding the qualifier,
 * state supplier, owner supplier and parameters fixed at construction.
 */
package com.nordeza.bijiben.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.nordeza.bijiben.viewmodel.BijibenViewModel

import android.os.Bundle

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BijibenActivitySpecialInlinedViewModelDefault2(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The instance lives in the store of whatever owner the supplier returns, so repeated
        // invokes with the same owner yield the same view model.
        return activity.getViewModel(qualifier, state, owner, BijibenViewModel::class, parameters)
    }
}
