/*
 * Packages a Koin getViewModel lookup for WrongViewModel as a no-argument function. It keeps the
 * qualifier, bundle state, owner and parameters for the moment of the call.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import com.nordeza.wrongbook.viewmodel.WrongViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WrongViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: BundleDefinition?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?,
) : Function0<WrongViewModel> {

    /**
     * Resolution happens only when the function is called. The ViewModel is held in the store of
     * the owner that owner() returns, so that owner sets its lifetime.
     */
    override fun invoke(): WrongViewModel {
        return activity.getViewModel(qualifier, state, owner, WrongViewModel::class, parameters)
    }
}
