/*
 * Koin module that builds a Retrofit DictationApi service for the app domain, passes a resolved
 * dependency into DictationRepo, and resolves DictationViewModel's argument the same way.
 */
package com.nordeza.tingxie.di

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.pen.ui.user.DictationViewModel
import com.nordeza.tingxie.repo.DictationApi
import com.nordeza.tingxie.repo.DictationRepo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleDictation = module {
    // single keeps one Retrofit-built service for the Koin container's lifetime instead of
    // rebuilding it per injection.
    single {
        RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(
            DictationApi::class.java
        )
    }
    single { DictationRepo(get()) }

    viewModel { DictationViewModel(get()) }
}
