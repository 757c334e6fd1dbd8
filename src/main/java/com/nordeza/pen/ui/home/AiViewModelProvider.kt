/*
 * Packages a Koin getViewModel lookup for AiViewModel as a no-argument function. It holds the
 * qualifier, state, owner and parameters until it is invoked.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import com.nordeza.login.viewmodel.AiViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AiViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: BundleDefinition?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?,
) : Function0<AiViewModel> {

    /**
     * Each call passes the stored options to Koin. The ViewModel lives in the store of whatever
     * owner() returns, so the owner decides how long it lasts.
     */
    override fun invoke(): AiViewModel {
        return activity.getViewModel(qualifier, state, owner, AiViewModel::class, parameters)
    }
}
