package com.nordeza.video.di

import com.nordeza.common.network.RetrofitManager
import com.nordeza.video.repo.VideoApi
import com.nordeza.video.repo.VideoRepo
import com.nordeza.video.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * 模块所有注入
 */
val moduleVideo = module {
    // retrofit service 注入
    single<VideoApi> { RetrofitManager.initRetrofit().getService(VideoApi::class.java) }
    // repository 注入
    single { VideoRepo(get()) }
    // viewModel 注入
    viewModel { VideoViewModel() }
}
