/*
 * Registers the home screen's Koin definitions as two parallel chains: each chain has a Retrofit
 * service built on its own base host, a singleton repository over that service and a view model
 * over that repository. Every get() is resolved by the type the constructor asks for.
 */
package com.nordeza.pen.ui.home

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.pen.ui.home.repo.GkHomeApi
import com.nordeza.pen.ui.home.repo.GkHomeRepo
import com.nordeza.pen.ui.home.repo.HomeApi
import com.nordeza.pen.ui.home.repo.HomeRepo
import com.nordeza.pen.ui.home.viewmodel.GkHomeViewModel
import com.nordeza.pen.ui.home.viewmodel.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin wiring for the home screen: the home config calls go to the app's domain, the pen page
 * queries (g31k) to the API host.
 */
val moduleHome = module {
    single {
        // Each Retrofit service is a single, so the container builds it only once, on first
        // request.
        RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(GkHomeApi::class.java)
    }

    single {
        GkHomeRepo(get())
    }

    // Each owner gets its own view model from viewModel, but all of them share the single
    // repository.
    viewModel {
        GkHomeViewModel(get())
    }

    single {
        RetrofitManager.initRetrofit(Constants.APP_API).getService(HomeApi::class.java)
    }

    single {
        HomeRepo(get())
    }

    viewModel {
        HomeViewModel(get())
    }
}
