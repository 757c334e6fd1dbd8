/*
 * Registers a Koin module whose singletons chain a Retrofit TingxieApi service into TingxieRepo,
 * and whose view-model factory builds TingxieViewModel from that repository.
 */
package com.nordeza.tingxie.di

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.tingxie.repo.TingxieApi
import com.nordeza.tingxie.repo.TingxieRepo
import com.nordeza.tingxie.viewmodel.TingxieViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleTingxie = module {
    single {
        RetrofitManager.initRetrofit(Constants.APP_API).getService(TingxieApi::class.java)
    }
    single {
        TingxieRepo(get())
    }
    viewModel {
        TingxieViewModel(get())
    }
}
