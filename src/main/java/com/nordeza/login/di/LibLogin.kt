/*
 * Builds a Koin module for login: one LoginApi from a Retrofit instance on the app domain, passed
 * through a single LoginRepo into LoginViewModel.
 */
package com.nordeza.login.di

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.login.repo.LoginApi
import com.nordeza.login.repo.LoginRepo
import com.nordeza.login.viewmodel.LoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleLogin = module {
    single<LoginApi> {
        val retrofit = RetrofitManager.initRetrofit(Constants.APP_DOMAIN)
        retrofit.getService(LoginApi::class.java);
    }

    single {
        // get() resolves the LoginApi single declared above.
        LoginRepo(get())
    }

    viewModel {
        LoginViewModel(get())
    }
}
