/*
 * Defers Koin's getViewModel lookup for HomeViewModel behind a no-argument function. It stores the
 * qualifier, saved-state bundle, owner and parameters until it is called.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import com.nordeza.pen.ui.home.viewmodel.HomeViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: BundleDefinition?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?,
) : Function0<HomeViewModel> {

    /**
     * Koin resolves the ViewModel at call time. It is stored in the ViewModelStore of the owner
     * that owner() returns, which sets its lifetime.
     */
    override fun invoke(): HomeViewModel {
        return activity.getViewModel(qualifier, state, owner, HomeViewModel::class, parameters)
    }
}
