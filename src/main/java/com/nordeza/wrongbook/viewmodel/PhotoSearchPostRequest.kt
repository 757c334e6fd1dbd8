/*
 * Sends one image file as a multipart POST to the searchQues/imgSearchQues path under
 * Constants.API_IMG, and passes the response to a PhotoSearchResultCallback built around the view
 * model.
 */
package com.nordeza.wrongbook.viewmodel

import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.support.Constants
import com.nordeza.common.utils.SpUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

class PhotoSearchPostRequest(private val file: File, private val viewModel: WrongViewModel){
    
    
    fun post() {
        
        val photoServerPath = "${Constants.API_IMG}searchQues/imgSearchQues"
        val requestUrl = photoServerPath
        val type = "image/jpeg".toMediaTypeOrNull()
        // The body wraps the file itself, so its bytes are read when OkHttp writes the request,
        // not here.
        val fileBody = RequestBody.create(type, this.file)
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The part is always named head_image, whatever the file's real name.
        multipartBody.addFormDataPart("pic", "head_image", fileBody)
        // A missing stored user_id is sent as an empty string rather than left out.
        multipartBody.addFormDataPart("user_id", SpUtils.getString("user_id")?:"")
        multipartBody.addFormDataPart("opacity", "cuotiben")
        val requestBody = multipartBody.build()
        val request = Request.Builder()
            .url(requestUrl)
            .post(requestBody)
            .addHeader("appid", "nordezaPen-android")
            .addHeader("Content-Type", "multipart/form-data")
            .build()
        // The callback holds the view model, and it is the only way results get back from this
        // request.
        RetrofitManager.enqueueCom(request, PhotoSearchResultCallback(viewModel))
    }
}
