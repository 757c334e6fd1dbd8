/*
 * Koin module for the user feature: one Retrofit-backed UserApi feeds one UserRepo, which is
 * handed to each UserViewModel.
 */
package com.nordeza.pen.ui.user

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleUser = module {
    single {
        RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(UserApi::class.java)
    }

    single {
        UserRepo(get())
    }

    viewModel {
        UserViewModel(get())
    }
}
