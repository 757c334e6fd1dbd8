/*
 * OkHttp callback whose failure and response handlers each finish by posting to
 * WrongViewModel.searchLiveData.
 */
package com.nordeza.wrongbook.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.entity.PhotoSearchResultBean
import com.nordeza.common.utils.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Reads the photo search reply into the view model's searchLiveData; a failed call, an error
 * status or an unreadable body posts null.
 */
class PhotoSearchResultCallback(private val viewModel: WrongViewModel) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        LogUtil.e("photo search failed: ${e.message}")
        // Uses postValue rather than setValue because OkHttp calls back on its own worker thread.
        viewModel.searchLiveData.postValue(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on the way out. The body is read only for a 2xx status, and it
        // can be read just once.
        val body = response.use { if (it.isSuccessful) it.body?.string() else null }
        val bean = try {
            body?.let { GsonUtils.fromJson(it, PhotoSearchResultBean::class.java) }
        } catch (e: Exception) {
            LogUtil.e("photo search reply unreadable: ${e.message}")
            null
        }
        viewModel.searchLiveData.postValue(bean)
    }
}
