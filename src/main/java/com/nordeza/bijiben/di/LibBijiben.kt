/*
 * single entries are created on first request and then shared. viewModel entries give each owner
 * its own instance, kept across configuration changes. get() resolves by type, so the repo
 * receives the one BijibenApi registered above.
 */
package com.nordeza.bijiben.di

import com.nordeza.bijiben.repo.BijibenApi
import com.nordeza.bijiben.repo.BijibenRepo
import com.nordeza.bijiben.viewmodel.BijibenViewModel
import com.nordeza.bijiben.viewmodel.ZuowenViewModel
import com.nordeza.common.network.RetrofitManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin wiring of the notebook page: BijibenViewModel gets the repo, the repo the service built
 * against the default API host (as ZuowenViewModel builds its own).
 */
val moduleBijiben = module {
    single {
        RetrofitManager.initRetrofit().getService(BijibenApi::class.java)
    }
    single {
        BijibenRepo(get())
    }
    viewModel {
        BijibenViewModel(get())
    }
    // The composition screens (ZwContentActivity, ZwCorrectActivity) take theirs from Koin.
    viewModel {
        ZuowenViewModel()
    }
}
