/*
 * Holds an observable holder that a screen watches, and on request launches a coroutine in the
 * view model's scope that has the repository load the page for a tag and post it into
 * juheGkApiV3LiveData.
 */
package com.nordeza.bijiben.viewmodel

import androidx.lifecycle.viewModelScope
import com.nordeza.bijiben.bean.JiucuoPointBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.bijiben.repo.AggRepo
import com.nordeza.bijiben.repo.BijibenApi
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.support.Constants
import kotlinx.coroutines.launch

class AggregatePagesViewModel : BaseViewModel() {


    /**
     * Built lazily on the first request and reused for later calls; the service targets the
     * APP_DOMAIN base.
     */
    private val repo by lazy {
        AggRepo(
            RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(
                BijibenApi::class.java
            )
        )
    }
    var juheGkApiV3LiveData = GkApiV3LiveData<JuheBean>()
    var jiucuoPenStateLiveData = PenStateLiveData<JiucuoPointBean>()

    fun getJuhePage(
        tag: String
    ) {
        viewModelScope.launch {
            // Results arrive only through the holder passed in, so callers must observe it instead
            // of expecting a return value.
            repo.getJuhePage(tag, juheGkApiV3LiveData)
        }
    }



}
