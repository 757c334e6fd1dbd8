/*
 * Wires the wrong-question book together with Koin: one WrongApi and one WrongRepo are shared, and
 * each WrongViewModel receives that repository.
 */
package com.nordeza.wrongbook.di

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.wrongbook.repo.WrongApi
import com.nordeza.wrongbook.repo.WrongRepo
import com.nordeza.wrongbook.viewmodel.WrongViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleWrong = module {

    // Koin creates this once, on the first lookup, and reuses it afterwards.
    single { RetrofitManager
        .initRetrofit(Constants.API_VIDEOWORK)
        .getService(WrongApi::class.java) }

    single { WrongRepo(get()) }

    viewModel { WrongViewModel(get()) }
}
