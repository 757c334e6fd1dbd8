/*
 * Builds a Koin module that turns one Retrofit service for the AI base URL into a shared AiApi,
 * wraps it in a single AiRepo and feeds that to AiViewModel.
 */
package com.nordeza.login.di

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.login.repo.AiApi
import com.nordeza.login.repo.AiRepo
import com.nordeza.login.viewmodel.AiViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleAi = module {

    single<AiApi> {
        val retrofit =
            RetrofitManager.initRetrofit(Constants.API_SHUFA_AI);
        retrofit.getService(AiApi::class.java)
    }

    single {
        // get() resolves the AiApi single declared above.
        AiRepo(get())
    }

    viewModel { AiViewModel(get()) }
}
