/*
 * Declares Koin bindings: one shared NotebookApi service built through Retrofit, one NotebookRepo
 * wrapping it, and a NotebookViewModel.
 */
package com.nordeza.pen.ui.book

import com.nordeza.common.network.RetrofitManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val moduleNotebook = module {
    single {
        RetrofitManager.initRetrofit().getService(NotebookApi::class.java)
    }
    single {
        NotebookRepo(get())
    }
    viewModel {
        NotebookViewModel(get())
    }
}
