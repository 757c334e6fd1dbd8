/*
 * Wraps a Koin getViewModel lookup for GkHomeViewModel in a no-argument function. It keeps the
 * qualifier, bundle state, owner and parameters for the moment of the call.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import com.nordeza.pen.ui.home.viewmodel.GkHomeViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GkHomeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: BundleDefinition?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?,
) : Function0<GkHomeViewModel> {

    /**
     * The lookup runs only when the function is invoked. The instance is kept in the
     * ViewModelStore of the owner that owner() yields.
     */
    override fun invoke(): GkHomeViewModel {
        return activity.getViewModel(qualifier, state, owner, GkHomeViewModel::class, parameters)
    }
}
