/*
 * Wraps Koin's getViewModel lookup for UserViewModel in a no-argument function. It holds the
 * qualifier, state, owner and parameters until it is invoked.
 */
package com.nordeza.pen.ui.home

import androidx.activity.ComponentActivity
import com.nordeza.pen.ui.user.UserViewModel
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: BundleDefinition?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?,
) : Function0<UserViewModel> {

    /**
     * Each call hands the stored options to Koin. The instance sits in the ViewModelStore of the
     * owner that owner() supplies, which decides its lifetime.
     */
    override fun invoke(): UserViewModel {
        return activity.getViewModel(qualifier, state, owner, UserViewModel::class, parameters)
    }
}
